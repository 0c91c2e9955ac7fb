/*
 * Wraps one shared Gson instance in an eagerly created singleton that turns JSON text into objects
 * and objects back into JSON.
 */
package com.jalvadex.shop_detail.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON 与对象互转
 */
public class GsonUtil {
    private static final GsonUtil instance = new GsonUtil();

    private final Gson gson = new Gson();

    private GsonUtil() {
    }

    public static GsonUtil getInstance() {
        return instance;
    }

    public <T> T convertString2Bean(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    /**
     * Use the Type overload when the target is generic, such as a list, because a Class cannot
     * carry type arguments.
     */
    public <T> T convertString2Bean(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public String converData2String(Object data) {
        return gson.toJson(data);
    }
}
