/*
 * Maintains the search_keyword history table. Saving a keyword removes its older rows first and
 * stamps the new row with the current time. Queries return rows newest first, either all of them
 * or only those matching one keyword.
 */
package com.jalvadex.sql.common.search;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalvadex.sql.common.DbHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史：同一关键词只保留最近一次，按时间倒序
 */
public class SearchKeywordUtils {

    public static void insertOrUpdate(String type, String keyword) {
        SQLiteDatabase db = DbHelper.getDatabase();
        // Deletion matches on the keyword alone, so saving it under a different type replaces the
        // entry with the old type.
        db.delete("search_keyword", "key = ?", new String[]{keyword});
        ContentValues values = new ContentValues();
        values.put("key", keyword);
        values.put("type", type);
        values.put("time", System.currentTimeMillis());
        db.insert("search_keyword", null, values);
    }

    /**
     * Clears the whole history, not a single entry.
     */
    public static void delete() {
        DbHelper.getDatabase().delete("search_keyword", null, null);
    }

    public static List<KeyTypeValue> query() {
        // A null selection and null arguments return every row.
        return query(null, null);
    }

    public static List<KeyTypeValue> query(String keyword) {
        return query("key = ?", new String[]{keyword});
    }

    private static List<KeyTypeValue> query(String selection, String[] args) {
        List<KeyTypeValue> list = new ArrayList<>();
        Cursor cursor = DbHelper.getDatabase().query("search_keyword", new String[]{"key", "type"},
                selection, args, null, null, "time DESC, rowid DESC");
        try {
            while (cursor.moveToNext()) {
                list.add(new KeyTypeValue(cursor.getString(0), cursor.getString(1)));
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
