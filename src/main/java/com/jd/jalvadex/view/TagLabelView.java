/*
 * Compound view that shows a search keyword with a type label beside it, inflated into itself from
 * item_history_word_tag2. bind and the two setters return the view itself, so calls can be
 * chained, e.g. new TagLabelView(ctx).bind(word, type).setLabelTextColor(color).
 */
package com.jd.jalvadex.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jd.jalvadex.R;

/**
 * 历史搜索记录view
 */
public class TagLabelView extends FrameLayout {
    TextView titleView;
    TextView labelView;

    public TagLabelView(Context context) {
        this(context, null);
    }

    public TagLabelView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so inflation happens on every construction path.
     */
    public TagLabelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attaching to this makes the inflated layout the FrameLayout's child, and the returned
        // view is this layout itself.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_history_word_tag2, this, true);
        titleView = (TextView) view.findViewById(R.id.tv_search_tag);
        labelView = (TextView) view.findViewById(R.id.tv_search_label);
    }

    public TagLabelView bind(String keyword, String keywordType) {
        titleView.setText(keyword);
        labelView.setText(keywordType);
        return this;
    }

    /**
     * label的文字颜色
     */
    public TagLabelView setLabelTextColor(int color) {
        labelView.setTextColor(color);
        return this;
    }

    /**
     * label的背景
     */
    public TagLabelView setLabelBackground(int res) {
        labelView.setBackgroundResource(res);
        return this;
    }
}
