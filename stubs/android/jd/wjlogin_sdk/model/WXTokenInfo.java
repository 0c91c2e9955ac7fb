// Stand-in for the sign-in SDK (jd.wjlogin_sdk)'s WXTokenInfo: the code WeChat hands back for a WeChat login.
package jd.wjlogin_sdk.model;

public class WXTokenInfo {

    private String code;

    public void setCode(String code) {
        this.code = code;
    }
}
