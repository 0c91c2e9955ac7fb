/*
 * Flat record of profile fields; the flags and counts are ints, the money is a string and the
 * score is a double.
 */
package com.jd.jalvadex.model;

import api.model.BaseModel;

/**
 * 个人中心的用户资料与计数。
 */
public class TUserErshouExt extends BaseModel {
    public String nickname;
    public String icon;
    public int isRealName;
    public int isRealPerson;
    public int isWhiteCredit;
    public int isSwitchOn;
    public int isOpenWallet;
    public double whiteScore;
    public String earnMoney;
    public int sellCnt;
    public int soldCnt;
    public int buyCnt;
    public int favoCnt;
    public int createOrderCnt;
    public int payOrderCnt;
    public int afCnt;
}
