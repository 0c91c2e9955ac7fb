/*
 * Opens the settings screen. start passes a profile URL as an extra, and getContentFragment reads
 * it back under the same key and hands it to SettingFragment. onCreate restyles the bars the same
 * way the other plain pages do.
 */
package com.jd.jalvadex.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.jd.jalvadex.R;
import com.jd.jalvadex.base.ActionBarActivity;
import com.jd.jalvadex.mine.fragment.SettingFragment;

public class SettingActivity extends ActionBarActivity {
    /**
     * Intent extra key shared by start and getContentFragment.
     */
    private static final String PERSON_SETTING_URL = "person_setting_url";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(R.color.color_bar);
        setTitle("设置");
        showHeaderLine();
        actionBar.setBackgroundColor(mContext.getResources().getColor(R.color.person_setting_anothor));
        back_view.setImageResource(R.mipmap.ic_back);
        titleView.setTextColor(mContext.getResources().getColor(R.color.text_color));
    }

    public static void start(@NonNull Context context, String personSettingUrl) {
        Intent starter = new Intent(context, SettingActivity.class);
        starter.putExtra(PERSON_SETTING_URL, personSettingUrl);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    @Override
    public Fragment getContentFragment() {
        // If the activity was started without the extra, SettingFragment receives null.
        return SettingFragment.newInstance(getIntent().getStringExtra(PERSON_SETTING_URL));
    }
}
