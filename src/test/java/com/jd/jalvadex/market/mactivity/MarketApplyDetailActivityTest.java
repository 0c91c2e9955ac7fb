/*
 * Walks an application to host a market, starting from the detail page of a market without a host.
 * It goes through the real-person face check and the phone check, then submission and the review
 * page. It ends by checking that a second application is refused while the first awaits review. A
 * second test replaces the system Geocoder with a fixed street and feeds a GPS fix, checking that
 * the form shows the geocoded address.
 */
package com.jd.jalvadex.market.mactivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jd.jalvadex.R;
import com.jd.jalvadex.SignedIn;
import com.jd.jalvadex.TestSupport;
import com.jd.jalvadex.market.detail.MarketDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import backend.BackendServer;
import face.CertifyFaceActivity;

@RunWith(RobolectricTestRunner.class)
public class MarketApplyDetailActivityTest {

    @Before
    public void setUp() {
        BackendServer.get();
        BackendServer.reset();
    }

    /**
     * Starts the detail page through its own start method and waits until the market name is
     * bound, so callers can click straight away.
     */
    private static MarketDetailActivity openMarket(String marketId) {
        MarketDetailActivity.start(TestSupport.host(), marketId);
        final MarketDetailActivity detail = Robolectric.buildActivity(MarketDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        TestSupport.waitFor(() -> ((TextView) detail.findViewById(R.id.tv_mkt_name)).length() > 0);
        return detail;
    }

    /**
     * Reads a TextView's current text as a String; it is used inside waitFor conditions, so it is
     * evaluated again on every poll.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aUserAppliesToHostAMarketWithoutHost() {
        SignedIn.switchTo("dianzhu", 10004, "店长");
        final MarketDetailActivity detail = openMarket("2");
        detail.findViewById(R.id.tv_mkt_apply).performClick();
        // A one-element array lets the lambda store the intent it found, since lambdas can only
        // capture effectively final locals.
        final Intent[] next = new Intent[1];
        TestSupport.waitFor(() -> (next[0] = shadowOf(detail).getNextStartedActivity()) != null);
        assertEquals(MarketApplyDetailActivity.class.getName(), next[0].getComponent().getClassName());

        // The controller is kept so the screen can be paused and resumed later in the test.
        ActivityController<MarketApplyDetailActivity> controller = Robolectric.buildActivity(MarketApplyDetailActivity.class, next[0]).setup();
        final MarketApplyDetailActivity apply = controller.get();
        TestSupport.waitFor(() -> "图书漂流集市".equals(text(apply, R.id.text_name)) && "学习办公".equals(text(apply, R.id.text_type2)));

        // the real-person check: the face screen confirms, the server takes its token
        TestSupport.waitFor(() -> apply.findViewById(R.id.view_realPerson).isEnabled());
        apply.findViewById(R.id.view_realPerson).performClick();
        Intent face = shadowOf(apply).getNextStartedActivity();
        assertEquals(CertifyFaceActivity.class.getName(), face.getComponent().getClassName());
        CertifyFaceActivity faceScreen = Robolectric.buildActivity(CertifyFaceActivity.class, face).setup().get();
        // The face screen's confirm control is found as the first Button in its view tree, not by
        // id.
        button((ViewGroup) faceScreen.getWindow().getDecorView()).performClick();
        TestSupport.waitFor(() -> "已实人".equals(text(apply, R.id.text_real_person)));
        // back on the screen, the auth state is read again from the server
        ((TextView) apply.findViewById(R.id.text_real_person)).setText("");
        controller.pause().resume();
        TestSupport.waitFor(() -> "已实人".equals(text(apply, R.id.text_real_person)));

        ((EditText) apply.findViewById(R.id.text_user_name)).setText("店长");
        apply.findViewById(R.id.rl_phone).performClick();
        ShadowActivity.IntentForResult phone = shadowOf(apply).getNextStartedActivityForResult();
        assertEquals(MarketPhoneActivity.class.getName(), phone.intent.getComponent().getClassName());
        // 4102 is the result code the phone screen is expected to answer with, and
        // "result_content" carries the checked number; MarketCreateTest feeds its form the same
        // pair.
        shadowOf(apply).receiveResult(phone.intent, 4102, new Intent().putExtra("result_content", "13800000004"));
        // Submit is awaited as enabled after the name, the phone and the real-person status have
        // all been filled.
        TestSupport.waitFor(() -> apply.findViewById(R.id.btn_submit).isEnabled());

        apply.findViewById(R.id.btn_submit).performClick();
        // The apply screen closes after a successful submission and hands over to the review page.
        TestSupport.waitFor(apply::isFinishing);
        Intent review = shadowOf(apply).getNextStartedActivity();
        assertEquals(MarketApplyReviewActivity.class.getName(), review.getComponent().getClassName());
        // Type 1 marks a hosting application; a newly created market's review is opened with type
        // 2, as MarketCreateTest shows.
        assertEquals(1, review.getIntExtra("type", 0));

        // a second application waits for the first one's review
        detail.findViewById(R.id.tv_mkt_apply).performClick();
        // The toast is polled because the pending state is read from the backend after the click.
        TestSupport.waitFor(() -> "你的申请正在审核中".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The system geocoder of a device placed on one street. */
    @Implements(Geocoder.class)
    public static class StreetGeocoder {
        /**
         * Answers every lookup with the same single address, ignoring the coordinates and
         * maxResults, so the expected label doesn't depend on real geocoding.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setAddressLine(0, "北京市朝阳区建国路");
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = StreetGeocoder.class)
    public void aGeoMarketsApplicationTakesTheAddressOfTheLocationFix() {
        SignedIn.switchTo("dianzhu", 10004, "店长");
        // Both location permissions are granted up front so the form can read a location without a
        // runtime prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.92);
        fix.setLongitude(116.46);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The provider is enabled and the fix simulated before the form opens, so a location is
        // already available when the form asks for one.
        shadowOf(lm).simulateLocation(fix);

        // Market "1" is opened straight on the apply form, skipping the detail page.
        MarketApplyDetailActivity.start(TestSupport.host(), "1");
        final MarketApplyDetailActivity apply = Robolectric.buildActivity(MarketApplyDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        TestSupport.waitFor(() -> "北京市朝阳区建国路".equals(text(apply, R.id.text_location)));
    }

    /**
     * A depth-first search of a view tree that returns the first Button found, or null if there is
     * none.
     */
    private static Button button(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof Button) return (Button) child;
            if (child instanceof ViewGroup && button((ViewGroup) child) != null) return button((ViewGroup) child);
        }
        return null;
    }
}
