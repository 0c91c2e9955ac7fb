/*
 * Chat details nested in ConfigMenuInfo; the fields match CheckChat except that there is no
 * imName.
 */
package com.jalvadex.shop_detail.beans;

import api.model.BaseModel;

public class CheckChatInfo extends BaseModel{
    public long venderId;//商家id

    public long shopId;//店铺id

    public String seller;//商家名

    public int rank3;

    public int code;//状态码

    public String chatDomain;//移动聊天域名
}
