package com.jalvadex.search;

/**
 * 接口返回的外层: code 与 result.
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
