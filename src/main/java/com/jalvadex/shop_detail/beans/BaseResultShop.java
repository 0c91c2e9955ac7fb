/*
 * Generic response wrapper with status code, message, success flag and two typed payload fields.
 */
package com.jalvadex.shop_detail.beans;

import api.model.BaseModel;

public class BaseResultShop<T> extends BaseModel {
    public String code;
    public String message;
    public boolean isSuccess;
   public T data;
  public T result;
}
