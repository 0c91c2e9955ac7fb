/*
 * Screen that shows the left-message list fragment under the same light action bar setup as the
 * other message screens, and records a tracking event each time it is created. Unlike its siblings
 * it has no start helper.
 */
package com.jd.jalvadex.message;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jd.jalvadex.R;
import com.jd.jalvadex.base.ActionBarActivity;

import util.track.TrackUtils;

public class LeaveMessageListActivity extends ActionBarActivity{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(R.color.color_bar);
        setTitle("");
        showHeaderLine();
        actionBar.setBackgroundColor(mContext.getResources().getColor(R.color.person_setting_anothor));
        back_view.setImageResource(R.mipmap.ic_back);
        titleView.setTextColor(mContext.getResources().getColor(R.color.text_color));
        TrackUtils.trackEvent("","");
    }

    @Override
    public Fragment getContentFragment() {
        return LeaveMessageListFragment.newInstance();
    }
}
