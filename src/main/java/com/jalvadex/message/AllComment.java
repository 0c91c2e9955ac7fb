/*
 * total is a primitive int that defaults to 0, while the LastComment fields are boxed.
 */
package com.jalvadex.message;

/**
 * 留言总数与最后一条留言
 */
public class AllComment {
    public int total;
    public LastComment lastComment;

    public static class LastComment {
        public Long commentId;
        public String context;
        public Long createTime;
    }
}
