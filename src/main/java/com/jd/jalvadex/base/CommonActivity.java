/*
 * Base activity that stores itself as mContext and names TAG after the concrete subclass. It also
 * handles runtime permission requests for its subclasses. requestPermission asks only for what is
 * missing and keeps one pending callback, which onRequestPermissionsResult reports to once and
 * then clears.
 */
package com.jd.jalvadex.base;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有页面的基类：mContext、TAG、运行时权限和状态栏颜色。
 */
public class CommonActivity extends AppCompatActivity {

    private static final int REQUEST_PERMISSION_CODE = 1001;

    protected Activity mContext;
    /**
     * Evaluated per instance, so it holds the runtime subclass name (for example LoginActivity)
     * rather than CommonActivity.
     */
    protected String TAG = getClass().getSimpleName();
    private PermissionCallback permissionCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    /**
     * Asks for the permissions not yet granted; the callback gets true when all are granted.
     */
    public void requestPermission(PermissionCallback callback, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // When nothing is missing, the callback runs right away, before this method returns, and
        // no system dialog is shown.
        if (missing.isEmpty()) {
            callback.onResult(true);
            return;
        }
        // Only one request can wait at a time; a second call before the result arrives replaces
        // this callback.
        permissionCallback = callback;
        ActivityCompat.requestPermissions(this, missing.toArray(new String[missing.size()]), REQUEST_PERMISSION_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSION_CODE || permissionCallback == null) {
            return;
        }
        boolean granted = true;
        // One denied permission makes the whole answer false.
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        // Cleared before the call so the callback can start a new request without its new callback
        // being wiped afterwards.
        PermissionCallback callback = permissionCallback;
        permissionCallback = null;
        callback.onResult(granted);
    }

    public void setStatusBarColor(int colorRes) {
        // Below API 21 the window has no status bar color setter, so the call does nothing there.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, colorRes));
        }
    }

    public interface PermissionCallback {
        void onResult(boolean granted);
    }
}
