/*
 * Adapts a RecyclerView to several market screens, one kind per instance, chosen by the
 * adapterType given to the constructor. getItemViewType returns that type for every position, and
 * onCreateViewHolder maps it to a layout and holder class. onBindViewHolder then dispatches by
 * holder class to one bind method, and getItemCount reads the list that matches the type. Lists
 * arrive through setters, and product rows nest a second instance of type 4 for their picture
 * strip. Row buttons post requests through SubNetWorkApi and, on success, either edit the local
 * list and call notifyDataSetChanged or ask the fragment to reload.
 */
package com.jd.jalvadex.market.madapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arjinmc.recyclerviewdecoration.RecyclerViewItemDecoration;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import util.DensityUtil;
import com.jd.jalvadex.R;
import com.jd.jalvadex.account.ImageLoader;
import com.jd.jalvadex.config.UrlConfig;
import com.jd.jalvadex.detail.ProductDetailActivity;
import com.jd.jalvadex.market.bean.MarketApplyProgress;
import com.jd.jalvadex.market.bean.MarketInfo;
import com.jd.jalvadex.market.bean.MarketLifeTypeInfo;
import com.jd.jalvadex.market.bean.MarketProduct;
import com.jd.jalvadex.market.bean.MarketTypeInfo;
import com.jd.jalvadex.market.bean.MarketUserList;
import com.jd.jalvadex.market.detail.MarketDetailActivity;
import com.jd.jalvadex.market.mactivity.MarketApplyReviewActivity;
import com.jd.jalvadex.market.mactivity.MarketManagerListActivity;
import com.jd.jalvadex.market.mfragment.MarketManagerFragment;
import com.jd.jalvadex.mine.PersonSettingActivity;
import com.jd.jalvadex.utils.DialogUtil;
import com.jd.jalvadex.utils.ImageUrlUtils;
import com.jd.jalvadex.view.SwipeLayout;
import com.jalvadex.shop_detail.network.SubNetWorkApi;
import com.jalvadex.shop_detail.views.RoundImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api.ApiCallback;
import refreshfragment.LoadingDialog;
import util.track.TrackUtils;

public class MarketItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read by the constructor, getItemViewType, getItemCount and the bind and response code. The
     * values handled are 1, 2, 3, 4, 6, 10, 11 and 12, and any other value gives zero rows.
     */
    private int adapterType;// 1 为生活圈2为全部市集3为市集管理4为文章配图
    private Activity context;
    private ArrayList<MarketLifeTypeInfo.LifeTypeInfo> lifeTypeList;
    private ArrayList<MarketTypeInfo.TypeInfo> typeList;
    private ArrayList<MarketUserList> userList;
    /**
     * Starts empty rather than null. deleteProduct removes from it by the bind-time position, and
     * setProductList can replace it with the caller's own list.
     */
    private ArrayList<MarketProduct> productList = new ArrayList<>();
    private List<String> imageUrls;
    private ArrayList<MarketInfo> marketList;
    /**
     * Starts empty with room for two entries, and bindProgress styles its first and last entries
     * differently.
     */
    private ArrayList<MarketApplyProgress> progressList = new ArrayList<>(2);

    /**
     * Target edge in pixels for Glide and for sized image URLs. It is set only for types 3, 4, 10
     * and 12 and stays 0 otherwise.
     */
    int imageSize;
    int spacing;

    /**
     * Only consulted by network responses: type 3 user removals and every pin change call
     * refreshData on it when it is set.
     */
    private MarketManagerFragment fragment;
    /**
     * Receives the name, id and position of a tapped row in types 1 and 2; taps are ignored while
     * it is null.
     */
    private MarketManagerFragment.ResultListener listener;

    /**
     * Built only for type 3 and shared by every nested picture strip. bindProduct removes it
     * before adding it, so a recycled row never holds it twice.
     */
    RecyclerViewItemDecoration itemDecoration;
    /**
     * Glide options chosen per type in the constructor. They stay null for types 1, 2, 6 and 11,
     * which never load through Glide.
     */
    RequestOptions requestOptions;

    /**
     * Only read by bindMarket for type 10, where the value 1 forces the manager layout for every
     * market even when market.master is false.
     */
    private int viewMode = 0;//1：管理者

    /**
     * Turns MarketInfo.createTime, which new Date(long) takes as epoch milliseconds, into a day
     * string for type 12 rows.
     */
    SimpleDateFormat dateFormat;

    /**
     * Setters only store the reference they receive and never notify RecyclerView, so callers
     * refresh the view themselves after replacing a list. Because the caller's list object is
     * kept, row removals in deleteUser and deleteProduct also change that object.
     */
    public void setFragment(MarketManagerFragment fragment) {
        this.fragment = fragment;
    }

    public void setListener(MarketManagerFragment.ResultListener listener) {
        this.listener = listener;
    }

    public void setProductList(ArrayList<MarketProduct> productList) {
        this.productList = productList;
    }

    public void setTypeList(ArrayList<MarketTypeInfo.TypeInfo> typeList) {
        this.typeList = typeList;
    }

    public void setLifeTypeList(ArrayList<MarketLifeTypeInfo.LifeTypeInfo> lifeTypeList) {
        this.lifeTypeList = lifeTypeList;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public void setUserList(ArrayList<MarketUserList> userList) {
        this.userList = userList;
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }

    public void setMarketList(ArrayList<MarketInfo> marketList) {
        this.marketList = marketList;
    }

    public void setProgressList(ArrayList<MarketApplyProgress> progressList) {
        this.progressList = progressList;
    }

    /**
     * Prepares image sizes and Glide options per type. The dp values given to DensityUtil.dip2px
     * are 40 for type 3, 96 for type 4 and 70 for types 10 and 12.
     */
    public MarketItemAdapter(Activity activity, int adapterType) {
        context = activity;
        this.adapterType = adapterType;
        if (adapterType == 3) {
            imageSize = DensityUtil.dip2px(context, 40);
            spacing = DensityUtil.dip2px(context, 10);
            // Type 3 gets circle-cropped avatars with the author placeholder, plus a divider
            // decoration of 10 dp thickness for the nested picture strips.
            requestOptions = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.mipmap.default_autor)
                    .circleCrop();
            itemDecoration = new RecyclerViewItemDecoration
                    .Builder(context)
                    .color("")
                    .thickness(DensityUtil.dip2px(context, 10))
                    .firstLineVisible(false)
                    .lastLineVisible(true)
                    .create();
        } else if (adapterType == 4) {
            imageSize = DensityUtil.dip2px(context, 96);
            // override makes Glide decode at the square imageSize rather than at the view's
            // measured size.
            requestOptions = new RequestOptions()
                    .centerCrop()
                    .override(imageSize, imageSize)
                    .placeholder(R.mipmap.default_pic);
        } else if (adapterType == 12 || adapterType == 10) {
            // Created here and again lazily in bindMarket, so type 12 rows always have a
            // formatter.
            dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            imageSize = DensityUtil.dip2px(context, 70);
            requestOptions = new RequestOptions()
                    .centerCrop()
                    .override(imageSize, imageSize)
                    .placeholder(R.mipmap.default_pic);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            // Types 10 and 12 share HolderType1 with different layouts, so both layouts need every
            // id that HolderType1 binds. A missing one makes the required lookup throw while the
            // holder is built.
            case 10:
                viewHolder = new HolderType1(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_market_mylist, parent, false));
                break;
            case 12:
                viewHolder = new HolderType1(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_market_apply_list, parent, false));
                break;
            case 11:
                viewHolder = new HolderType2(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_market_user_manager, parent, false));
                break;
            case 3:
                viewHolder = new HolderType3(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_market_sku_manager, parent, false));
                break;
            case 4:
                // Inflated with a null parent, so layout_ attributes on the layout's root are
                // dropped and RecyclerView assigns default layout params when it adds the view.
                viewHolder = new HolderType4(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mode_10, null));
                break;
            case 1:
            // Life-circle rows and market class rows share one text-only layout.
            case 2:
                viewHolder = new HolderType5(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_market_second_divide, parent, false));
                break;
            case 6:
                viewHolder = new HolderType6(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_market_apply, parent, false));
                break;
            default:
                Log.d("error", "viewholder is null");
        }


        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Every holder in an instance has the same class, so only one branch ever runs per
        // adapter. Because getItemCount returns 0 for a null list, each bind method runs only once
        // its list is set.
        if (holder instanceof HolderType1) {
            bindMarket((HolderType1) holder, position);
        } else if (holder instanceof HolderType2) {
            bindUser((HolderType2) holder, position);
        } else if (holder instanceof HolderType3) {
            bindProduct((HolderType3) holder, position);
        } else if (holder instanceof HolderType4) {
            bindImage((HolderType4) holder, position);
        } else if (holder instanceof HolderType5) {
            bindType((HolderType5) holder, position);
        } else if (holder instanceof HolderType6) {
            bindProgress((HolderType6) holder, position);
        }
    }

    private void bindMarket(HolderType1 holder, final int position) {
        // Returns without touching the views when the list is missing or shorter than position.
        if (marketList == null || marketList.size() <= position)
            return;

        final MarketInfo market = marketList.get(position);
        if (!TextUtils.isEmpty(market.marketName)) {
            // Names longer than seven characters are cut and marked, so "MarketPlace" (11 chars)
            // shows as "MarketP...". Empty names leave the view's text unchanged.
            if (market.marketName.length() > 7) {
                holder.name.setText(market.marketName.substring(0, 7) + "...");
            } else {
                holder.name.setText(market.marketName);
            }
        }
        // Requests an image sized to imageSize (70 dp in pixels for types 10 and 12) through
        // ImageUrlUtils, and falls back to the default picture when there is no URL.
        if (!TextUtils.isEmpty(market.img)) {
            Glide.with(holder.image.getContext())
                    .load(ImageUrlUtils.toSizedImageUrl(market.img, imageSize, imageSize))
                    .apply(requestOptions)
                    .into(holder.image);
        } else
            holder.image.setImageResource(R.mipmap.default_pic);

        if (adapterType == 10) {
            // Manager rows show item and member counts plus a manager entry that opens the manager
            // list. viewMode 1 turns this on for every row; otherwise market.master decides.
            if (viewMode == 1 || market.master) {
                holder.content.setText(market.itemCount + ""
                        + market.userCount + "");
                holder.textManager.setVisibility(View.VISIBLE);
                holder.textManager.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MarketManagerListActivity.start(context, market.marketId);
                    }
                });
            } else {
                // Non-manager rows hide the manager entry and show the item count with the view
                // count, using "0" when pvStr is empty.
                holder.textManager.setVisibility(View.GONE);
                holder.content.setText(market.itemCount + "" +
                        (TextUtils.isEmpty(market.pvStr) ? "0" : market.pvStr) + "");
            }

            // The distance and its separator view are shown together, and only for markets whose
            // type is 1 and that carry a distance string.
            if (!TextUtils.isEmpty(market.distance) && market.type == 1) {
                holder.tvDistance.setVisibility(View.VISIBLE);
                holder.bottom_view.setVisibility(View.VISIBLE);
                holder.tvDistance.setText(market.distance);
            } else {
                holder.tvDistance.setVisibility(View.GONE);
                holder.bottom_view.setVisibility(View.GONE);
            }
        } else if (adapterType == 12) {
            // Type 12 rows show the creation day, and their manager entry opens the application
            // review for applyId, passed as a string.
            if (dateFormat == null)
                dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            holder.content.setText(dateFormat.format(new Date(market.createTime)));
            holder.textManager.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TrackUtils.track("", "", "");
                    MarketApplyReviewActivity.start(context, market.applyId + "", 1);
                }
            });
        }

        holder.whole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps only the part before the first dot, so "1024.0" becomes "1024". The result
                // is written back to the market, so later taps skip the split.
                if (market.marketId.contains("."))
                    market.marketId = market.marketId.split("\\.")[0];
                MarketDetailActivity.start(context, market.marketId);
            }
        });
    }

    private void bindUser(HolderType2 holder, final int position) {
        // Called only for type 11, whose userList is non-null whenever rows exist. A null
        // userInfoModel leaves the name, join days and avatar as the view last showed them.
        final MarketUserList user = userList.get(position);
        MarketUserList.MarketUserInfoModel userInfoModel = user.userInfoModel;
        if (userInfoModel != null) {
            holder.name.setText(userInfoModel.nickName);
            holder.content.setText(userInfoModel.joinDay + "");
            ImageLoader.getInstance()
                    .loadAvatar(context, holder.userIcon,
                            ImageUrlUtils.toDefaultImageUrl(userInfoModel.icon),
                            R.mipmap.default_autor);
        }
        holder.swipelayout.setOnSwipeLayoutClickListener(new SwipeLayout.OnSwipeLayoutClickListener() {
            @Override
            public void onSwipeLayoutClick() {
                PersonSettingActivity.start(context, user.uin);
            }
        });

        ((LinearLayout) holder.swipelayout.getDeleteView()).getChildAt(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The remove action sits in the first child of the swipe layout's delete view,
                // which must be a LinearLayout. Confirming sends the bind-time position to
                // deleteUser, and the notifyDataSetChanged after a removal rebinds every row, so
                // later taps carry fresh positions.
                DialogUtil.showConfirmDialog(context, "确定将该市民移出本集市吗？", "", "", new DialogUtil.DialogCallback() {
                    @Override
                    public void confirmClick() {
                        deleteUser(user.marketId + "", user.uin, position);
                    }

                    @Override
                    public void cancelClick() {

                    }
                });
            }
        });
    }

    /**
     * Strips any decimal part from marketId, shows the loading dialog, and posts the market id and
     * uin. onFailure only dismisses the dialog, so the row stays.
     */
    private void deleteUser(String marketId, long uin, final int position) {
        if (marketId.contains(".")) {
            marketId = marketId.split("\\.")[0];
        }
        LoadingDialog.show(context);
        // post请求
        Map<String, String> params = new HashMap<>(2);

        String postUrl = UrlConfig.marketGatewayUrl + "market/deleteByUin";
        params.put("marketId", marketId);
        params.put("", uin + "");

        SubNetWorkApi.getInstance().startPostRequest(context, null,
                postUrl,
                params, new ApiCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        // The result is cast to String and its content is never inspected, so any
                        // success callback counts as a completed removal.
                        handleResponse((String) result);
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        LoadingDialog.dismiss();
                    }

                    public void handleResponse(String responseString) {
                        // Type 11 removes the row locally after re-checking the index. Type 3
                        // removes nothing locally and calls fragment.refreshData without
                        // dismissing the dialog here. Other types only close the dialog.
                        if (adapterType == 11 && userList != null && userList.size() > position) {
                            userList.remove(position);
                            notifyDataSetChanged();
                            LoadingDialog.dismiss();
                        } else if (adapterType == 3 && fragment != null) {
                            fragment.refreshData();
                        } else {
                            LoadingDialog.dismiss();
                        }
                    }
                });
    }

    private void bindProduct(HolderType3 holder, final int position) {
        // Only reached for type 3. The product object is captured by every click handler below, so
        // they act on the data bound at this moment.
        final MarketProduct product = productList.get(position);

        holder.tvName.setText(product.nickname);
        holder.tvTime.setText(product.lastOpenAppTimeTip);

        // The two flags select one of three info texts, and the line is hidden only when both are
        // false.
        if (product.verifyAuthUser && product.xbUser) {
            holder.tvInfo.setVisibility(View.VISIBLE);
            holder.tvInfo.setText("已实名认证 | 已开通小白信用");
        } else if (product.verifyAuthUser && !product.xbUser) {
            holder.tvInfo.setVisibility(View.VISIBLE);
            holder.tvInfo.setText("");
        } else if (!product.verifyAuthUser && product.xbUser) {
            holder.tvInfo.setVisibility(View.VISIBLE);
            holder.tvInfo.setText("已开通小白信用");
        } else {
            holder.tvInfo.setVisibility(View.GONE);
        }

        holder.textPrice.setText(product.sellPrice + "");


        // isTop 1 shows the pin label and prefixes the description with spaces. The same isTop
        // value is later passed to updateTop to choose between pinning and unpinning.
        if (product.isTop == 1) {
            holder.top.setVisibility(View.VISIBLE);
            holder.tvContent.setText("             " + product.charactersDesc);
            holder.tvCancelTop.setText("");
        } else {
            holder.top.setVisibility(View.GONE);
            holder.tvContent.setText(product.charactersDesc);
            holder.tvCancelTop.setText("");
        }

        if (!TextUtils.isEmpty(product.position)) {
            holder.tvFrom.setText("" + product.position);
        }


        // Icons that do not start with "http", such as protocol-relative ones beginning with "//",
        // get "https:" in front. The result is stored in the product, so rebinding does not repeat
        // it.
        if (!TextUtils.isEmpty(product.icon) && !product.icon.startsWith("http"))
            product.icon = "https:" + product.icon;

        Glide.with(holder.image.getContext())
                .load(ImageUrlUtils.toSizedImageUrl(product.icon, imageSize, imageSize))
                .apply(requestOptions)
                .into(holder.image);

        // The nested strip is reconfigured on every bind with a horizontal layout manager and a
        // fresh child adapter. The shared decoration is removed first, because adding it again
        // without removal would stack another divider on a recycled holder.
        holder.imageRecyc.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        holder.imageRecyc.setHasFixedSize(true);
        holder.imageRecyc.setNestedScrollingEnabled(false);
        holder.imageRecyc.removeItemDecoration(itemDecoration);
        holder.imageRecyc.addItemDecoration(itemDecoration);
        // The child instance is of type 4 and is fed product.pics. It builds its own 96 dp Glide
        // options in its constructor and shares only context with this adapter.
        MarketItemAdapter adapter = new MarketItemAdapter(context, 4);
        adapter.setImageUrls(product.pics);
        holder.imageRecyc.setAdapter(adapter);

        // Opens product detail after dropping any decimal part of commodityId. An id that is still
        // not a valid long is caught and logged, and the tap then does nothing.
        holder.whole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String postId = product.commodityId;
                    if (postId.contains("."))
                        postId = postId.split("\\.")[0];
                    ProductDetailActivity.launch(context, Long.parseLong(postId));
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                }

            }
        });

        // Same action as the whole-row tap, attached to view_recycler as well.
        holder.view_recycler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String postId = product.commodityId;
                    if (postId.contains("."))
                        postId = postId.split("\\.")[0];
                    ProductDetailActivity.launch(context, Long.parseLong(postId));
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                }
            }
        });

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonSettingActivity.start(context, product.uin);
            }
        });

        // Passes the bind-time isTop: 0 pins the product, and any other value unpins it.
        holder.tvCancelTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackUtils.track("", "", "");
                updateTop(product.marketId, product.commodityId, position, product.isTop);
            }
        });

        // Removes the user behind this product from the market. Under type 3, a successful
        // response reloads through the fragment instead of editing productList.
        holder.tvRemoveUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showConfirmDialog(context, "确定将该市民移出本集市吗？", "", "", new DialogUtil.DialogCallback() {
                    @Override
                    public void confirmClick() {

                        TrackUtils.track("", "", "");
                        deleteUser(product.marketId, product.uin, position);
                    }

                    @Override
                    public void cancelClick() {

                    }
                });
            }
        });

        // Removes only this product. A successful response deletes the row at the bind-time
        // position from productList and rebinds everything.
        holder.tvRemoveSku.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showConfirmDialog(context, "确定将该商品移出本集市吗？", "", "", new DialogUtil.DialogCallback() {
                    @Override
                    public void confirmClick() {

                        TrackUtils.track("", "", "");
                        deleteProduct(product.marketId, product.commodityId, position);
                    }

                    @Override
                    public void cancelClick() {

                    }
                });
            }
        });

    }

    /**
     * Both ids lose any decimal part, so "88.0" becomes "88". isTop 0 posts to setTopCommodity,
     * and any other value posts to topCancel.
     */
    private void updateTop(String marketId, String commodityId, final int position, int isTop) {
        if (marketId.contains(".")) {
            marketId = marketId.split("\\.")[0];
        }
        if (commodityId.contains(".")) {
            commodityId = commodityId.split("\\.")[0];
        }
        LoadingDialog.show(context);

        Map<String, String> params = new HashMap<>(2);
        String postUrl;
        if (isTop == 0) {
            postUrl = UrlConfig.marketGatewayUrl + "market/top/setTopCommodity";
        } else {
            postUrl = UrlConfig.marketGatewayUrl + "market/top/topCancel";
        }

        params.put("marketId", marketId);
        params.put("commodityId", commodityId);

        SubNetWorkApi.getInstance().startPostRequest(context, null, postUrl, params, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResponse((String) result);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                LoadingDialog.dismiss();
            }

            public void handleResponse(String responseString) {
                // With a fragment set, the data reloads and the dialog is not dismissed here.
                // Without one, only the dialog closes, and the row keeps its old pin state until
                // it is rebound with new data.
                if (fragment != null)
                    fragment.refreshData();
                else {
                    LoadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Same id cleanup as updateTop, then posts both ids. Unlike deleteUser, success removes the
     * row locally for any adapter type.
     */
    private void deleteProduct(String marketId, String commodityId, final int position) {
        if (marketId.contains(".")) {
            marketId = marketId.split("\\.")[0];
        }
        if (commodityId.contains(".")) {
            commodityId = commodityId.split("\\.")[0];
        }
        LoadingDialog.show(context);

        Map<String, String> params = new HashMap<>(2);
        String postUrl = UrlConfig.marketGatewayUrl + "market/deleteByCommodityId";

        params.put("marketId", marketId);
        params.put("commodityId", commodityId);

        SubNetWorkApi.getInstance().startPostRequest(context, null, postUrl, params, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResponse((String) result);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                LoadingDialog.dismiss();
            }

            public void handleResponse(String responseString) {
                // Uses the position captured at bind time. notifyDataSetChanged then rebinds all
                // rows, so their captured positions follow the shortened list.
                productList.remove(position);
                notifyDataSetChanged();
                LoadingDialog.dismiss();
            }
        });
    }

    private void bindImage(HolderType4 holder, final int position) {
        // Reached only when imageUrls is non-null, since getItemCount returns 0 otherwise. Each
        // URL is resized to the 96 dp edge set in the constructor, and an empty entry shows the
        // default picture.
        String url = imageUrls.get(position);
        if (!TextUtils.isEmpty(url)) {
            Glide.with(holder.imageView.getContext())
                    .load(ImageUrlUtils.toSizedImageUrl(url, imageSize, imageSize))
                    .apply(requestOptions)
                    .into(holder.imageView);
        } else
            holder.imageView.setImageResource(R.mipmap.default_pic);
    }

    private void bindType(HolderType5 holder, final int position) {
        // Type 1 lists life circles and type 2 lists market classes, both on the same text row.
        // The listener gets the shown name, the id as a string and the row position.
        if (adapterType == 1) {
            final MarketLifeTypeInfo.LifeTypeInfo lifeType = lifeTypeList.get(position);
            holder.textView.setText(lifeType.lifecircleName);
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onResult(lifeType.lifecircleName, lifeType.circleId + "", position);
                }
            });
        } else if (adapterType == 2) {
            final MarketTypeInfo.TypeInfo typeInfo = typeList.get(position);
            holder.textView.setText(typeInfo.className);
            // Clears all four compound drawables from the layout, so class rows show text only.
            holder.textView.setCompoundDrawables(null, null, null, null);
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        TrackUtils.track("", typeInfo.classId + "", typeInfo.className + "");
                        listener.onResult(typeInfo.className, typeInfo.classId, position);
                    }
                }
            });
        }

    }

    private void bindProgress(HolderType6 holder, int position) {
        MarketApplyProgress progress = progressList.get(position);
        holder.tvTime.setText(progress.time);
        holder.tvContent.setText(progress.content);
        // Only the first and last entries get their lines and icon set here; entries in between
        // are not styled by this method.
        if (position == 0) {
            holder.lineTop.setVisibility(View.VISIBLE);
            holder.ivIcon.setBackgroundResource(R.drawable.gray_circle);
            holder.lineBottom.setVisibility(View.INVISIBLE);
            holder.tvTime.setTextColor(Color.parseColor(""));
            holder.tvContent.setTextColor(Color.parseColor(""));
        }
        if (position == progressList.size() - 1) {
            holder.lineTop.setVisibility(View.GONE);
            holder.ivIcon.setBackgroundResource(R.mipmap.market_icon_apply);
            holder.lineBottom.setVisibility(View.VISIBLE);
            holder.tvTime.setTextColor(Color.parseColor(""));
            holder.tvContent.setTextColor(Color.parseColor(""));
        }

    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list and for any type not listed, so an unset list simply shows
        // nothing.
        int count = 0;
        switch (adapterType) {
            case 12:
            case 10:
                if (marketList != null)
                    count = marketList.size();
                break;
            case 11:
                if (userList != null)
                    count = userList.size();
                break;
            case 3:
                if (productList != null)
                    count = productList.size();
                break;
            case 4:
                if (imageUrls != null)
                    count = imageUrls.size();
                break;
            case 1:
                if (lifeTypeList != null)
                    count = lifeTypeList.size();
                break;
            case 2:
                if (typeList != null)
                    count = typeList.size();
                break;
            case 6:
                if (progressList != null)
                    count = progressList.size();
                break;
            default:
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per adapter instance, so RecyclerView never mixes holder classes within
        // it.
        return adapterType;
    }

    /**
     * Holder for types 10 and 12. Its fields are assigned by
     * MarketItemAdapter$HolderType1_ViewBinding, which ButterKnife.bind instantiates.
     */
    public class HolderType1 extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        RoundImageView image;
        @BindView(R.id.text_manager)
        TextView textManager;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.whole)
        ConstraintLayout whole;
        @BindView(R.id.tv_distance)
        TextView tvDistance;
        @BindView(R.id.bottom_view)
        View bottom_view;

        public HolderType1(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Holder for type 11 user rows; its swipelayout supplies the delete view that bindUser wires.
     */
    public class HolderType2 extends RecyclerView.ViewHolder {
        @BindView(R.id.user_icon)
        ImageView userIcon;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.whole)
        ConstraintLayout whole;
        @BindView(R.id.swipe_delete)
        TextView swipeDelete;
        @BindView(R.id.swipelayout)
        SwipeLayout swipelayout;

        public HolderType2(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Holder for type 3 product rows. R.id.image is an ImageView here but a RoundImageView in
     * HolderType1, which works because each holder reads its own layout.
     */
    public class HolderType3 extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.text_price)
        TextView textPrice;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_info)
        TextView tvInfo;
        @BindView(R.id.image_recyc)
        RecyclerView imageRecyc;
        @BindView(R.id.top)
        TextView top;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_from)
        TextView tvFrom;
        @BindView(R.id.tv_cancel_top)
        Button tvCancelTop;
        @BindView(R.id.tv_remove_sku)
        Button tvRemoveSku;
        @BindView(R.id.tv_remove_user)
        Button tvRemoveUser;
        @BindView(R.id.whole)
        ConstraintLayout whole;
        @BindView(R.id.view_recycler)
        View view_recycler;

        public HolderType3(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Holder for the type 4 picture cells; its field name differs from the id it binds.
     */
    public class HolderType4 extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        ImageView imageView;

        public HolderType4(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Holder for types 1 and 2, holding a single text view.
     */
    public class HolderType5 extends RecyclerView.ViewHolder {
        @BindView(R.id.textView)
        TextView textView;

        public HolderType5(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Holder for type 6 progress entries, with the two line views that bindProgress toggles.
     */
    public class HolderType6 extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.line_top)
        View lineTop;
        @BindView(R.id.line_bottom)
        View lineBottom;

        public HolderType6(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
