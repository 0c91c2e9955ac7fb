/*
 * A FlexboxLayout that wraps onto new lines and shows one inflated TextView per string. Clicking a
 * tag passes its text to an optional listener.
 */
package com.jalvadex.view.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.jd.jalvadex.R;

import java.util.List;

/**
 * 自动换行的文字标签组, 点击标签回调其文字.
 */
public class TagView extends FlexboxLayout {

    public interface OnTagClickListener {
        void onTagClick(String tag);
    }

    public TagView(Context context) {
        this(context, null);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlexWrap(FlexWrap.WRAP);
    }

    public void setTags(List<String> tags, final OnTagClickListener listener) {
        // Existing tags are always removed first, so each call replaces the whole set; null tags
        // leave the view empty.
        removeAllViews();
        if (tags == null) return;
        for (final String tag : tags) {
            // Inflated with this as parent but not attached, so the layout's params are applied
            // when addView adds it.
            TextView view = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_search_hot_tag, this, false);
            view.setText(tag);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Each click handler captures its own tag string, and a null listener
                        // makes the tags do nothing.
                        listener.onTagClick(tag);
                    }
                }
            });
            addView(view);
        }
    }
}
