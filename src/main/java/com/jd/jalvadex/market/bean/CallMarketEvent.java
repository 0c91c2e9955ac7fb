/*
 * Event object that carries one int token, readable directly or through its getter.
 */
package com.jd.jalvadex.market.bean;

public class CallMarketEvent {
    public CallMarketEvent(int token) {
        this.token = token;
    }

    public int getToken() {
        return token;
    }

    public int token;
}
