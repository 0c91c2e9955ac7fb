package com.jalvadex.common;

import java.io.Serializable;

/**
 * 认证接口的结果数据（调用方只看返回码）。
 */
public class BaseResult implements Serializable {
}
