package com.jd.jalvadex.event;

/**
 * 集市创建成功
 */
public class MarketCreatedEvent {
}
