/*
 * Checks the nickname screen reached through InitNameActivity.start. It opens prefilled with the
 * given name, refuses a blank name with a toast while staying open, and finishes once a real name
 * is saved. The test signs in as 李四 first so that saving has an account, and builds the screen
 * from the intent a plain host activity recorded.
 */
package com.jd.jalvadex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.jd.jalvadex.R;
import com.jd.jalvadex.SignedIn;
import com.jd.jalvadex.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The nickname step LoginActivity opens after a first login. */
@RunWith(RobolectricTestRunner.class)
public class InitNameActivityTest {

    @Test
    public void nicknameIsRequiredAndSavedForTheAccount() {
        SignedIn.asLisi();
        Activity login = Robolectric.buildActivity(Activity.class).setup().get();
        InitNameActivity.start(login, "李四");
        Intent intent = shadowOf(login).getNextStartedActivity();
        InitNameActivity activity = Robolectric.buildActivity(InitNameActivity.class, intent).setup().get();
        EditText name = (EditText) activity.findViewById(R.id.et_nickname);
        assertEquals("李四", name.getText().toString());

        // A single space must count as empty, so the check trims the input before testing it.
        name.setText(" ");
        TestSupport.click(activity.findViewById(R.id.save_btn));
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        name.setText("小李");
        TestSupport.click(activity.findViewById(R.id.save_btn));
        // Saving does not finish the screen within the click itself, so the test waits for the
        // finish.
        TestSupport.waitFor(activity::isFinishing);
    }
}
