/*
 * Plain serializable fields. The two int fields default to 0 when never set, and the strings
 * default to null.
 */
package com.jalvadex.common;

import java.io.Serializable;

/**
 * 实人认证提交时附带的设备信息。
 */
public class ShieldInfo implements Serializable {
    public String appId;
    public String channelInfo;
    public String country;
    public String province;
    public String city;
    public String model;
    public String resolution;
    public int startNo;
    public int terminalType;
}
