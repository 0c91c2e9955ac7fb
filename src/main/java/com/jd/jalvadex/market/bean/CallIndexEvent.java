/*
 * Event object that carries one string token, readable directly or through its getter.
 */
package com.jd.jalvadex.market.bean;

public class CallIndexEvent {
    public String getToken() {
        return token;
    }

    public CallIndexEvent(String token) {
        this.token = token;
    }

    public String token;
}
