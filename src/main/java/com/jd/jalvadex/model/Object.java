package com.jd.jalvadex.model;

/**
 * One review of a user: author, text, pictures (a JSON list), mark and time.
 */
public class Object {
    public Long commentId;
    public Long commentUin;
    public String nickName;
    public String icon;
    public String context;
    public String pic;
    public Integer isSeller;
    public Integer commentMark;
    public String createTime;
}
