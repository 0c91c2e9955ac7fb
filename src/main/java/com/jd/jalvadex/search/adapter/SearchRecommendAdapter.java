/*
 * Lists suggested search keywords from one SuggestKeywordsInfo.DataEntity in a RecyclerView, one
 * row per entry of its suggest list. Each row shows the entry's name. When the entry's isShow flag
 * is set, the row also shows a colored HTML label chosen by the entry's biz type. A click hands
 * the row's name and biz type to the registered listener. Register the listener before rows are
 * bound, because the click handler is only attached inside onBindViewHolder.
 */
package com.jd.jalvadex.search.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jd.jalvadex.R;
import com.jalvadex.search.SuggestKeywordsInfo;

public class SearchRecommendAdapter extends RecyclerView.Adapter<SearchRecommendAdapter.RecommendSearchViewHolder> {

    /**
     * Held as passed in; getItemCount treats a null entity or a null suggest list as zero rows.
     */
    private SuggestKeywordsInfo.DataEntity data;

    private OnRecommendClickListener itemClickListener;

    public interface OnRecommendClickListener {

        /**
         * Receives the clicked view, the position captured when the row was bound, and the entry's
         * name and biz type.
         */
        void onRecommendClick(View view, int position, String keyword, int biztype);
    }

    public void setOnRecommendClickListener(OnRecommendClickListener listener){
        itemClickListener = listener;
    }
    public SearchRecommendAdapter(SuggestKeywordsInfo.DataEntity data) {
        this.data = data;
    }

    @Override
    public RecommendSearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_search, parent, false);
        return new RecommendSearchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecommendSearchViewHolder holder, final int position) {
        // Only called for positions below getItemCount, so the suggest list is non-null here. A
        // null entry returns early, and the recycled row keeps the text, label and click handler
        // from its previous binding.
        SuggestKeywordsInfo.DataEntity.SuggestEntity suggestEntity = data.getSuggest().get(position);
        if(suggestEntity == null){
            return;
        }
        String keyword = suggestEntity.getName();
        holder.tvRecommendKeyword.setText(keyword);

        // The entry is stored as the view's tag, so the click handler reads whatever entry is
        // bound to this view at click time.
        holder.itemView.setTag(suggestEntity);

        int biztype = suggestEntity.getBizType();
        // The label shows only when isShow is true and the biz type is 1, 2, 4 or 6. Any other
        // value hides it: isShow true with biz type 3 gives GONE.
        if(suggestEntity.isShow()){
            holder.tvRecommendCategory.setVisibility(View.VISIBLE);
            switch (biztype) {
                case 1:
                    holder.tvRecommendCategory.setText(Html.fromHtml("在<font color=\"#5ec9d5\">拍拍优品</font>中搜索"));
                    break;
                case 2:
                    holder.tvRecommendCategory.setText(Html.fromHtml("在<font color=\"#e09d34\">回收</font>中搜索"));
                    break;
                case 4:
                    holder.tvRecommendCategory.setText(Html.fromHtml("在<font color=\"#f68a68\">个人闲置</font>中搜索"));
                    break;
                case 6:
                    holder.tvRecommendCategory.setText(Html.fromHtml("在<font color=\"#768bf2\">分期用</font>中搜索"));
                    break;
                default:
                    holder.tvRecommendCategory.setVisibility(View.GONE);
                    break;
            }
        }else{
            holder.tvRecommendCategory.setVisibility(View.GONE);
        }

        //回调结果操作
        if(itemClickListener != null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SuggestKeywordsInfo.DataEntity.SuggestEntity suggestEntityItemView = (SuggestKeywordsInfo.DataEntity.SuggestEntity) v.getTag();
                    // Name and biz type come from the tag, and position comes from the final
                    // parameter of this bind call.
                    itemClickListener.onRecommendClick(v, position, suggestEntityItemView.getName(), suggestEntityItemView.getBizType());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return (data != null && data.getSuggest() != null) ? data.getSuggest().size() : 0;
    }

    /**
     * ButterKnife.bind in the constructor fills both fields through the matching _ViewBinding
     * class, which looks them up by id.
     */
    class RecommendSearchViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_recommend_keyword)
        TextView tvRecommendKeyword;
        @BindView(R.id.tv_recommend_category)
        TextView tvRecommendCategory;

        public RecommendSearchViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
