/*
 * Checks that ShowMessageActivity turns backslash-u escape sequences in its "show" extra into the
 * characters they name before putting the text in textView1, and leaves plain text such as the
 * trailing A1 unchanged.
 */
package com.jd.jalvadex.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.jd.jalvadex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShowMessageActivityTest {

    @Test
    public void pushedTextIsShownUnescaped() {
        // Each backslash is doubled in the Java source, so the extra carries literal escape
        // sequences, not characters that are already decoded.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowMessageActivity.class)
                .putExtra("show", "\\u60a8\\u7684\\u5546\\u54c1\\u5df2\\u53d1\\u8d27 A1");
        ShowMessageActivity activity = Robolectric.buildActivity(ShowMessageActivity.class, intent).setup().get();
        assertEquals("您的商品已发货 A1", ((TextView) activity.findViewById(R.id.textView1)).getText().toString());
    }
}
