/*
 * Three strings: the result code, a security id and a description.
 */
package com.jalvadex.login;

/**
 * 登录风控校验结果
 */
public class LoginApply {
    public String code;
    public String securityId;
    public String description;
}
