/*
 * Binds review items to rows showing nickname, content, purchased spec and time. showAll decides
 * whether the content is cut to three lines, and displayMode decides whether the spec can appear.
 * A tap on any row calls the single CommentClickListener, which takes no arguments, so every row
 * leads to the same place. setData replaces the list, while addData appends each new page.
 */
package com.jd.jalvadex.detail_b2c.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.jalvadex.R;
import com.jalvadex.detail_b2c.B2CGoodsComment;

import java.util.List;

import refreshfragment.CustomViewHolder;
import refreshfragment.RecyclerAdapter;

/**
 * 商品评价列表。详情页只显示摘要（showAll 为 false 时评价内容最多三行），点击评价进入评价页。
 * displayMode：1 优品，2 备件库
 */
public class B2CGoodsCmtAdapter extends RecyclerAdapter<B2CGoodsComment.Comment, CustomViewHolder> {

    /**
     * Both flags are read at bind time, so changing one later only takes effect once the rows are
     * refreshed.
     */
    private boolean showAll = true;
    private int displayMode = 1;
    private CommentClickListener listener;

    public B2CGoodsCmtAdapter(Context context) {
        super(context);
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public void setShowFooter(boolean showFooter) {
        setLoadMoreEnabled(showFooter);
    }

    public void setListener(CommentClickListener listener) {
        this.listener = listener;
    }

    /**
     * Clears the existing items before adding, unlike addData, which the paging code uses to
     * append each page.
     */
    public void setData(List<B2CGoodsComment.Comment> comments) {
        clearItems();
        addAllItems(comments);
    }

    public void addData(List<B2CGoodsComment.Comment> comments) {
        addAllItems(comments);
    }

    @Override
    public CustomViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new CommentViewHolder(LayoutInflater.from(context).inflate(R.layout.item_goods_comment, parent, false));
    }

    @Override
    public void bindItemViewHolder(CustomViewHolder holder, int position) {
        B2CGoodsComment.Comment comment = getItem(position);
        CommentViewHolder commentHolder = (CommentViewHolder) holder;
        commentHolder.name.setText(comment.nickname);
        commentHolder.content.setText(comment.content);
        // Integer.MAX_VALUE removes the line limit; the summary view uses 3.
        commentHolder.content.setMaxLines(showAll ? Integer.MAX_VALUE : 3);
        // 备件库的评价不显示购买的规格
        commentHolder.spec.setVisibility(displayMode == 1 && comment.productColor != null ? View.VISIBLE : View.GONE);
        // The text is set even when the view is hidden, so a recycled row always carries this
        // comment's spec.
        commentHolder.spec.setText(comment.productColor);
        commentHolder.time.setText(comment.creationTime);
        // The tap ignores which comment was tapped and does nothing when no listener is set.
        commentHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCommentsRequested();
                }
            }
        });
    }

    static class CommentViewHolder extends CustomViewHolder<B2CGoodsComment.Comment> {
        TextView name;
        TextView content;
        TextView spec;
        TextView time;

        CommentViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.cmt_name);
            content = (TextView) itemView.findViewById(R.id.cmt_content);
            spec = (TextView) itemView.findViewById(R.id.cmt_spec);
            time = (TextView) itemView.findViewById(R.id.cmt_time);
        }
    }

    public interface CommentClickListener {
        void onCommentsRequested();
    }
}
