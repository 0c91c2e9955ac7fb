/*
 * Flow layout that replaces its children with tag chips: first one per SKU label, then one per
 * promotion text, each from its own layout and wrapped to content. Null lists add nothing, and
 * null or empty strings are skipped, so the child count can be lower than the two list sizes
 * combined.
 */
package com.jd.jalvadex.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.jalvadex.R;

import java.util.ArrayList;

import util.DensityUtil;

import widget.flow.FlowLayout;

/**
 * 显示tag的控件
 */

public class TagView extends FlowLayout {
    public TagView(Context context) {
        super(context);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTags(ArrayList<String> skuLables, ArrayList<String> promotionInfos) {
        // Clearing first makes each call a full replacement rather than an append.
        removeAllViews();
        //添加加标
        if (skuLables != null) {
            for (int i = 0; i < skuLables.size(); i++) {
                TextView textView = (TextView) View.inflate(getContext(), R.layout.layout_sku_tag, null);
                String tag = skuLables.get(i);
                if (!TextUtils.isEmpty(tag)) {
                    textView.setText(tag);
                    FlowLayout.FlowLayoutParams flp = new FlowLayout.FlowLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Label chips are spaced by 5dp on the right, promotion chips by 10dp.
                    flp.setMargins(0, 0, DensityUtil.dip2px(getContext(), 5), 0);
                    textView.setLayoutParams(flp);
                    // The params passed here become the child's layout params.
                    addView(textView, flp);
                }
            }
        }

        //添加促销
        if (promotionInfos != null) {
            for (int i = 0; i < promotionInfos.size(); i++) {
                TextView textView = (TextView) View.inflate(getContext(), R.layout.layout_sku_promotion_tag, null);
                String tag = promotionInfos.get(i);
                if (!TextUtils.isEmpty(tag)) {
                    textView.setText(tag);
                    FlowLayout.FlowLayoutParams flp = new FlowLayout.FlowLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    flp.setMargins(0, 0, DensityUtil.dip2px(getContext(), 10), 0);
                    textView.setLayoutParams(flp);
                    addView(textView, flp);
                }
            }
        }
    }
}
