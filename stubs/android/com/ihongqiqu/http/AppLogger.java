// Stand-in for the com.ihongqiqu HTTP helper library (not served): the setter side of the session,
// holding the default base URL of HttpRequest and writing ChatSession.
package com.ihongqiqu.http;

import android.content.Context;

import com.ihongqiqu.session.ChatSession;

import java.util.Map;

public class AppLogger {

    private AppLogger() {
    }

    /** Loads the saved session and sets the base that relative request URLs resolve against. */
    public static void init(Context context, String defaultBaseUrl) {
        ChatSession.load(context);
        HttpRequest.defaultBaseUrl = defaultBaseUrl;
    }

    /** Sets a common parameter sent with every request. */
    public static void putParam(String key, String value) {
        ChatSession.setParam(key, value);
        ChatSession.save();
    }

    public static void put(String key, String value) {
        putParam(key, value);
    }

    public static void save(String key, String value) {
        putParam(key, value);
    }

    public static void log(String key, String value) {
        putParam(key, value);
    }

    /** Sets a header sent with every request. */
    public static void putExtraParam(String key, String value) {
        update(key, value);
    }

    /** Replaces a header sent with every request. */
    public static void update(String key, String value) {
        synchronized (ChatSession.class) {
            putHeader(ChatSession.getHeaders(), key, value);
        }
        ChatSession.save();
    }

    /** Puts a header into the map unless HTTP can't carry it: a missing or blank name, or no value. */
    static void putHeader(Map<String, String> headers, String key, String value) {
        if (key != null && !key.isEmpty() && value != null) {
            headers.put(key, value);
        }
    }
}
