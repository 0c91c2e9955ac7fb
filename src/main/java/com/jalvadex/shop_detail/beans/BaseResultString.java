/*
 * Generic response wrapper whose result is a plain string, with a typed data payload and a server
 * time.
 */
package com.jalvadex.shop_detail.beans;

import api.model.BaseModel;

public class BaseResultString<T> extends BaseModel {

    public Long currentTime;
    public String result;
    public String msg;
    public String code;
    public String tip = "";
    public T data;

}
