/*
 * Parses a JSON array of strings with Gson.
 */
package com.jd.jalvadex.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 解析 JSON 字符串数组，如 ["a.jpg","b.jpg"]；无法解析时返回 null。
 */
public class JsonListParser {

    public static List<String> parseStringList(String json) {
        try {
            return new Gson().fromJson(json, new TypeToken<List<String>>() {
            }.getType());
        } catch (RuntimeException e) {
            return null;
        }
    }
}
