/*
 * Dialog anchored to the bottom edge that lists choices in a RecyclerView. newInstance stores the
 * choices and a caller type in the arguments bundle so they survive recreation. onCreateView reads
 * the choices back and hands them, with the listener, to ItemAdapter in mode 4. The listener is a
 * plain field, so it must be set before the view is created, and it is null again after the system
 * recreates the fragment.
 */
package com.jalvadex.shop_detail.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.jd.jalvadex.R;
import com.jd.jalvadex.model.AdviceTypeInfo;
import com.jalvadex.shop_detail.adpater.ItemAdapter;

import java.util.ArrayList;

/**
 * 从底部弹出的单选列表（反馈类型、集市类型等），选中后回调
 */
public class AdviceTypeDialog extends DialogFragment {

    private OnTextSelectClickListener listener;

    /**
     * @param type 调用方的标识，1 反馈，2 集市
     */
    public static AdviceTypeDialog newInstance(ArrayList<AdviceTypeInfo> types, int type) {
        AdviceTypeDialog dialog = new AdviceTypeDialog();
        Bundle args = new Bundle();
        args.putSerializable("types", types);
        args.putInt("type", type);
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(OnTextSelectClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) {
            // Removes the title bar. This has to happen before the content view is set, which is
            // why it is done here and not in onStart.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.dialog_advice_type, container, false);
        RecyclerView list = (RecyclerView) view.findViewById(R.id.type_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        ItemAdapter adapter = new ItemAdapter(getContext(), ItemAdapter.TYPE_MODE_4);
        // The cast holds because newInstance stored an ArrayList under "types".
        adapter.setAdviceInfos((ArrayList<AdviceTypeInfo>) getArguments().getSerializable("types"));
        // The adapter gets the listener only once, here, so a later call to setListener does not
        // reach it.
        adapter.setListener(listener);
        list.setAdapter(adapter);
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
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
        // Done in onStart because the dialog's window exists by then. Full width and content
        // height keep it pinned to the bottom edge.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public interface OnTextSelectClickListener {
        void onTextClick(AdviceTypeInfo info, int position);
    }
}
