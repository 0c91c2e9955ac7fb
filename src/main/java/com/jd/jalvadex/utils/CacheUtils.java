/*
 * Stores Serializable objects on disk, one file per key under object_cache in the app cache
 * directory. Each file is named by PhotoUtil.hash(key), and putObject and getObject meet through
 * that same name.
 */
package com.jd.jalvadex.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 磁盘对象缓存：一个键一个文件，存放序列化的对象。
 */
public class CacheUtils {

    private final File dir;

    private CacheUtils(File dir) {
        this.dir = dir;
        // Each call to get builds a new instance and creates the directory if it is absent.
        dir.mkdirs();
    }

    public static CacheUtils get(Context context) {
        return new CacheUtils(new File(context.getCacheDir(), "object_cache"));
    }

    /**
     * Overwrites any earlier value for the key; write failures, including an object graph that
     * cannot be serialized, are only printed.
     */
    public void putObject(String key, Serializable value) {
        try {
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, fileName(key))));
            out.writeObject(value);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The stored object, or null when nothing is stored or it cannot be read back.
     */
    public Object getObject(String key) {
        // The caller must cast the result. The system can remove files from the cache directory,
        // which also yields null here.
        File file = new File(dir, fileName(key));
        if (!file.exists()) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
            Object value = in.readObject();
            in.close();
            return value;
        } catch (Exception e) {
            return null;
        }
    }

    private static String fileName(String key) {
        return PhotoUtil.hash(key);
    }
}
