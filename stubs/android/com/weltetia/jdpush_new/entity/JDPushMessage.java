// Stand-in for the maker's push SDK (com.weltetia.jdpush_new)'s JDPushMessage: a push message as its JSON
// carries it (MSG the message itself, MSGSEQ, ECHO and MSGID for the open report).
package com.weltetia.jdpush_new.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class JDPushMessage {

    private String msg;
    private String msgseq;
    private String echo;

    /** A message that is not JSON gives a message with no fields. */
    public static JDPushMessage parseJson(String json) {
        JDPushMessage message = new JDPushMessage();
        if (json == null) {
            return message;
        }
        try {
            JSONObject root = new JSONObject(json);
            message.msg = root.optString("MSG", null);
            message.msgseq = root.optString("MSGSEQ", null);
            message.echo = root.optString("ECHO", null);
        } catch (JSONException e) {
            // not a push message: no fields
        }
        return message;
    }

    public String getMsg() {
        return msg;
    }

    public String getMsgseq() {
        return msgseq;
    }

    public String getEcho() {
        return echo;
    }
}
