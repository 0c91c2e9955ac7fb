/*
 * One page of Message items, with the total count and the first and last ids.
 */
package com.jalvadex.detail;

import java.util.List;

/**
 * 一页留言
 */
public class MessageContainer {
    public long totalCount;
    public long lastId;
    public long firstId;
    public List<Message> result;
}
