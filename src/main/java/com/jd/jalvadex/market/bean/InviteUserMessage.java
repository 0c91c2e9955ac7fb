/*
 * Pairs a total invite count with the list of InviteUserModel entries for that invite.
 */
package com.jd.jalvadex.market.bean;

import java.util.List;

/**
 * 市场 - 邀请人Message
 */

public class InviteUserMessage {
    public int totalCount;

    public List<InviteUserModel> inviterUserList;

}
