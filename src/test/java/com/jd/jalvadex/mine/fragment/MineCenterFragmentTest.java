package com.jd.jalvadex.mine.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.jd.jalvadex.R;
import com.jd.jalvadex.SignedIn;
import com.jd.jalvadex.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MineCenterFragmentTest {

    @Test
    public void showsTheSignedInUserWithCountsAndOrderBadges() {
        SignedIn.asLisi();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, MineCenterFragment.newInstance("", "")).commitNow();

        final TextView name = (TextView) host.findViewById(R.id.user_name);
        final TextView toPay = (TextView) host.findViewById(R.id.bar_num_pay);
        TestSupport.waitFor(() -> "李四".equals(name.getText().toString()) && toPay.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, host.findViewById(R.id.ly_user_name).getVisibility());
        assertEquals(View.INVISIBLE, host.findViewById(R.id.tv_login).getVisibility());
        assertEquals("(2)", ((TextView) host.findViewById(R.id.pub_num)).getText().toString());
        assertEquals("1", toPay.getText().toString());
        assertEquals(View.INVISIBLE, host.findViewById(R.id.bar_num_receive).getVisibility());
    }
}
