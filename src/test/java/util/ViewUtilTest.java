package util;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ViewUtilTest {

    @Test
    public void aSecondClickWithinTheIntervalIsFast() throws InterruptedException {
        ViewUtil.isFastClick();
        assertTrue(ViewUtil.isFastClick());

        Thread.sleep(30);
        assertFalse(ViewUtil.isFastClick(20));
    }
}
