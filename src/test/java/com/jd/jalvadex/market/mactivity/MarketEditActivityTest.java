/*
 * Edits a market's introduction. The host's text is saved to the backend and the screen closes
 * with RESULT_OK, while another user gets a refusal toast and the screen stays open.
 */
package com.jd.jalvadex.market.mactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.jd.jalvadex.R;
import com.jd.jalvadex.SignedIn;
import com.jd.jalvadex.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MarketEditActivityTest {

    @Before
    public void setUp() {
        BackendServer.get();
        BackendServer.reset();
    }

    /**
     * Starts the editor from a plain host activity with market "1", an empty current text and
     * request code 0xda. It builds the editor from the recorded for-result intent, types the
     * remark and presses OK.
     */
    private static MarketEditIntroduceActivity editIntro(String remark) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MarketEditIntroduceActivity.start(host, "1", "", 0xda);
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        MarketEditIntroduceActivity edit = Robolectric.buildActivity(MarketEditIntroduceActivity.class, intent).setup().get();
        ((EditText) edit.findViewById(R.id.et_content)).setText(remark);
        edit.findViewById(R.id.btn_ok).performClick();
        return edit;
    }

    @Test
    public void theHostsIntroIsSavedAndOthersAreRefused() {
        SignedIn.switchTo("zhangsan", 10001, "张三");
        final MarketEditIntroduceActivity edit = editIntro("周末面交为主");
        TestSupport.waitFor(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // The saved remark is read back from the backend's market record, not from the screen.
        assertEquals("周末面交为主", TestSupport.market("1").remark);

        SignedIn.switchTo("lisi", 10002, "李四");
        final MarketEditIntroduceActivity refused = editIntro("我来改");
        TestSupport.waitFor(() -> "只有集市主可以管理集市".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the editor is still open, with no result set.
        assertFalse(refused.isFinishing());
    }
}
