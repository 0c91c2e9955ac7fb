/*
 * The counts are boxed Integers, and each listed message and the last message carry a boxed Long
 * creation time, so check for null before unboxing.
 */
package com.jalvadex.logistics;

import java.util.List;

/**
 * 通知消息：未读数、分页列表与最后一条
 */
public class LogisticsAllInfo {
    public Integer count;
    public Integer totalCount;
    public List<LogisticsMessage> result;
    public LastMessage lastMessage;

    public static class LogisticsMessage {
        public String title;
        public String content;
        public Long createTime;
    }

    public static class LastMessage {
        public Long createTime;
        public String content;
    }
}
