/*
 * Fills a recycler list with invited users. createItemViewHolder inflates the row layout and wraps
 * it in RecycleViewHolder, whose constructor binds the three views. bindItemViewHolder passes the
 * item at the given position to the holder's bind, which loads a thumbnail avatar and sets the
 * name and a joined-days label. Tapping a row opens the profile of the user last bound to that
 * holder.
 */
package com.jd.jalvadex.market.madapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jd.jalvadex.R;
import com.jd.jalvadex.account.ImageLoader;
import com.jd.jalvadex.market.bean.InviteUserModel;
import com.jd.jalvadex.mine.PersonSettingActivity;
import com.jd.jalvadex.utils.ImageUrlUtils;

import config.GlideConfig;

import refreshfragment.CustomViewHolder;
import refreshfragment.RecyclerAdapter;

public class InviteUserAdapter  extends RecyclerAdapter<InviteUserModel, CustomViewHolder>{

    public  InviteUserAdapter(Context context){
        super(context);
    }

    @Override
    public CustomViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself; the parent is
        // passed only so the layout params are resolved against it.
        RecycleViewHolder recycleViewHolder = new RecycleViewHolder(LayoutInflater.from(context).inflate(R.layout.item_invite_user, parent,false));
        return recycleViewHolder;
    }

    @Override
    public void bindItemViewHolder(CustomViewHolder holder, int position) {
        holder.bind(position,getItem(position));
    }

    public class RecycleViewHolder extends CustomViewHolder<InviteUserModel> {

        @BindView(R.id.user_icon)
        ImageView userIcon;
        @BindView(R.id.user_name)
        TextView userName;

        @BindView(R.id.user_in_time)
        TextView userInTime;

        public RecycleViewHolder(View itemView) {
            super(itemView);
            // The views are bound once per inflated row and then reused by every later bind call
            // on the same holder.
            ButterKnife.bind(this,itemView);
        }

        @Override
        public void bind(int position, InviteUserModel data) {
            super.bind(position, data);
            // The thumbnail size is passed for both dimensions, with 70 as the last argument to
            // toQualityImageUrl, before the avatar loader fetches the image.
            ImageLoader.getInstance().loadAvatar(context, userIcon, ImageUrlUtils.toQualityImageUrl(data.userIcon,GlideConfig.THUMBNAIL_SIZE,GlideConfig.THUMBNAIL_SIZE,70));

            userName.setText(data.userName);
            // With inDays 5 the label reads 加入集市5天.
            userInTime.setText("加入集市"+data.inDays + "天");
        }

        @Override
        public void onClick(View v) {
            super.onClick(v);
            // Uses the holder's stored data rather than a position, so the profile opened is
            // the one last bound to this row.
            openUserProfile(data);
        }
    }

    private void openUserProfile(InviteUserModel invitedUser) {
        // The invited user's uin picks which profile screen opens.
        PersonSettingActivity.start(context, invitedUser.uin);
    }
}
