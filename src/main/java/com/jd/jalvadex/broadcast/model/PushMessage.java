/*
 * Gson model mapping the TITLE, ALERT and EXTRAS payload keys to string fields.
 */
package com.jd.jalvadex.broadcast.model;

import com.google.gson.annotations.SerializedName;

public class PushMessage {
	@SerializedName("TITLE")
	public String title;
	@SerializedName("ALERT")
	public String alert;
	@SerializedName("EXTRAS")
	public String extras;
}
