package com.jd.jalvadex.model;

import java.util.List;

/**
 * One page of the reviews a user received (orderComment/personalOrderCommentList).
 */
public class Common {
    public List<com.jd.jalvadex.model.Object> result;
    public Integer totalCount;
    public Integer praiseCount;
}
