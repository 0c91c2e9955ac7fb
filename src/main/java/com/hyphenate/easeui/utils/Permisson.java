/*
 * Permission helpers: checkPermission checks a single runtime permission, and a shared request
 * code and callback field are kept alongside.
 */
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class Permisson {

    public static final int CODE = 1206;

    public PermissionCallback permissionCallback;

    public static boolean checkPermission(Context context, String permision) {
        // True only when the permission is already granted to this app.
        return ContextCompat.checkSelfPermission(context, permision) == PackageManager.PERMISSION_GRANTED;
    }
}
