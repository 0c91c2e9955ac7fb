/*
 * Screen that hosts the chat conversation list fragment supplied by getContentFragment, under a
 * light action bar with a back icon and an empty title. start launches it from any context.
 */
package com.jd.jalvadex.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.jd.jalvadex.R;
import com.jd.jalvadex.base.ActionBarActivity;

public class DongdongConversationListActivity extends ActionBarActivity{


    public static void start(@NonNull Context context) {

        Intent starter = new Intent(context, DongdongConversationListActivity.class);
        // The new-task flag lets start be called with a non-activity context such as the
        // application context.
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(R.color.color_bar);
        setTitle("");
        showHeaderLine();
        // actionBar, back_view and titleView are used only after super.onCreate, where the base
        // activity sets them up.
        actionBar.setBackgroundColor(mContext.getResources().getColor(R.color.person_setting_anothor));
        back_view.setImageResource(R.mipmap.ic_back);
        titleView.setTextColor(mContext.getResources().getColor(R.color.text_color));
    }

    @Override
    public Fragment getContentFragment() {

        return DongdongConversationListFragment.newInstance();
    }
}
