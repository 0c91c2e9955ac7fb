package util;

import android.content.Context;

import com.jd.jalvadex.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PreferenceUtilTest {

    @Test
    public void aValueWrittenWithPutString2IsReadBackByGetString() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("", PreferenceUtil.getString(context, "small_dog_promotion_id"));

        PreferenceUtil.putString2(context, "small_dog_promotion_id", "42");

        assertEquals("42", PreferenceUtil.getString(context, "small_dog_promotion_id"));
        assertEquals("42", PrefUtils.getString(context, "small_dog_promotion_id"));
    }
}
