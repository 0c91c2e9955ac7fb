/*
 * Base class for search responses that exposes the code and result only through getters.
 */
package com.jalvadex.search;

/**
 * 搜索服务的返回：code 为 "0" 表示成功
 */
public class BaseEntity {
    private String code;
    private String result;

    public String getCode() {
        return code;
    }

    public String getResult() {
        return result;
    }
}
