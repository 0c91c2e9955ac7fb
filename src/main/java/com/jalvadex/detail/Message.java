/*
 * One comment node. Replies nest as further Message objects in commentRespList, so a thread forms
 * a tree, and the data decides how deep it goes.
 */
package com.jalvadex.detail;

import java.util.ArrayList;

/**
 * 商品留言，commentRespList 为它下面的回复
 */
public class Message {
    public long commentId;
    public String parentCommentId;
    public long commentUin;
    public long commodityUin;
    public String nickName;
    public String icon;
    public String createTimeTip;
    public String context;
    // 1 已删除
    public int delFlag;
    public ArrayList<Message> commentRespList;
}
