// Stand-in for the maker's key-value store SDK (com.jd.kv.manager, not served): string values kept in the
// application's SharedPreferences; a key never written reads as "".
package com.jd.kv.manager;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

public class KvManager {

    private static KvManager instance;

    private final SharedPreferences preferences;

    private KvManager(Context context) {
        preferences = context.getSharedPreferences("kv_manager", Context.MODE_PRIVATE);
    }

    public static synchronized KvManager getInstance() {
        if (instance == null) {
            instance = new KvManager(ActivityThread.currentApplication());
        }
        return instance;
    }

    public String get(String key) {
        return preferences.getString(key, "");
    }

    public void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
