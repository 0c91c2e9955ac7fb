/*
 * One progress step of an application: its text content, with its time kept as a string.
 */
package com.jd.jalvadex.market.bean;

import api.model.BaseModel;

/**
 * 圈子申请进度
 */
public class MarketApplyProgress extends BaseModel {
    public String content;
    public String time;
}
