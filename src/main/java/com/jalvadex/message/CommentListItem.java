/*
 * One entry per item: its id, its unread count, and the latest comment's author and text.
 */
package com.jalvadex.message;

/**
 * 我的商品收到的一组留言
 */
public class CommentListItem {
    public Long skuId;
    public int unReadNum;
    public CommentObj commentObj;

    public static class CommentObj {
        public Long commentUin;
        public String nickName;
        public String context;
        public Long createTime;
    }
}
