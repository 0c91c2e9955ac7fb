/*
 * One share activity entry, identified by its key and rule id.
 */
package com.jalvadex.shop_detail.beans.shareact;

import api.model.BaseModel;

public class ShareActInfo extends BaseModel {

	public String key;//活动key

	public String ruleId;//任务id
}
