/*
 * Keeps the pictures of an upload grid of up to five cells, with a trailing add cell while there
 * is room, and draws each cell from its model's status. Upload callbacks report through
 * markUploaded, markFailed and updateProgress, which change a model only when both position and
 * URL still match; buildBackCodes and getUploadStatus then read the outcome. Statuses 0 and 2 show
 * the picture with a close icon, 1 shows the progress overlay, and 3 shows the retry state;
 * success sets 2, failure sets 3. The owning AdviceFragment gets the item count after most list
 * changes.
 */
package com.jd.jalvadex.mine.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jd.jalvadex.R;
import com.jd.jalvadex.account.ImageLoader;
import com.jd.jalvadex.mine.fragment.AdviceFragment;
import util.DensityUtil;
import com.jd.jalvadex.utils.ImageUrlUtils;
import com.jalvadex.goodspub.UpPicModel;
import com.jd.jalvadex.view.SquareImageView;

import java.util.ArrayList;
import java.util.List;

import refreshfragment.CustomViewHolder;
import refreshfragment.RecyclerAdapter;

public class AdviceUploadPicAdapter extends RecyclerAdapter<UpPicModel, CustomViewHolder> {
    private PicClickListener listener;
    private AdviceFragment fragment;

    /**
     * Joins the backCode of each model at status 2, in list order, as double-quoted strings
     * separated by commas; codes x1 and x2 give "x1","x2", and no uploaded picture gives an empty
     * string.
     */
    public String buildBackCodes() {
        String codes = "";
        for (UpPicModel model : getItems()) {
            if (model.status == 2) {
                if (codes.trim().length() > 0) {
                    codes += ",\"" + model.getBackCode() + "\"";
                } else {
                    codes += "\"" + model.getBackCode() + "\"";
                }
            }
        }
        return codes;
    }

    /**
     * Returns the status of the first model at 1 or 3, scanning in list order; -1 means neither
     * occurs, which includes an empty list.
     */
    public int getUploadStatus() {
        for (UpPicModel model : getItems()) {
            if (model.status == 1 || model.status == 3) {
                return model.status;
            }
        }
        return -1;
    }

    public AdviceUploadPicAdapter(AdviceFragment fragment) {
        super(fragment.getContext());
        this.fragment = fragment;
    }

    public void setListener(PicClickListener listener) {
        this.listener = listener;
    }

    /**
     * Drops a trailing add cell from the result by returning a subList view over the same items;
     * otherwise, or when empty, the item list itself comes back, so later adapter changes show
     * through either way.
     */
    public List<UpPicModel> getPics(){
        return getItems().size() == 0? getItems() :(getItems().get(getItems().size() - 1).isAdd ? getItems().subList(0, getItems().size() - 1) : getItems());
    }

    /**
     * Replaces the whole list, a null argument clearing it. An add cell is appended only below
     * five items: three pictures give four cells, five pictures give exactly five.
     */
    public void setPicList(List<UpPicModel> picList) {
        getItems().clear();
        picList = picList == null ? new ArrayList<UpPicModel>() : picList;
        getItems().addAll(picList);
        if (getItems().size() < 5) {
            UpPicModel bottomModel = new UpPicModel();
            bottomModel.picUrl = "add_pic";
            bottomModel.isAdd = true;
            getItems().add(bottomModel);
        }
        fragment.setPhotoTextVisible(getItems().size());
        notifyDataSetChanged();
    }

    /**
     * Removes the last cell first, which is where the add cell sits, then adds the new pictures
     * and a fresh add cell if still below five. Two pictures plus add cell, appending two, give
     * four pictures plus add cell; appending three gives five pictures and no add cell.
     */
    public void appendPics(List<UpPicModel> picList) {
        if (getItems().size() > 0) {
            getItems().remove(getItems().size() - 1);
        }
        picList = picList == null ? new ArrayList<UpPicModel>() : picList;
        getItems().addAll(picList);
        if (getItems().size() < 5) {
            UpPicModel bottomModel = new UpPicModel();
            bottomModel.picUrl = "add_pic";
            bottomModel.isAdd = true;
            getItems().add(bottomModel);
        }

        for (int i = 0; i < getItems().size(); i++) {
            getItems().get(i).upPosition = i;
        }
        fragment.setPhotoTextVisible(getItems().size());
        notifyDataSetChanged();
    }

    /**
     * Removes only when the cell at position holds url, so a stale position pointing at another
     * picture is ignored; url must be non-null, since equals is called on it.
     */
    public void removePicAt(int position, String url) {
        if (position < getItems().size() && url.equals(getItem(position).picUrl)) {
            getItems().remove(position);
            if (getItems().size() > 0) {
                // A removal can leave the list without a trailing add cell; one is restored if the
                // last item is a real picture.
                if (!getItems().get(getItems().size() - 1).isAdd) {
                    UpPicModel bottomModel = new UpPicModel();
                    bottomModel.picUrl = "add_pic";
                    bottomModel.isAdd = true;
                    getItems().add(bottomModel);
                }
            }
            getItems().get(0).isMainPic = true;
            for (int i = 0; i < getItems().size(); i++) {
                getItems().get(i).upPosition = i;
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Same removal, add-cell restore and renumbering as removePicAt but keyed by position alone;
     * each cell's close icon calls this.
     */
    public void removePic(int position) {
        if (position < getItems().size()) {
            getItems().remove(position);
            if (getItems().size() > 0) {
                if (!getItems().get(getItems().size() - 1).isAdd) {
                    UpPicModel bottomModel = new UpPicModel();
                    bottomModel.picUrl = "add_pic";
                    bottomModel.isAdd = true;
                    getItems().add(bottomModel);
                }
            }
            for (int i = 0; i < getItems().size(); i++) {
                getItems().get(i).upPosition = i;
            }
            fragment.setPhotoTextVisible(getItems().size());
            notifyDataSetChanged();
        }
    }

    /**
     * Stores status 2 and backCode only on a position and URL match; the fragment update and full
     * refresh happen either way.
     */
    public void markUploaded(String url, String backCode, int position) {
        if (position < getItems().size() && getItems().get(position).getPicUrl() != null
                && getItems().get(position).getPicUrl().equals(url)) {
            getItems().get(position).status = 2;
            getItems().get(position).backCode = backCode;
        }
        fragment.setPhotoTextVisible(getItems().size());
        notifyDataSetChanged();
    }

    public void markFailed(String url, int position) {
        if (position < getItems().size() && getItems().get(position).getPicUrl() != null
                && getItems().get(position).getPicUrl().equals(url)) {
            getItems().get(position).status = 3;
        }
        fragment.setPhotoTextVisible(getItems().size());
        notifyDataSetChanged();
    }

    /**
     * Stores progress, read as a percentage by bind, on a match, then rebinds only that one cell.
     */
    public void updateProgress(String url, int position, int progress) {
        if (position < getItems().size() && getItems().get(position).getPicUrl() != null
                && getItems().get(position).getPicUrl().equals(url)) {
            getItems().get(position).upProgress = progress;
        }
        notifyItemChanged(position);
    }

    @Override
    public CustomViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new CategoryGroupViewHolder(View.inflate(context, R.layout.item_advice_upload_pic, null));
    }

    @Override
    public void bindItemViewHolder(CustomViewHolder holder, int position) {
        holder.bind(position, getItem(position));
    }

    public class CategoryGroupViewHolder extends CustomViewHolder<UpPicModel> {

        @BindView(R.id.goods_pic) SquareImageView goodsPic;
        @BindView(R.id.gary_pic) SquareImageView garyPic;
        @BindView(R.id.gary_layout) View upProgress;
        @BindView(R.id.gary_bg) View garyBg;
        @BindView(R.id.progress_layout) LinearLayout progressLayout;
        @BindView(R.id.progress_text) TextView progressText;
        @BindView(R.id.add_pic) ImageView addPic;
        @BindView(R.id.re_upload) LinearLayout reUpload;
        @BindView(R.id.close_icon) ImageView closeIcon;

        public CategoryGroupViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(final int position, final UpPicModel model) {
            // The add cell shows only the grey picture and add icon.
            if(model.isAdd){
                garyPic.setVisibility(View.VISIBLE);
                upProgress.setVisibility(View.GONE);
                progressLayout.setVisibility(View.GONE);
                closeIcon.setVisibility(View.GONE);
                addPic.setVisibility(View.VISIBLE);
                reUpload.setVisibility(View.GONE);
            }else if(model.status == 0 || model.status == 2) {
                garyPic.setVisibility(View.GONE);
                upProgress.setVisibility(View.GONE);
                progressLayout.setVisibility(View.GONE);
                closeIcon.setVisibility(View.VISIBLE);
                addPic.setVisibility(View.GONE);
                reUpload.setVisibility(View.GONE);
                ImageLoader.getInstance().load(context, goodsPic, ImageUrlUtils.toDefaultImageUrl(model.picUrl));
            }else if(model.status == 1){
                garyPic.setVisibility(View.GONE);
                upProgress.setVisibility(View.VISIBLE);
                progressText.setText(model.upProgress + "%");
                // Overlay height is the remaining share: at 30% done it covers 70% of the cell.
                setProgressHeight(upProgress, 100 - model.upProgress);
                progressLayout.setVisibility(View.VISIBLE);
                closeIcon.setVisibility(View.GONE);
                addPic.setVisibility(View.GONE);
                reUpload.setVisibility(View.GONE);
                ImageLoader.getInstance().load(context, goodsPic, ImageUrlUtils.toDefaultImageUrl(model.picUrl));
            }else if(model.status == 3){
                // Resets progress so a retry starts from zero; garyBg is hidden here and in no
                // other branch.
                model.upProgress = 0;
                garyPic.setVisibility(View.VISIBLE);
                upProgress.setVisibility(View.GONE);
                progressLayout.setVisibility(View.GONE);
                closeIcon.setVisibility(View.VISIBLE);
                addPic.setVisibility(View.GONE);
                reUpload.setVisibility(View.VISIBLE);
                garyBg.setVisibility(View.GONE);
            }

            // Both listeners use the position captured at bind time until the cell is bound again.
            closeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removePic(position);
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.onItemClick(position, model);
                    }
                }
            });
        }

        @Override
        public void onClick(View v) {
        }

        /**
         * Sets the view's height to progressHeight percent of one cell's side, taken as screen
         * width minus 79dp split five ways. A 1080px screen at density 3 gives (1080 - 237) / 5 =
         * 168px, and 70 gives 117px. The view's layout params must be RelativeLayout params or the
         * cast fails.
         */
        private void setProgressHeight(View view, int progressHeight){
            int itemTotalWidth = (int) (((float) DensityUtil.getScreenWidth(context) - DensityUtil.dpToPx(79.0F)) / 5.0f);//五图
            view.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            params.height = (int) (itemTotalWidth *progressHeight /100.0f);
            view.setLayoutParams(params);
        }
    }

    /**
     * Receives taps on any cell, the add cell included, with the bound position and model.
     */
    public interface PicClickListener{
        void onItemClick(int position, UpPicModel model);
    }
}
