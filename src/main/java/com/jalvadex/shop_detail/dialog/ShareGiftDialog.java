/*
 * Bottom-anchored dialog that lists coupons in a RecyclerView through ItemAdapter mode 3.
 * newInstance puts the coupons in the arguments bundle, onCreateView reads them back, and onStart
 * sizes the window. show raises isShowFlag and onDismiss clears it, so callers can tell whether
 * the dialog is currently up.
 */
package com.jalvadex.shop_detail.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.jd.jalvadex.R;
import com.jalvadex.shop_detail.adpater.ItemAdapter;
import com.jalvadex.shop_detail.beans.shareact.CouponBatchVO;

import java.util.ArrayList;

/**
 * 分享有礼：分享成功后弹出可领取的优惠券
 */
public class ShareGiftDialog extends DialogFragment {

    public boolean isShowFlag;

    public static ShareGiftDialog newInstance(ArrayList<CouponBatchVO> coupons) {
        ShareGiftDialog dialog = new ShareGiftDialog();
        Bundle args = new Bundle();
        args.putSerializable("coupons", coupons);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.dialog_share_gift, container, false);
        RecyclerView list = (RecyclerView) view.findViewById(R.id.coupon_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        ItemAdapter adapter = new ItemAdapter(getContext(), ItemAdapter.TYPE_MODE_3);
        // The cast matches the ArrayList that newInstance stored under "coupons".
        adapter.setCouponBatchVOS((ArrayList<CouponBatchVO>) getArguments().getSerializable("coupons"));
        list.setAdapter(adapter);
        // The close view only dismisses; onDismiss then clears isShowFlag.
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Set before super.show because the fragment transaction is committed later. A check made
        // right after this call already sees the dialog as shown.
        isShowFlag = true;
        super.show(manager, tag);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // This runs whenever the dialog closes, whether by back press, an outside tap or the close
        // view, so the flag is cleared on every path.
        isShowFlag = false;
        super.onDismiss(dialog);
    }
}
