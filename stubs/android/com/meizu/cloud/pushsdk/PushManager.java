// Stand-in for the Meizu push SDK's PushManager: the app keeps no Meizu push receiver, so a registration has
// no one to hand a token to and does nothing.
package com.meizu.cloud.pushsdk;

import android.content.Context;

public class PushManager {

    /**
     * Does nothing here, unlike Meizu's SDK, which registers the device for push.
     */
    public static void register(Context context, String appId, String appKey) {
    }
}
