/*
 * Opens the about page. The base ActionBarActivity hosts the fragment returned by
 * getContentFragment, and onCreate restyles the status bar, title bar, back icon and title color.
 */
package com.jd.jalvadex.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.jd.jalvadex.R;
import com.jd.jalvadex.base.ActionBarActivity;
import com.jd.jalvadex.mine.fragment.AboutFragment;

public class AboutActivity extends ActionBarActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(R.color.color_bar);
        setTitle("关于我们");
        showHeaderLine();
        // actionBar, back_view and titleView come from the base class and are used only after
        // super.onCreate has returned.
        actionBar.setBackgroundColor(mContext.getResources().getColor(R.color.person_setting_anothor));
        back_view.setImageResource(R.mipmap.ic_back);
        titleView.setTextColor(mContext.getResources().getColor(R.color.text_color));
    }

    public static void start(@NonNull Context context) {
        Intent starter = new Intent(context, AboutActivity.class);
        // The new-task flag lets callers start this activity from a non-Activity context.
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    @Override
    public Fragment getContentFragment() {
        return AboutFragment.newInstance();
    }
}
