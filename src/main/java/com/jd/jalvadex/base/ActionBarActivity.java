/*
 * onCreate builds the shared bar layout, binds the back button to onBackPressed and places the
 * fragment from getContentFragment into fl_container once.
 */
package com.jd.jalvadex.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.jalvadex.R;

/**
 * 带标题栏的页面：返回键、标题和标题下的分隔线，内容为 getContentFragment 给出的页面。
 */
public abstract class ActionBarActivity extends CommonActivity {

    protected View actionBar;
    protected ImageView back_view;
    protected TextView titleView;
    private View headerLine;

    public abstract Fragment getContentFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_action_bar);
        actionBar = findViewById(R.id.common_action_bar);
        back_view = (ImageView) findViewById(R.id.back_view);
        titleView = (TextView) findViewById(R.id.bar_title);
        headerLine = findViewById(R.id.header_line);
        back_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // After a recreation the fragment manager restores the earlier fragment by itself;
        // replacing again would create a second instance and drop its state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_container, getContentFragment()).commit();
        }
    }

    /**
     * Also writes the text into the bar. titleView is set only in onCreate, so calling this
     * earlier would fail on a null view.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        titleView.setText(title);
    }

    public void showHeaderLine() {
        headerLine.setVisibility(View.VISIBLE);
    }
}
