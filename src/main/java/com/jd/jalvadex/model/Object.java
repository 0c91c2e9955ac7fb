/*
 * Within this package the simple name Object refers to this class, not to java.lang.Object.
 */
package com.jd.jalvadex.model;

import api.model.BaseModel;

/**
 * 个人主页的一条评价。
 */
public class Object extends BaseModel {
    public Long commentId;
    public Long commentUin;
    public Integer commentMark;
    public Integer isSeller;
    public String nickName;
    public String icon;
    public String context;
    public String createTime;
    public String pic;
}
