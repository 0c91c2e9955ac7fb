/*
 * Invite-sharing data: the market and inviter ids, the invite count, and the invite and rule URLs.
 */
package com.jd.jalvadex.market.bean;

/**
 * 分享邀请码 Message
 */

public class MarketInviteMessage {
    public String marketId;

    public String inviterUin;

    public long inviteCount;

    public String inviteUrl;

    public String ruleUrl;
}
