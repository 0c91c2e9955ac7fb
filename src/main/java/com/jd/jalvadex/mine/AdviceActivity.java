/*
 * Hosts the feedback fragment and acts as its permission requester. getContentFragment creates the
 * fragment, keeps a reference to it and registers this activity with it. When the fragment asks
 * for permissions, the request goes through the base class's requestPermission. The kept fragment
 * opens its photo picker only if the permission is granted; a denial does nothing.
 */
package com.jd.jalvadex.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.jd.jalvadex.R;
import com.jd.jalvadex.base.ActionBarActivity;
import com.jd.jalvadex.base.CommonActivity;
import com.jd.jalvadex.mine.fragment.AdviceFragment;

/**
 * Hosts the feedback form; asks for the permissions the photo picker needs, then opens it.
 */
public class AdviceActivity extends ActionBarActivity implements AdviceFragment.PermissionRequester {
    /**
     * Set in getContentFragment; requestPermissions depends on that having run first.
     */
    private AdviceFragment adviceFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(R.color.color_bar);
        setTitle("意见反馈");
        showHeaderLine();
        actionBar.setBackgroundColor(mContext.getResources().getColor(R.color.person_setting_anothor));
        back_view.setImageResource(R.mipmap.ic_back);
        titleView.setTextColor(mContext.getResources().getColor(R.color.text_color));
    }

    public static void start(@NonNull Context context) {
        Intent starter = new Intent(context, AdviceActivity.class);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    @Override
    public Fragment getContentFragment() {
        adviceFragment = AdviceFragment.newInstance();
        // Registering here ties each new fragment to this activity's permission flow.
        adviceFragment.setPermissionRequester(this);
        return adviceFragment;
    }

    @Override
    public void requestPermissions(String... permission) {
        requestPermission(new CommonActivity.PermissionCallback() {
            @Override
            public void onResult(boolean granted) {
                if (granted) {
                    adviceFragment.openPhotoPicker();
                }
            }
        }, permission);
    }
}
