/*
 * One page of MarketInfo results with the total count, count, page number, page size and page
 * count. It is Serializable, with a fixed version id.
 */
package com.jd.jalvadex.market.bean;

import java.io.Serializable;
import java.util.List;

public class ResultMarketInfo implements Serializable {

	private static final long serialVersionUID = 4998840832373919547L;

	public int totalCount;
	public int count;
	public int pageCount;
	public int pageNo;
	public int pageSize;
	public List<MarketInfo> markets;

}
