/*
 * Tests how a push payload becomes a notification and, when tapped, a started activity. The entry
 * paths covered are JDPushManager delivery, the vendor receive activity, the reservation alarm
 * receiver and the Huawei click broadcast. Each one ends at the screen that
 * IntentRouter.buildIntents chooses for the eventType in the EXTRAS JSON. A tap is simulated by
 * sending the notification's contentIntent and idling the main looper, after which the started
 * intent is read from the application's shadow. The class registers itself on the default EventBus
 * to catch the TitledItem that a push posts.
 */
package com.jd.jalvadex.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;

import com.jd.jalvadex.MainActivity;
import com.jd.jalvadex.StartAppTest;
import com.jd.jalvadex.broadcast.intent.IntentRouter;
import com.jd.jalvadex.message.MessageListActivity;
import com.jd.jalvadex.detail.ProductDetailActivity;
import com.jd.jalvadex.event.TitledItem;
import com.jd.jalvadex.market.detail.MarketDetailActivity;
import com.jd.jalvadex.push.HWPushMsgReceiveActivity;
import com.jd.jalvadex.seckill.SeckillActivity;
import com.jd.jalvadex.utils.PrefUtils;
import com.jd.push.lib.utils.CommonUtil;
import com.weltetia.jdpush_new.JDPushManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushRoutingTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds the last TitledItem received while this instance is registered; it stays null if
     * nothing is posted.
     */
    private TitledItem refresh;

    @Subscribe
    public void onEvent(TitledItem item) {
        refresh = item;
    }

    /** A push as the push service hands it on: MSG holds TITLE, ALERT and EXTRAS (the routing JSON). */
    private static String push(String extras) throws Exception {
        // MSG is turned into a string before it goes into the outer object, so the routing JSON
        // ends up nested twice. For example, push("{\"eventType\":\"9\"}") gives an outer object
        // whose MSG value is a string, and inside that string EXTRAS is itself the string
        // {"eventType":"9"}.
        JSONObject msg = new JSONObject().put("TITLE", "新消息").put("ALERT", "您有一条新消息").put("EXTRAS", extras);
        return new JSONObject().put("MSG", msg.toString()).put("MSGSEQ", "1").put("ECHO", "e").put("MSGID", "m1").toString();
    }

    @Test
    public void pushedMessageNotifiesAndItsTapOpensTheMessageCentre() throws Exception {
        StartAppTest.runInitService(app);
        // Registration covers only the delivery and the idle, so this instance cannot pick up
        // events posted by other tests.
        EventBus.getDefault().register(this);
        JDPushManager.deliverMessage(app, push("{\"eventType\":\"9\"}"));
        // Idling drains the main-looper work queued by delivery, so both the event and the
        // notification exist before the assertions run.
        shadowOf(Looper.getMainLooper()).idle();
        EventBus.getDefault().unregister(this);
        // the message centre's lists are told to refresh
        assertEquals("9", refresh.title);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        assertEquals(1, notifications.size());
        // Sending the PendingIntent acts as the user's tap; the idle that follows lets the
        // activity start it causes actually happen.
        notifications.get(0).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(true, MainActivity.splashShown);
    }

    @Test
    public void vendorPushTapOnColdStartPutsHomeUnderTheTarget() throws Exception {
        Intent intent = new Intent(app, HWPushMsgReceiveActivity.class).putExtra("msg", push("{\"eventType\":\"9\"}"));
        HWPushMsgReceiveActivity activity = Robolectric.buildActivity(HWPushMsgReceiveActivity.class, intent).setup().get();

        // the host hands back the last started first: the target on top, then the home screen beneath it
        Intent top = shadowOf(activity).getNextStartedActivity();
        Intent beneath = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), top.getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), beneath.getComponent().getClassName());
        // Null after two reads shows that exactly two activities were started.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(true, activity.isFinishing());
    }

    @Test
    public void eventTypesOpenTheirScreensWithTheirIds() throws Exception {
        // buildIntents returns an array and only its first element is checked. eventType 2 with id
        // "1001" gives ProductDetailActivity with the long extra commodityId 1001, converted from
        // the JSON string. eventType 16 passes marketId on unchanged as the string extra "id".
        Intent product = IntentRouter.buildIntents(app, "{\"eventType\":\"2\",\"id\":\"1001\"}")[0];
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(1001L, product.getLongExtra("commodityId", 0));
        Intent market = IntentRouter.buildIntents(app, "{\"eventType\":\"16\",\"marketId\":\"1\"}")[0];
        assertEquals(MarketDetailActivity.class.getName(), market.getComponent().getClassName());
        assertEquals("1", market.getStringExtra("id"));
    }

    @Test
    public void unknownOrMissingEventOpensHome() throws Exception {
        assertEquals(MainActivity.class.getName(), IntentRouter.buildIntents(app, "{\"eventType\":\"99\"}")[0].getComponent().getClassName());
        // An empty payload, not only an unknown eventType, still yields a home intent rather than
        // an exception.
        assertEquals(MainActivity.class.getName(), IntentRouter.buildIntents(app, "")[0].getComponent().getClassName());
        // buildIntents only builds intents and starts nothing, so the application's queue of
        // started activities stays empty.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void reservationAlarmNotifiesAndItsTapOpensTheFlashSale() throws Exception {
        // the alarm a reservation sets goes off
        Intent alarm = new Intent(app, AlarmNoticeReceiver.class).putExtra("extras", push("{\"eventType\":\"10\"}"));
        // One match shows AlarmNoticeReceiver is declared in the manifest for this explicit
        // intent; the test then calls onReceive directly instead of broadcasting.
        assertEquals(1, app.getPackageManager().queryBroadcastReceivers(alarm, 0).size());
        new AlarmNoticeReceiver().onReceive(app, alarm);
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("预约", shadowOf(notification).getContentTitle());
        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SeckillActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void huaweiTokenIsKeptAndItsNotificationTapRoutes() throws Exception {
        // The manufacturer is set before runInitService, so the init path sees the Huawei value
        // when it runs.
        ShadowBuild.setManufacturer("HUAWEI");
        StartAppTest.runInitService(app);
        shadowOf(Looper.getMainLooper()).idle();
        String token = PrefUtils.getString(app, "push_device_token");
        assertFalse(TextUtils.isEmpty(token));
        // The Huawei and Xiaomi tests pass different second arguments to CommonUtil.getToken (2
        // and 1). In each test the token returned must equal the one stored under
        // push_device_token.
        assertEquals(token, CommonUtil.getToken(app, 2));

        // setPackage makes the broadcast explicit to this app, so only its own receivers get the
        // Huawei click action; pushMsg carries the same nested payload that push builds.
        app.sendBroadcast(new Intent("com.huawei.android.push.intent.CLICK").setPackage(app.getPackageName())
                .putExtra("pushMsg", push("{\"eventType\":\"9\"}")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MessageListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void xiaomiTokenIsKeptFromTheMainProcess() {
        ShadowBuild.setManufacturer("Xiaomi");
        StartAppTest.runInitService(app);
        shadowOf(Looper.getMainLooper()).idle();
        String token = PrefUtils.getString(app, "push_device_token");
        assertFalse(TextUtils.isEmpty(token));
        assertEquals(token, CommonUtil.getToken(app, 1));
    }
}
