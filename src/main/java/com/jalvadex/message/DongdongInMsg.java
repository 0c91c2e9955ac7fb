/*
 * The flags are boxed Integers. The last message has both display text and a numeric timestamp.
 */
package com.jalvadex.message;

/**
 * 私信入口与最后一条消息
 */
public class DongdongInMsg {
    public Integer showEntrance;
    public Integer hasUnreadMsg;
    public String lastMsgContent;
    public String lastMsgTime;
    public Long lastMsgTimestamp;
}
