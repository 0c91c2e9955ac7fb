/*
 * Measures and empties the app's internal and external cache directories for the settings page.
 * getCacheSize sums both trees through folderSize, clearCacheFiles empties them through
 * deleteContents, and clearCache clears Glide's disk cache separately.
 */
package com.jd.jalvadex.utils;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.Locale;

/**
 * 设置页的缓存大小与清除：应用的缓存目录（含图片缓存）。
 */
public class CacheUtil {

    /**
     * The size of the cache folders, e.g. "1.25MB"; "" when they are empty.
     */
    public static String getCacheSize(Context context) {
        // getExternalCacheDir may return null, which folderSize counts as 0.
        long size = folderSize(context.getCacheDir()) + folderSize(context.getExternalCacheDir());
        if (size <= 0) {
            return "";
        }
        // For example, 1023 gives "1023B" and 1536 gives "1.50KB"; Locale.US keeps the dot as the
        // decimal separator.
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.2fKB", size / 1024.0);
        }
        return String.format(Locale.US, "%.2fMB", size / (1024.0 * 1024.0));
    }

    /**
     * Clears the image disk cache; runs off the main thread.
     */
    public static void clearCache(Context context) {
        Glide.get(context).clearDiskCache();
    }

    public static void clearCacheFiles(Context context) {
        // Removes everything inside both directories but keeps the directories themselves.
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children are emptied before deletion, because File.delete fails on a non-empty
            // directory.
            deleteContents(child);
            child.delete();
        }
    }
}
