/*
 * Builds a home card showing a category's logo, image and description, plus a count fetched from
 * the server. init inflates the layout and binds its views. setData fills them from a CateGory and
 * wires both the card and the more link to open the category url in WebActivity. It then calls
 * getPublishItemUsers, whose POST response sets the count text.
 */
package com.jd.jalvadex.home.view;

import response.ApiResponse;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ihongqiqu.http.HttpRequest;
import com.ihongqiqu.http.SuccessCallback;
import com.jd.jalvadex.R;
import com.jd.jalvadex.utils.ImageUrlUtils;
import com.jd.web.WebActivity;
import com.jalvadex.home.CateGory;

import config.GlideConfig;
import config.ImageLoader;

import util.ViewUtil;

public class C2CView extends FrameLayout {
    @BindView(R.id.header)
    C2CAnimationView c2CAnimationView;

    @BindView(R.id.logo)
    ImageView logView;

    @BindView(R.id.more)
    TextView more;

    @BindView(R.id.image)
    ImageView imageView;

    @BindView(R.id.title)
    TextView titleView;

    @BindView(R.id.count)
    TextView countView;

    @BindView(R.id.cardview)
    CardView cardview;


    public C2CView(@NonNull Context context) {
        super(context);
        init();
    }

    public C2CView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public C2CView(@NonNull Context context, @Nullable AttributeSet attrs,
            @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View.inflate(getContext(), R.layout.layout_c2c, this);
        ButterKnife.bind(this, this);
        // Forces the more link visible when the view is created.
        more.setVisibility(VISIBLE);
    }

    public void setData(final CateGory category) {
        // A null category leaves every view and listener unchanged and sends no request.
        if (category != null) {
            // The logo comes from titleImg, while the main image uses img requested at
            // GlideConfig.imageSize in both dimensions.
            ImageLoader.with(getContext()).load(ImageUrlUtils.toImageUrl(category.titleImg)).fitCenter()
                    .placeholder(R.mipmap.default_banner).into(logView);
            ImageLoader.with(getContext()).load(
                    ImageUrlUtils.toQualityImageUrl(category.img, GlideConfig.imageSize, GlideConfig.imageSize, 70))
                    .fitCenter().placeholder(R.mipmap.default_banner).into(imageView);
            // An empty or null desc keeps whatever title text is already shown.
            if (!TextUtils.isEmpty(category.desc)) {
                titleView.setText(category.desc);
            }
            cardview.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap is ignored whenever ViewUtil.isFastClick reports true.
                    if (ViewUtil.isFastClick())return;
                    WebActivity.startWithTitle(getContext(),category.url, "", false);
                }
            });
            more.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(ViewUtil.isFastClick()) return;
                    WebActivity.startWithTitle(getContext(), category.url, "", false);
                }
            });
            // Each setData call replaces both click listeners and sends a new request.
            getPublishItemUsers();
        }
    }

    /**
     * Posts to commodity/v1/getPublishItemUsers and reads the body as an ApiResponse whose data is
     * a string. For data "1200" the count reads "1200+大家都在这".
     */
    public void getPublishItemUsers() {
        new HttpRequest().url("commodity/v1/getPublishItemUsers").callback(new SuccessCallback() {
            @Override
            public void onSuccess(String body) {
                try {
                    ApiResponse<String> response = new Gson().fromJson(body,
                            new TypeToken<ApiResponse<String>>() {
                            }.getType());
                    // A null response or empty data leaves the count text unchanged.
                    if (response != null && !TextUtils.isEmpty(response.data)) {
                        countView.setText(response.data + "+大家都在这");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).method("post").execute();
    }
}
