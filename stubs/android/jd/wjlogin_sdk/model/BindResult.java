// Stand-in for the sign-in SDK (jd.wjlogin_sdk)'s BindResult: a page that binds a WeChat account to a sign-in account, with its token.
package jd.wjlogin_sdk.model;

public class BindResult {

    private final String url;
    private final String token;

    public BindResult(String url, String token) {
        this.url = url;
        this.token = token;
    }

    public String getUrl() {
        return url;
    }

    public String getToken() {
        return token;
    }
}
