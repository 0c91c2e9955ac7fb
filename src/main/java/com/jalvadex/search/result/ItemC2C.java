/*
 * Serializable pair of an item ID and a picture string.
 */
package com.jalvadex.search.result;

import java.io.Serializable;

public class ItemC2C implements Serializable
{
	public String itemId;
	public String pic;
}
