/*
 * Lists menu entries in a RecyclerView, showing each entry's menuName in one row. A tap on a row
 * runs that entry's configs through CommonUseUtil.handleConfigMenuEvent. After that, if a
 * PopupWindow was supplied and is currently showing, the tap dismisses it. Data comes from
 * setConfigInfo and the popup from setPopupWindow, and neither setter refreshes the list.
 */
package com.jalvadex.shop_detail.adpater;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.jalvadex.R;
import com.jalvadex.shop_detail.beans.MenuInfo;
import com.jalvadex.shop_detail.utils.CommonUseUtil;

import java.util.ArrayList;

public class ShopCategoryItemAdapter extends RecyclerView.Adapter<ShopCategoryItemAdapter.MyViewHolder> {

    private final static int TYPE_MODE_1 = 1;
    private Context context;
    private ArrayList<MenuInfo> configInfo;
    /**
     * Optional popup that hosts this list; a click dismisses it only when it was set and is
     * showing.
     */
    private PopupWindow popupWindow;

    public void setPopupWindow(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    public ShopCategoryItemAdapter(Context context) {
        this.context = context;
    }

    public void setConfigInfo(ArrayList<MenuInfo> configInfo) {
        this.configInfo = configInfo;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_category, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final MenuInfo item = configInfo.get(position);
        holder.text.setText(item.menuName);
        holder.rl_whole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu action runs before the popup is dismissed, and the popup is closed
                // after any tap whatever the action did.
                CommonUseUtil.handleConfigMenuEvent(context,item.configs);
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as empty instead of throwing.
        return configInfo == null ? 0 : configInfo.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView text;
        RelativeLayout rl_whole;


        private void assignViews(View view) {
            text = (TextView) view.findViewById(R.id.text1);
            rl_whole = (RelativeLayout) view.findViewById(R.id.rl_whole);
        }


        public MyViewHolder(View view) {
            super(view);
            assignViews(view);
        }
    }
}
