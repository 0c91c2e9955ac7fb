/*
 * A summary plus a list of comments. The summary's count, count text and good rate are boxed, so
 * any of them may be null when the data leaves them out.
 */
package com.jalvadex.detail_b2c;

import java.util.List;

/**
 * 评价概况与评价列表
 */
public class B2CGoodsComment {
    public ProductCommentSummary productCommentSummary;
    public List<Comment> comments;

    public static class ProductCommentSummary {
        public Integer commentCount;
        public String commentCountStr;
        public Double goodRate;
    }

    public static class Comment {
        public String nickname;
        public String content;
        public String productColor;
        public String creationTime;
    }
}
