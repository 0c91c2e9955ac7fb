/*
 * Reads, writes and deletes single keys in the key_value table through DbHelper's shared database.
 */
package com.jalvadex.sql.common;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 键值表读写
 */
public class KeyValueUtil {

    public static void insertOrUpdate(String key, String value) {
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", value);
        // Because key is the primary key, CONFLICT_REPLACE turns a second insert for the same key
        // into an overwrite.
        DbHelper.getDatabase().insertWithOnConflict("key_value", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The result is a list even though keys are unique, so it holds at most one element and is
     * empty when the key is absent.
     */
    public static List<KeyValue> query(String key) {
        List<KeyValue> list = new ArrayList<>();
        Cursor cursor = DbHelper.getDatabase().query("key_value", new String[]{"value"}, "key = ?", new String[]{key}, null, null, null);
        try {
            while (cursor.moveToNext()) {
                list.add(new KeyValue(cursor.getString(0)));
            }
        } finally {
            // Closed in finally so the cursor is released even if reading a row throws.
            cursor.close();
        }
        return list;
    }

    public static void delete(String key) {
        DbHelper.getDatabase().delete("key_value", "key = ?", new String[]{key});
    }
}
