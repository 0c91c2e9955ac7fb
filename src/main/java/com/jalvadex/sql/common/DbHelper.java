/*
 * Opens the app's single SQLite database through a lazily created SQLiteOpenHelper built on the
 * application context. On first use it creates two tables: a key/value store with unique keys and
 * a search history table.
 */
package com.jalvadex.sql.common;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jd.jalvadex.base.BaseApplication;

/**
 * 本地数据库：键值表与搜索历史表
 */
public class DbHelper extends SQLiteOpenHelper {
    private static final String NAME = "jalvadex.db";
    private static final int VERSION = 1;
    private static DbHelper instance;

    private DbHelper(Context context) {
        super(context, NAME, null, VERSION);
    }

    /**
     * Synchronized so that concurrent first calls create only one helper. Every call returns that
     * helper's writable database.
     */
    public static synchronized SQLiteDatabase getDatabase() {
        if (instance == null) {
            instance = new DbHelper(BaseApplication.getInstance());
        }
        return instance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE key_value (key TEXT PRIMARY KEY, value TEXT)");
        // This table has no primary key; SearchKeywordUtils deletes an existing keyword before
        // inserting to keep one row per keyword.
        db.execSQL("CREATE TABLE search_keyword (key TEXT, type TEXT, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
