/*
 * Static format checks on user input: an 11-digit number starting with 1, and a 6-20 character
 * password with at least one digit and one letter.
 */
package com.jd.jalvadex.utils;

import com.ihongqiqu.util.TextUtil;

import java.util.regex.Pattern;

public class Validator {

    public static boolean isPhoneNumber(String str) {
        Pattern p1 = Pattern.compile("^1\\d{10}$");
        return p1.matcher(str).matches();

    }

    /**
     * 密码必须为数字,英文字母 6-20位
     */
    public static boolean isValidPassword(String str) {
        if (TextUtil.isEmpty(str)) {
            return false;
        }
        if (str.length() < 6 || str.length() > 20) {
            return false;
        } else {
            // Either order of digit and letter passes, e.g. "a1b2c3"; other characters are also
            // allowed, so "abc12!" matches.
            return str.matches(".*(\\d+.*[a-zA-Z]+).*|.*([a-zA-Z]+.*\\d+).*");
        }
    }

}
