/*
 * Holds the picture list of the publish form, with an add cell appended while fewer than 12
 * pictures exist. Every change goes through setPics, which replaces the items and calls refresh.
 * refresh renumbers upPosition, marks the first picture as main and re-appends the add cell.
 * Callers therefore work on copies from getPics, which never contain the add cell. Upload results
 * are matched back by url plus upPosition, so a reorder during an upload can leave a later result
 * matching no picture.
 */
package com.jd.jalvadex.publish.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.jalvadex.R;
import com.jd.jalvadex.account.ImageLoader;
import com.jd.jalvadex.utils.ImageUrlUtils;
import com.jalvadex.goodspub.UpPicModel;

import java.util.ArrayList;
import java.util.List;

import refreshfragment.CustomViewHolder;
import refreshfragment.RecyclerAdapter;

/**
 * 发布商品的图片列表，最多 12 张。不满 12 张时末尾有一个 isAdd 的添加格。
 * status：0 本地、1 上传中、2 已上传、3 上传失败。第一张是主图。
 */
public class UploadPicAdapter extends RecyclerAdapter<UpPicModel, CustomViewHolder> {

    /**
     * Limit at which refresh stops appending the add cell; addPics itself does not cap the count.
     */
    public static final int MAX_PIC_COUNT = 12;

    private PicActionListener actionListener;
    /**
     * Read by the long-press handler: only while this is false does a long press on a picture hand
     * the holder to onPicDrag.
     */
    private boolean draggable = true;
    /**
     * When true, pictures that are not uploading show the close icon.
     */
    private boolean editable = false;

    public UploadPicAdapter(Context context) {
        super(context);
        loadMoreEnabled = false;
    }

    public void setActionListener(PicActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * 不含添加格的图片
     */
    public List<UpPicModel> getPics() {
        // Returns a new list, so changes to it reach the adapter only through setPics.
        List<UpPicModel> pics = new ArrayList<>();
        for (UpPicModel model : getItems()) {
            if (!model.isAdd) {
                pics.add(model);
            }
        }
        return pics;
    }

    public void setPics(List<UpPicModel> pics) {
        // A null list leaves only the add cell after refresh.
        getItems().clear();
        if (pics != null) {
            getItems().addAll(pics);
        }
        refresh();
    }

    public void addPics(List<UpPicModel> pics) {
        List<UpPicModel> all = getPics();
        // New pictures go after the existing ones; with 10 present and 5 added, all 15 are kept
        // and no add cell is shown.
        all.addAll(pics);
        setPics(all);
    }

    /**
     * 没有上传中或失败的图片
     */
    public boolean isAllUploaded() {
        // Also true when there are no pictures at all, or when every picture is local (0) or
        // uploaded (2).
        return getUploadState() == -1;
    }

    /**
     * 按顺序返回第一个上传中（1）或上传失败（3）的状态，都没有时返回 -1。
     */
    public int getUploadState() {
        for (UpPicModel model : getPics()) {
            // The first match in list order wins, so statuses 2, 3, 1 give 3.
            if (model.status == 1 || model.status == 3) {
                return model.status;
            }
        }
        return -1;
    }

    public void markUploadSuccess(String url, String backCode, int position) {
        // Matches on the upPosition the picture had when its upload started.
        UpPicModel model = findPic(url, position);
        if (model != null) {
            model.status = 2;
            model.backCode = backCode;
        }
        // Redraws the whole list even when no picture matched.
        notifyDataSetChanged();
    }

    public void markUploadFailed(String url, int position) {
        UpPicModel model = findPic(url, position);
        if (model != null) {
            model.status = 3;
        }
        notifyDataSetChanged();
    }

    public void updateProgress(String url, int position, int progress) {
        UpPicModel model = findPic(url, position);
        if (model != null) {
            // Only the matching row is redrawn; with no match nothing is redrawn.
            model.upProgress = progress;
            notifyItemChanged(getItems().indexOf(model));
        }
    }

    /**
     * 预览页返回：url 为空时删除该图，否则换成新图。
     */
    public void replacePic(int position, String url) {
        List<UpPicModel> pics = getPics();
        // position counts pictures only, so the add cell's index is rejected here.
        if (position < 0 || position >= pics.size()) {
            return;
        }
        if (url == null || url.length() == 0) {
            // Later pictures shift forward and refresh renumbers them; if the first one was
            // removed, the next becomes main.
            pics.remove(position);
        } else {
            pics.get(position).picUrl = url;
        }
        setPics(pics);
    }

    /**
     * 把该图设为主图并移到第一张
     */
    public void updateMainPic(int position, String url) {
        List<UpPicModel> pics = getPics();
        if (position < 0 || position >= pics.size()) {
            return;
        }
        // Example: pictures A, B, C with position 2 become C, A, B, and refresh marks C as main.
        UpPicModel model = pics.remove(position);
        // An empty or null url keeps the picture's current url.
        if (url != null && url.length() > 0) {
            model.picUrl = url;
        }
        pics.add(0, model);
        setPics(pics);
    }

    /**
     * 拖动交换两张图的位置
     */
    public void movePic(int from, int to) {
        List<UpPicModel> pics = getPics();
        if (from >= pics.size() || to >= pics.size()) {
            return;
        }
        // Removal then insertion moves the picture: from 0 to 2 turns A, B, C into B, C, A.
        pics.add(to, pics.remove(from));
        setPics(pics);
    }

    private UpPicModel findPic(String url, int position) {
        for (UpPicModel model : getPics()) {
            // Both position and url must match, so the same url at another position is not
            // touched.
            if (model.upPosition == position && model.picUrl != null && model.picUrl.equals(url)) {
                return model;
            }
        }
        return null;
    }

    /**
     * 重新编号、标记主图，不满时补上添加格
     */
    private void refresh() {
        // Taken before clearing, since getPics reads the current items and leaves out the old add
        // cell.
        List<UpPicModel> pics = getPics();
        getItems().clear();
        for (int i = 0; i < pics.size(); i++) {
            pics.get(i).upPosition = i;
            pics.get(i).isMainPic = i == 0;
        }
        getItems().addAll(pics);
        // At exactly 12 pictures no add cell is appended.
        if (pics.size() < MAX_PIC_COUNT) {
            UpPicModel addModel = new UpPicModel();
            addModel.picUrl = "add_pic";
            addModel.isAdd = true;
            getItems().add(addModel);
        }
        notifyDataSetChanged();
    }

    @Override
    public CustomViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new PicViewHolder(View.inflate(context, R.layout.item_upload_pic, null));
    }

    @Override
    public void bindItemViewHolder(CustomViewHolder holder, int position) {
        holder.bind(position, getItem(position));
    }

    public class PicViewHolder extends CustomViewHolder<UpPicModel> {

        ImageView goodsPic;
        ImageView addPic;
        TextView mainTag;
        TextView progressText;
        TextView reUpload;
        ImageView closeIcon;

        public PicViewHolder(View view) {
            super(view);
            goodsPic = (ImageView) view.findViewById(R.id.goods_pic);
            addPic = (ImageView) view.findViewById(R.id.add_pic);
            mainTag = (TextView) view.findViewById(R.id.main_tag);
            progressText = (TextView) view.findViewById(R.id.progress_text);
            reUpload = (TextView) view.findViewById(R.id.re_upload);
            closeIcon = (ImageView) view.findViewById(R.id.close_icon);
        }

        @Override
        public void bind(final int position, final UpPicModel model) {
            addPic.setVisibility(model.isAdd ? View.VISIBLE : View.GONE);
            goodsPic.setVisibility(model.isAdd ? View.GONE : View.VISIBLE);
            mainTag.setVisibility(!model.isAdd && model.isMainPic ? View.VISIBLE : View.GONE);
            progressText.setVisibility(!model.isAdd && model.status == 1 ? View.VISIBLE : View.GONE);
            progressText.setText(model.upProgress + "%");
            reUpload.setVisibility(!model.isAdd && model.status == 3 ? View.VISIBLE : View.GONE);
            // The close icon is hidden while a picture uploads (status 1) and whenever editing is
            // off.
            closeIcon.setVisibility(editable && !model.isAdd && model.status != 1 ? View.VISIBLE : View.GONE);
            if (!model.isAdd) {
                // Only real pictures load an image; the add cell's placeholder url is never
                // loaded.
                ImageLoader.getInstance().load(context, goodsPic, ImageUrlUtils.toDefaultImageUrl(model.picUrl));
            }
            // Listeners are set on every bind and capture this bind's position, which for a
            // picture equals its index in getPics because the add cell is always last.
            closeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passing null makes replacePic remove the picture.
                    replacePic(position, null);
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        actionListener.onPicClick(position, model);
                    }
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning false lets the long press fall through to default handling.
                    if (!draggable && !model.isAdd && actionListener != null) {
                        actionListener.onPicDrag(PicViewHolder.this);
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    public interface PicActionListener {
        void onPicClick(int position, UpPicModel model);

        void onPicDrag(RecyclerView.ViewHolder viewHolder);
    }
}
