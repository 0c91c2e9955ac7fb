/*
 * Holds a user's jdPin label, which defaults to an empty string, and verification data. That data
 * is a float score, three boolean flags, and URL strings for the score, the real-name check and
 * the real-person check.
 */
package com.jd.jalvadex.market.bean;

import api.model.BaseModel;

public class UserInfoMO extends BaseModel {
    //用户label
    public String jdPin="";
    //信用等级、信用等级图片URL、信用等级页面URL
    public float xBscore;             //信用等级
    public String xBscoreUrl;         //文字版地址
    public boolean xBscoreBool;       //是否闲保
    public boolean realName;          //是否实名
    public String realNameUrl;        //文字版地址
    public boolean realPerson;       //是否人证
    public String realPersonUrl;     //文字版地址
}
