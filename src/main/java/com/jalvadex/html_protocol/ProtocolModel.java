/*
 * params stays a Gson JsonElement, so it can be an object, an array or a primitive until each
 * method reads it.
 */
package com.jalvadex.html_protocol;

import com.google.gson.JsonElement;

/**
 * H5 调用 app 的消息：方法名和参数（参数以 JSON 文本交给各方法）
 */
public class ProtocolModel {
    public String method;
    public JsonElement params;
}
