/*
 * Single entry point for sending the user to login. Every public starter ends in the private
 * start, which packs "type" (0 by default) and "jump_url" (null by default) into an intent for
 * this activity. On create, the activity copies all its extras into an intent for LoginActivity,
 * starts it and finishes at once, so it never stays on the back stack.
 */
package com.jd.jalvadex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 登录入口：把登录来源 type 和登录后要打开的 jump_url 交给 LoginActivity
 */
public class PortalActivity extends Activity {

    public static void start(Context context) {
        start(context, 0, null);
    }

    public static void start(Context context, int type) {
        start(context, type, null);
    }

    public static void start(Context context, String jumpUrl) {
        start(context, 0, jumpUrl);
    }

    public static void launch(Context context) {
        start(context);
    }

    public static void launch(Context context, int type) {
        start(context, type);
    }

    public static void open(Context context) {
        start(context);
    }

    public static void startWithCode(Context context, int type) {
        start(context, type);
    }

    public static void startForItem(Context context, int type) {
        start(context, type);
    }

    public static void startLogin(Context context, String title) {
        start(context);
    }

    private static void start(Context context, int type, String jumpUrl) {
        Intent intent = new Intent(context, PortalActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("jump_url", jumpUrl);
        // A context that is not an Activity, such as an Application or a Service, has no task to
        // start into, so a new task is required.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtras(getIntent());
        startActivity(intent);
        finish();
    }
}
