/*
 * One page of comments from deserialized data; the counts are boxed and stay null when not set.
 */
package com.jd.jalvadex.model;

import java.util.List;

import api.model.BaseModel;

/**
 * 个人主页的评价列表：一页评价、总数与好评数。
 */
public class Common extends BaseModel {
    public Integer totalCount;
    public Integer praiseCount;
    public List<com.jd.jalvadex.model.Object> result;
}
