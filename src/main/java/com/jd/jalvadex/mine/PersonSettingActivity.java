/*
 * Opens a profile screen for a given uin and places PersonSettingFragment in the layout's content
 * frame. Without a uin it uses the signed-in user from LoginState. It also holds a comment detail
 * base URL set from outside, which reads as an empty string until set. A second getter returns
 * that URL with its scheme removed.
 */
package com.jd.jalvadex.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jd.jalvadex.R;
import com.jd.jalvadex.base.NoActionBarActivity;
import com.jd.jalvadex.mine.fragment.PersonSettingFragment;
import com.jd.jalvadex.utils.LoginState;

/**
 * A user's profile: the signed-in user's own one when no uin is given.
 */
public class PersonSettingActivity extends NoActionBarActivity {
    private String commentDetailUrl;

    public static void start(Context context) {
        start(context, LoginState.getUin());
    }

    public static void start(Context context, long uin) {
        Intent starter = new Intent(context, PersonSettingActivity.class);
        starter.putExtra("uin", uin);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    /**
     * Does the same as start with a uin.
     */
    public static void launch(Context context, long uin) {
        start(context, uin);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_person_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the fragment, so adding it again would
        // stack a second copy.
        if (savedInstanceState == null) {
            // If the extra is missing, the current login uin is used.
            long uin = getIntent().getLongExtra("uin", LoginState.getUin());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_content, PersonSettingFragment.newInstance(uin))
                    .commit();
        }
    }

    public void setCommentDetailUrl(String commentDetailUrl) {
        this.commentDetailUrl = commentDetailUrl;
    }

    /**
     * The comment detail page's address, to which a comment id is appended.
     */
    public String getCommentBaseUrl() {
        return commentDetailUrl == null ? "" : commentDetailUrl;
    }

    /**
     * The same address without its scheme.
     */
    public String getHost() {
        String url = getCommentBaseUrl();
        int scheme = url.indexOf("://");
        return scheme < 0 ? url : url.substring(scheme + 3);
    }
}
