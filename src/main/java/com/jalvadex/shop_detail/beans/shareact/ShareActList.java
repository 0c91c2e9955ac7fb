/*
 * Wrapper holding the list of share activities.
 */
package com.jalvadex.shop_detail.beans.shareact;

import java.util.ArrayList;

import api.model.BaseModel;

public class ShareActList extends BaseModel {
	
	public ArrayList<ShareActInfo> activity;// 活动列表

}
