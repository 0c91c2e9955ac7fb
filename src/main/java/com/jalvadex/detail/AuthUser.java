/*
 * authFlag defaults to false, and retUrl stays null unless the data supplies it.
 */
package com.jalvadex.detail;

/**
 * 实名认证状态，未认证时 retUrl 为认证页面
 */
public class AuthUser {
    public boolean authFlag;
    public String retUrl;
}
