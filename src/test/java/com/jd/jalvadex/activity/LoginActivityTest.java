/*
 * Drives the login screen under Robolectric against the BackendServer. It covers registering and
 * signing in, refusing a wrong password, the closed-beta list, and a sign-in that the risk check
 * undoes. It also covers the token receiver's permission, the forgotten-password page, and a shop
 * page fetched once signed in. Every login screen is reached through openLogin, which starts
 * PortalActivity with a type and follows the intent it forwards. Each controller is kept in opened
 * so tearDown can destroy it. A CountItem posted on the default EventBus lands in posted, which
 * tests read to confirm a sign-in completed and carried the type through.
 */
package com.jd.jalvadex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PermissionInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvadex.shop_detail.ShopActivity;
import com.jd.jalvadex.MainActivity;
import com.jd.jalvadex.R;
import com.jd.jalvadex.SignedIn;
import com.jd.jalvadex.StartAppTest;
import com.jd.jalvadex.TestSupport;
import com.jd.jalvadex.event.CountItem;
import com.jd.jalvadex.utils.LoginState;
import com.jd.jalvadex.utils.PrefUtils;
import com.jd.kv.manager.KvManager;
import com.jd.web.WebActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * The account and password shared by the registration and sign-in flows; the two-argument
     * typeAndSubmit fills in PHONE as the account.
     */
    private static final String PHONE = "13800138000";
    private static final String PASSWORD = "abc12345";

    /**
     * Last CountItem received by onEvent, or null if none arrived since the field was last
     * cleared; tests compare its count with the 17 handed to the portal in openLogin.
     */
    private CountItem posted;
    /**
     * Every login screen controller made by openLogin, kept so tearDown can take each one through
     * its closing lifecycle steps.
     */
    private final List<ActivityController<LoginActivity>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        // Obtains the backend before resetting it, so each test starts from the backend's reset
        // state.
        BackendServer.get();
        BackendServer.reset();
        // Registers this instance so its @Subscribe method receives CountItem events posted while
        // the test runs.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregisters first, since the default EventBus is process-wide and would otherwise keep
        // delivering to this instance in later tests.
        EventBus.getDefault().unregister(this);
        // the screens close as the app closes them (each hands back its WeChat login receiver)
        for (ActivityController<LoginActivity> controller : opened) {
            // pause, stop and destroy run in that order, reversing the resumed state that setup()
            // left each screen in.
            controller.pause().stop().destroy();
        }
    }

    @Subscribe
    public void onEvent(CountItem item) {
        // Overwrites any earlier event, so only the most recent post is kept.
        posted = item;
    }

    @Test
    public void registeredAccountLogsInAndWrongPasswordIsRefused() {
        // register through the app: login -> phone -> password -> back to login, which signs the new account in
        LoginActivity login = openLogin();
        // The register button starts the phone step for a result with request code 222, which
        // receiveResult later hands back to the login screen.
        login.findViewById(R.id.register_btn).performClick();
        ShadowActivity.IntentForResult toPhone = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(222, toPhone.requestCode);
        // The phone step is built from the started intent, so whatever extras the login screen put
        // on it reach the step.
        CheckPhoneActivity phone = Robolectric.buildActivity(CheckPhoneActivity.class, toPhone.intent).setup().get();
        ((EditText) phone.findViewById(R.id.et_phone)).setText(PHONE);
        TestSupport.click(phone.findViewById(R.id.next_btn));
        ShadowActivity.IntentForResult toPassword = shadowOf(phone).getNextStartedActivityForResult();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, toPassword.intent).setup().get();
        ((EditText) register.findViewById(R.id.et_pwd)).setText(PASSWORD);
        ((EditText) register.findViewById(R.id.et_pwd_confirm)).setText(PASSWORD);
        TestSupport.click(register.findViewById(R.id.register_btn));
        // The password step must report RESULT_OK before its result intent is passed back up the
        // chain.
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        // Results travel back by hand: the register screen's result goes to the phone step, then
        // the phone step's result goes to login, each paired with the intent that started the
        // step.
        shadowOf(phone).receiveResult(toPassword.intent, Activity.RESULT_OK, shadowOf(register).getResultIntent());
        assertTrue(phone.isFinishing());
        // Receiving the phone step's result is what signs the new account in; that finishes
        // asynchronously, so the test waits for login to finish rather than checking at once.
        shadowOf(login).receiveResult(toPhone.intent, Activity.RESULT_OK, shadowOf(phone).getResultIntent());
        TestSupport.waitFor(login::isFinishing);
        assertTrue(LoginState.isLoggedIn());
        // The 17 given to PortalActivity.startWithCode in openLogin comes back as the count of the
        // CountItem posted on sign-in.
        assertEquals(17, posted.count);

        // Signs out through both LoginState.logout2 and the login helper before the next screens
        // are opened.
        LoginState.logout2();
        LoginState.getLoginHelper().exitLogin(null);
        assertFalse(LoginState.isLoggedIn());

        // a wrong password is refused with the sign-in's message
        LoginActivity wrong = openLogin();
        typeAndSubmit(wrong, "abc99999");
        TextView error = (TextView) wrong.findViewById(R.id.error_txt);
        assertEquals("账号或密码不正确", error.getText().toString());
        // A refused sign-in leaves the screen open with its error text showing.
        assertFalse(wrong.isFinishing());
        assertFalse(LoginState.isLoggedIn());

        // the registered password logs in
        posted = null;
        // posted was cleared just before this, so the count checked below comes from this sign-in
        // and not from the registration.
        LoginActivity right = openLogin();
        typeAndSubmit(right, PASSWORD);
        TestSupport.waitFor(right::isFinishing);
        assertTrue(LoginState.isLoggedIn());
        // The pin the helper holds is the account typed in, here PHONE.
        assertEquals(PHONE, LoginState.getLoginHelper().getPin());
        assertEquals(17, posted.count);
    }

    @Test
    public void closedBetaRefusesAnAccountOffTheList() {
        // an account registered through the sign-in, not on the backend's list
        register(PHONE);
        // Turns the closed-beta list check on in preferences before the screen opens; PHONE is
        // registered but not on the backend's list.
        PrefUtils.setStartWhiteList(RuntimeEnvironment.getApplication(), true);
        LoginActivity login = openLogin();
        typeAndSubmit(login, PASSWORD);
        // The refusal arrives as a toast after an asynchronous check, so the test waits for any
        // toast before reading its text.
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("抱歉...APP内测阶段，您当前的账户没有访问权限", ShadowToast.getTextOfLatestToast());
        assertFalse(LoginState.isLoggedIn());
        assertFalse(login.isFinishing());
    }

    @Test
    public void accountTheRiskCheckRejectsIsSignedOutAgain() {
        register("wangwu");
        LoginActivity login = openLogin();
        typeAndSubmit(login, "wangwu", PASSWORD);
        // Straight after the click the pin is already set: the sign-in succeeds first and the risk
        // check undoes it later.
        assertEquals("wangwu", LoginState.getLoginHelper().getPin());
        // The wait ends once the later check has cleared the pin.
        TestSupport.waitFor(() -> LoginState.getLoginHelper().getPin().isEmpty());
        assertFalse(LoginState.isLoggedIn());
        assertFalse(login.isFinishing());
        // No CountItem is posted, so the screen never reports a completed sign-in for this
        // account.
        assertEquals(null, posted);
    }

    @Test
    public void loginTokenReceiverTakesOnlySendersWithTheAppsSignature() throws Exception {
        openLogin();
        // Searches every receiver registered with the application once the login screen is open
        // for the one whose filter has the login receiver action.
        for (ShadowApplication.Wrapper receiver : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (receiver.intentFilter.hasAction("com.jd.wjloginclient.jdloginreceiver")) {
                // The permission a sender needs must have signature protection, so only apps
                // signed with the same certificate can send to this receiver.
                PermissionInfo permission = RuntimeEnvironment.getApplication().getPackageManager()
                        .getPermissionInfo(receiver.broadcastPermission, 0);
                assertEquals(PermissionInfo.PROTECTION_SIGNATURE, permission.protectionLevel);
                return;
            }
        }
        // Reached only if no registered receiver handles that action.
        fail("no login receiver");
    }

    @Test
    public void forgottenPasswordOpensTheRecoveryPage() {
        // the start fetches the domains the in-app browser may open
        MainActivity.splashShown = true;
        // Runs the start-up service and builds MainActivity with splashShown set to true,
        // restoring false straight after so later tests see the default.
        StartAppTest.runInitService(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity.splashShown = false;
        // Waits until that list is stored under domain_white_list_str before the login screen is
        // opened.
        TestSupport.waitFor(() -> !KvManager.getInstance().get("domain_white_list_str").isEmpty());

        LoginActivity login = openLogin();
        login.findViewById(R.id.forget_pwd).performClick();
        Intent page = shadowOf(login).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        // Only the fixed part of the recovery url is checked.
        assertTrue(page.getStringExtra("url").contains("mfindpwd?appid="));
        // The in-app browser must not finish on creation for this url.
        assertFalse(Robolectric.buildActivity(WebActivity.class, page).setup().get().isFinishing());
    }

    @Test
    public void signedInUserLoadsAShopOverTheRetrofitClient() {
        register(PHONE);
        LoginActivity login = openLogin();
        typeAndSubmit(login, PASSWORD);
        // Waits until sign-in completes so the shop request is made as the signed-in account.
        TestSupport.waitFor(login::isFinishing);
        // the shop information page asks the Retrofit client, which sends every stored session header
        ShopActivity.launch(login, "501", "1");
        // The shop screen is built from the intent that ShopActivity.launch started from the login
        // screen.
        Activity shop = Robolectric.buildActivity(ShopActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        TestSupport.waitFor(() -> TestSupport.withText(shop.getWindow().getDecorView(), "数码优选店") != null);
    }

    /** An account that the app's register flow gave a password, signed out again. */
    private static void register(String account) {
        SignedIn.register(account, PASSWORD);
        LoginState.getLoginHelper().exitLogin(null);
    }

    private LoginActivity openLogin() {
        // Starts the portal with type 17 from the application context, then reads the portal's
        // start intent back from the application's shadow.
        PortalActivity.startWithCode(RuntimeEnvironment.getApplication(), 17);
        Intent portal = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Only create() is run on the portal; that is enough for it to forward the login intent.
        PortalActivity activity = Robolectric.buildActivity(PortalActivity.class, portal).create().get();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The forwarded intent must carry the same value as its type extra.
        assertEquals(17, intent.getIntExtra("type", 0));
        // setup() takes the login screen to resumed, and the controller is recorded so tearDown
        // can destroy it.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private static void typeAndSubmit(LoginActivity activity, String password) {
        typeAndSubmit(activity, PHONE, password);
    }

    private static void typeAndSubmit(LoginActivity activity, String account, String password) {
        ((EditText) activity.findViewById(R.id.et_user_name)).setText(account);
        ((EditText) activity.findViewById(R.id.et_user_password)).setText(password);
        // Asserts the submit button is enabled once both fields are filled, before clicking it.
        assertTrue(activity.findViewById(R.id.tv_bth).isEnabled());
        activity.findViewById(R.id.tv_bth).performClick();
    }
}
