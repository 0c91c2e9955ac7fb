/*
 * Opens the screens that a push notification points to, then closes itself. It reads a JSON string
 * from the "msg" extra, parses its "MSG" field as a second JSON object, and hands that object's
 * "EXTRAS" string to IntentRouter.buildIntents. When the application counts at most one activity
 * and the router returns exactly one intent, MainActivity is started beneath that target.
 * Otherwise the built intents are started as they are. It then reports the open through
 * MixPushManager.openPushInfo, and every path, including any parse error, ends in finish().
 */
package com.jd.jalvadex.push;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.jd.jalvadex.MainActivity;
import com.jd.jalvadex.R;
import com.jd.jalvadex.base.BaseApplication;
import com.jd.jalvadex.base.NoActionBarActivity;
import com.jd.jalvadex.broadcast.intent.IntentRouter;
import com.jd.jalvadex.utils.PrefUtils;
import com.jd.push.lib.MixPushManager;
import com.weltetia.jdpush_new.util.RomUtil;

import org.json.JSONObject;

public class HWPushMsgReceiveActivity extends NoActionBarActivity {

    @Override
    public int getContentView() {
        return R.layout.activity_hw_push_message;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The message is handled during onCreate, so this activity shows its layout only briefly.
        handlePushMessage();
    }

    private void handlePushMessage() {
        String extraMsg = getIntent().getStringExtra("msg");
        if (TextUtils.isEmpty(extraMsg)) {
            finish();
        } else {
            
            BaseApplication app = (BaseApplication) getApplication();
            int actCount = app.getActivityCount();

            try {
                // A count above 1 means the task is treated as already running; a count of 0 or 1
                // is treated as a cold start that needs MainActivity added underneath.
                boolean isTaskRuning = actCount > 1;

                JSONObject rootJSON = new JSONObject(extraMsg);
                // A missing "MSG" key gives null, which TextUtils.isEmpty treats as empty, so the
                // activity just finishes.
                String msg = rootJSON.has("MSG") ? rootJSON.getString("MSG") : null;
                if (TextUtils.isEmpty(msg)) {
                    finish();
                } else {

                    JSONObject msgJSONObj = new JSONObject(msg);

                    // Without "EXTRAS" the router receives an empty string rather than null.
                    String extraStr = "";
                    if (msgJSONObj.has("EXTRAS")) {
                        extraStr = msgJSONObj.getString("EXTRAS");
                    }
                    Intent[] intents = IntentRouter.buildIntents(getApplicationContext(), extraStr);

                    // Example: on a cold start with one routed intent, the array becomes
                    // [MainActivity, target]; startActivities launches them in order, so the
                    // target sits on top and MainActivity is beneath it in the new task.
                    if (!isTaskRuning
                            && (intents != null && intents.length == 1)) {

                        Intent intent1 = new Intent(getApplicationContext(), MainActivity.class);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivities(new Intent[]{intent1, intents[0]});
                    } else {
                        startActivities(intents);
                    }

                    int rom = RomUtil.getDevice();
                    String msgSeq = rootJSON.has("MSGSEQ") ? rootJSON.getString("MSGSEQ") : null;
                    String echo = rootJSON.has("ECHO") ? rootJSON.getString("ECHO") : null;
                    String msgId = rootJSON.has("MSGID") ? rootJSON.getString("MSGID") : null;
                    // The device token is read from preferences under "push_device_token".
                    String aimpId = PrefUtils.getString(mContext, "push_device_token");
                    // All four values must be non-empty; if any is missing, no open report is
                    // sent, but the screens have already been started.
                    if (!TextUtils.isEmpty(msgSeq) && !TextUtils.isEmpty(echo) && !TextUtils.isEmpty(msgId) && !TextUtils.isEmpty(aimpId)) {

                        MixPushManager.openPushInfo(mContext, rom, msgSeq, echo, msgId, aimpId);
                    }
                    finish();
                }
            } catch (Exception e) {
                finish();
            }
        }


    }

}
