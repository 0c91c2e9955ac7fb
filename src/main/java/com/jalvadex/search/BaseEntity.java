package com.jalvadex.search;

/**
<<<<<<< HEAD
 * 接口返回的外层: code 与 result.
=======
 * 搜索服务的返回：code 为 "0" 表示成功
>>>>>>> core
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
