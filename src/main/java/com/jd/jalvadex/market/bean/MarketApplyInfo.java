/*
 * Holds one market application as strings, including its type and status. classId, circleId and
 * address start as empty strings, while the other string fields start as null.
 */
package com.jd.jalvadex.market.bean;

import api.model.BaseModel;

/**
 * 圈子申请详情
 * @class MarketApplyInfo
 */
public class MarketApplyInfo extends BaseModel {
    public String classId="";
    public String type;
    public String marketName;
    public String circleId="";
    public String address="";
    public String userName;
    public String mobile;
    public String sex;
    public String genderText;
    public String content;
    public String status;
}
