/*
 * Shows comment records in a RecyclerView, one item_person_common row per record. The adapter
 * creates a RecycleViewHolder per row and passes it the record for its position. bind() fills the
 * name, comment text, role and praise labels, a formatted time, a round avatar and a horizontal
 * strip of pictures parsed from pic. Taps open the commenter's profile or a web page for the
 * comment.
 */
package com.jd.jalvadex.mine.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hyphenate.easeui.utils.CircleTransform;
import com.ihongqiqu.util.TextUtil;
import com.jd.jalvadex.R;
import com.jd.jalvadex.mine.PersonSettingActivity;
import com.jd.jalvadex.utils.JsonListParser;
import com.jd.jalvadex.utils.ImageUrlUtils;
import com.jd.web.WebActivity;

import config.GlideConfig;
import config.ImageLoader;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.List;

import refreshfragment.CustomViewHolder;
import refreshfragment.RecyclerAdapter;

import widget.banner.HorizontalRecyclerView;

public class PersonCommonAdapter extends RecyclerAdapter<com.jd.jalvadex.model.Object, CustomViewHolder> {

    public PersonCommonAdapter(Context context) {
        super(context);
    }

    @Override
    public CustomViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new RecycleViewHolder(View.inflate(context, R.layout.item_person_common, null));
    }

    @Override
    public void bindItemViewHolder(CustomViewHolder holder, int position) {
        // All row filling is delegated to the holder, so RecycleViewHolder.bind decides everything
        // shown.
        holder.bind(getItem(position));
    }

    public class RecycleViewHolder extends CustomViewHolder<com.jd.jalvadex.model.Object> {
        @BindView(R.id.ly_head_right)
        LinearLayout lyHeadRight;
        @BindView(R.id.user_head)
        ImageView userHead;
        @BindView(R.id.user_name)
        TextView userName;
        @BindView(R.id.goods_type)
        TextView goodsType;
        @BindView(R.id.good_common)
        TextView goodCommon;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.goods_time)
        TextView goodsTime;
        @BindView(R.id.common_content)
        TextView commonContent;
        @BindView(R.id.common_Image)
        HorizontalRecyclerView commonImage;
        public List<String> pics;
        CommonImageAdapter imageAdapter;

        public RecycleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(final com.jd.jalvadex.model.Object item) {
            super.bind(item);
            //图片
            if (item.pic != null) {
                // pic holds a JSON string; a null pic, a null parsed list or an empty one all hide
                // the picture strip.
                pics = JsonListParser.parseStringList(item.pic);
                if (pics != null && pics.size() > 0) {
                    commonImage.setVisibility(View.VISIBLE);
                    // A fresh image adapter and horizontal layout manager are built on each bind,
                    // so a reused row never keeps the previous record's pictures.
                    imageAdapter = new CommonImageAdapter(context, item);
                    commonImage.setAdapter(imageAdapter);
                    LinearLayoutManager manager = new LinearLayoutManager(context);
                    manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    commonImage.getRecyclerView().setLayoutManager(manager);
                    imageAdapter.addAllItems(pics);
                } else {
                    commonImage.setVisibility(View.GONE);
                }
            } else {
                commonImage.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(item.nickName)) {
                userName.setText(item.nickName);
            } else {
                // Cleared rather than hidden, so a reused row never shows the previous record's
                // name.
                userName.setText("");
            }
            if (!TextUtils.isEmpty(item.context)) {
                commonContent.setText(item.context);
                commonContent.setVisibility(View.VISIBLE);
            } else {
                commonContent.setVisibility(View.GONE);
            }

            // isSeller 1 shows 买家 and any other non-null value 卖家; a null leaves the label's
            // existing text.
            if (item.isSeller != null) {
                goodsType.setText(item.isSeller == 1 ? "买家" : "卖家");
            }
            // commentMark 1 shows the 好评 label and any other value hides it; a null leaves its
            // visibility unchanged.
            if (item.commentMark != null) {
                if (item.commentMark == 1) {
                    goodCommon.setVisibility(View.VISIBLE);
                    goodCommon.setText("好评");
                } else {
                    goodCommon.setVisibility(View.GONE);
                }
            }
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // createTime must be epoch milliseconds as a decimal string, or Long.parseLong throws
            // NumberFormatException; the time is formatted in the device's default time zone.
            if (item.createTime != null)
                time.setText(sdf.format(new Timestamp(Long.parseLong(item.createTime))));
            // A non-empty icon is requested at GlideConfig.imageSize on both sides, centre-cropped
            // and drawn as a circle, with the default avatar as placeholder.
            if (!TextUtil.isEmpty(item.icon))
                ImageLoader.with(context).load(ImageUrlUtils.toQualityImageUrl(item.icon, GlideConfig.imageSize, GlideConfig.imageSize, 80)).centerCrop()
                        .placeholder(R.mipmap.default_autor)
                        .transform(new CircleTransform(context)).into(userHead);
            else
                userHead.setImageResource(R.mipmap.default_autor);

            // Avatar and name share one action; a null commentUin makes both taps do nothing.
            userHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.commentUin != null)
                        PersonSettingActivity.start(context, item.commentUin);
                }
            });
            userName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.commentUin != null)
                        PersonSettingActivity.start(context, item.commentUin);
                }
            });

            lyHeadRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String host = "http://" + ((PersonSettingActivity) context).getHost();
                    WebActivity.startWithTitle(context, host + item.commentId, "", false);
                }
            });
        }
    }
}
