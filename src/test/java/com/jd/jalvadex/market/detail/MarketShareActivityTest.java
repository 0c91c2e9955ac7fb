/*
 * Drives the market's action menu. Each opening carries a ShareBean and an integer "action". The
 * action row finishes the screen with that action as its result code, while the share row only
 * forwards the bean to ShareActivity.
 */
package com.jd.jalvadex.market.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.jd.jalvadex.R;
import com.jd.jalvadex.share.ShareActivity;
import com.jd.jalvadex.share.ShareBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MarketShareActivityTest {

    /**
     * Builds the menu through Robolectric with a bean holding only a title and a url, the two
     * fields the share assertion reads.
     */
    private static MarketShareActivity open(int action) {
        ShareBean bean = new ShareBean();
        bean.title = "朝阳二手交流圈";
        bean.url = "https://m.jalvadex.com/market/detail?marketId=1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarketShareActivity.class)
                .putExtra("shareBean", bean).putExtra("action", action);
        return Robolectric.buildActivity(MarketShareActivity.class, intent).setup().get();
    }

    @Test
    public void theMenuAnswersByRole() {
        // a member quits (1), the host enters (2) and leaves (3) the manage mode
        for (int action = 1; action <= 3; action++) {
            MarketShareActivity menu = open(action);
            menu.findViewById(R.id.tv_mkt_action).performClick();
            assertTrue(menu.isFinishing());
            // The result code is the action value itself: 1 yields 1, 2 yields 2 and 3 yields 3.
            assertEquals(action, shadowOf(menu).getResultCode());
        }
        // Only action 3 is checked for its label, which reads as leaving the manage mode.
        assertEquals("退出管理", ((TextView) open(3).findViewById(R.id.tv_mkt_action)).getText().toString());

        // sharing hands the bean to the share panel and changes nothing
        MarketShareActivity menu = open(1);
        menu.findViewById(R.id.tv_mkt_share).performClick();
        Intent share = shadowOf(menu).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("https://m.jalvadex.com/market/detail?marketId=1",
                ((ShareBean) share.getParcelableExtra("shareBean")).url);
        // Zero is Activity.RESULT_CANCELED, the default, so the share tap set no result on the
        // menu.
        assertEquals(0, shadowOf(menu).getResultCode());
    }
}
