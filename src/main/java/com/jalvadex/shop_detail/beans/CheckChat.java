/*
 * Chat availability for a vendor and shop, with a status code, rank value and mobile chat domain.
 */
package com.jalvadex.shop_detail.beans;

import api.model.BaseModel;

public class CheckChat extends BaseModel {

    public long venderId;
    public long shopId;
    public String imName;

    public String seller;

    public int code;

    public int rank3;

    public String chatDomain;
}
