// Stand-in for the com.ihongqiqu HTTP helper library (not served): the session store of the
// headers and common parameters that every HttpRequest carries, kept in SharedPreferences.
package com.ihongqiqu.session;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class ChatSession {

    private static final String PREFS = "ihongqiqu_session";
    private static final ChatSession INSTANCE = new ChatSession();

    private static final Map<String, String> headers = new LinkedHashMap<>();
    private static final Map<String, String> params = new LinkedHashMap<>();
    private static SharedPreferences store;

    private ChatSession() {
    }

    /** Opens the store and loads what the last run saved. */
    public static synchronized void load(Context context) {
        store = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        reset();
    }

    public static ChatSession getInstance() {
        return INSTANCE;
    }

    /** A common parameter. */
    public String get(String key) {
        synchronized (ChatSession.class) {
            return params.get(key);
        }
    }

    /** The live header map. */
    public static Map<String, String> getHeaders() {
        return headers;
    }

    /** Sets a common parameter. */
    public static synchronized void setParam(String key, String value) {
        params.put(key, value);
    }

    /** A copy of the common parameters. */
    public static synchronized Map<String, String> getParams() {
        return new LinkedHashMap<>(params);
    }

    public static Map<String, String> getCommonParams() {
        return getParams();
    }

    public static Map<String, String> getCache() {
        return getParams();
    }

    public static synchronized Map<String, String> getLocation() {
        Map<String, String> location = new LinkedHashMap<>();
        location.put("lon", params.get("lon"));
        location.put("lat", params.get("lat"));
        return location;
    }

    /** Writes the headers and common parameters to the store. */
    public static synchronized void save() {
        if (store != null) {
            store.edit()
                    .putString("headers", new JSONObject(headers).toString())
                    .putString("params", new JSONObject(params).toString())
                    .apply();
        }
    }

    /** Drops what was not saved and reloads the session from the store. */
    public static synchronized void reset() {
        if (store == null) {
            return;
        }
        read(store.getString("headers", null), headers);
        read(store.getString("params", null), params);
    }

    private static void read(String json, Map<String, String> into) {
        into.clear();
        if (json == null) {
            return;
        }
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                into.put(key, object.optString(key));
            }
        } catch (JSONException ignored) {
        }
    }
}
