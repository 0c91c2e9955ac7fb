package com.jd.jalvadex.model;

import java.util.List;

/**
 * One page of a user's items on sale.
 */
public class PersonOnsale {
    public List<OnsaleData> commodityList;
    public Integer totalCount;
}
