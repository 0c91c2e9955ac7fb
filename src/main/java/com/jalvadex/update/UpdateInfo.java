/*
 * A plain holder for version-check fields. status and newVersionCode are boxed Integers, so they
 * can be null when absent.
 */
package com.jalvadex.update;

/**
 * 版本检查结果：status 0 无更新，1 强制更新，2 可选更新
 */
public class UpdateInfo {
    public Integer status;
    public String newestVersion;
    public Integer newVersionCode;
    public String updateUrl;
    public String info;
    public String securityKey;
}
