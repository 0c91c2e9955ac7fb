package com.jd.jalvadex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.jd.jalvadex.R;
import com.jd.jalvadex.TestSupport;
import com.jd.jalvadex.utils.LoginState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Registration as the login screen starts it: phone number, then the password twice. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private static final String PHONE = "13800138000";

    @Test
    public void phoneAndMatchingPasswordsCreateASignedInAccount() {
        Activity login = Robolectric.buildActivity(Activity.class).setup().get();
        CheckPhoneActivity.start(login);
        ShadowActivity.IntentForResult toPhone = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(222, toPhone.requestCode);
        CheckPhoneActivity phone = Robolectric.buildActivity(CheckPhoneActivity.class, toPhone.intent).setup().get();

        // not a mobile number: the password step does not open
        ((EditText) phone.findViewById(R.id.et_phone)).setText("12345");
        TestSupport.click(phone.findViewById(R.id.next_btn));
        assertNull(shadowOf(phone).getNextStartedActivityForResult());

        ((EditText) phone.findViewById(R.id.et_phone)).setText(PHONE);
        TestSupport.click(phone.findViewById(R.id.next_btn));
        ShadowActivity.IntentForResult toPassword = shadowOf(phone).getNextStartedActivityForResult();
        assertEquals(333, toPassword.requestCode);
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, toPassword.intent).setup().get();

        // each key goes in at the cursor, a space too
        EditText password = (EditText) register.findViewById(R.id.et_pwd);
        type(password, "abc 123");
        assertEquals("abc 123", password.getText().toString());

        // the two passwords differ: refused with the form's message
        ((EditText) register.findViewById(R.id.et_pwd)).setText("abc12345");
        ((EditText) register.findViewById(R.id.et_pwd_confirm)).setText("abc99999");
        TestSupport.click(register.findViewById(R.id.register_btn));
        assertEquals("密码不一致！", ((TextView) register.findViewById(R.id.error_txt)).getText().toString());
        assertFalse(register.isFinishing());

        ((EditText) register.findViewById(R.id.et_pwd_confirm)).setText("abc12345");
        TestSupport.click(register.findViewById(R.id.register_btn));
        assertTrue(register.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());

        // back on the phone step, the number goes back to the login screen
        shadowOf(phone).receiveResult(toPassword.intent, Activity.RESULT_OK, shadowOf(register).getResultIntent());
        assertTrue(phone.isFinishing());
        assertEquals(PHONE, shadowOf(phone).getResultIntent().getStringExtra("telephone"));
        assertEquals(PHONE, LoginState.getLoginHelper().getPin());
    }

    /** Types as a keyboard does: each key is inserted where the cursor stands. */
    private static void type(EditText field, String keys) {
        for (char key : keys.toCharArray()) {
            int cursor = field.getSelectionEnd();
            field.getText().insert(cursor < 0 ? field.length() : cursor, String.valueOf(key));
        }
    }
}
