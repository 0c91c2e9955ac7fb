/*
 * Makes a deep copy by writing the object to JSON with one shared Gson and reading it back as the
 * same runtime class.
 */
package com.jd.jalvadex.utils;

import com.google.gson.Gson;

/**
 * 深拷贝：经 JSON 往返得到一个与原对象无共享引用的副本。
 */
public class ObjectCloner {

    private static final Gson GSON = new Gson();

    @SuppressWarnings("unchecked")
    public static <T> T copy(T source) {
        if (source == null) {
            return null;
        }
        return (T) GSON.fromJson(GSON.toJson(source), source.getClass());
    }
}
