/*
 * A bottom-sheet dialog that picks a delivery address one level at a time: province, city,
 * district, then street. Each pick is stored in selected at the current level and the path text is
 * rebuilt. loadLevel then fetches the next level's options from DataRepository, keyed by the
 * parent's id. The list only switches, and level only advances, once a non-empty reply arrives.
 * Selection ends after a street is chosen, or when a district turns out to have no streets; finish
 * then reports the picks to the listener and dismisses the dialog.
 */
package com.jd.jalvadex.detail_b2c;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.jalvadex.R;
import com.jd.jalvadex.account.DataRepository;
import com.jd.jalvadex.account.RequestCallback;
import com.jalvadex.goodspub.AddrInfo;

import java.util.ArrayList;
import java.util.List;

import response.ListResponse;

/**
 * 配送地址选择：省、市、区县、街道逐级选，没有街道的区县选完即结束。
 */
public class DialogAddr extends DialogFragment {

    private AddressSelectListener listener;
    /**
     * Picks by level index: 0 is province, 1 city, 2 district and 3 street. Entries above the
     * current level may still hold earlier picks.
     */
    private final AddrInfo[] selected = new AddrInfo[4];
    /**
     * The level whose options are on screen. It changes only inside the load callback.
     */
    private int level;
    /**
     * Options of the shown level, kept in the same order as the adapter's names so a clicked
     * position maps back to its AddrInfo.
     */
    private final List<AddrInfo> options = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView pathView;

    public static DialogAddr newInstance() {
        return new DialogAddr();
    }

    public void setAddressSelectListener(AddressSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.dialog_addr, container, false);
        pathView = (TextView) view.findViewById(R.id.addr_path);
        view.findViewById(R.id.addr_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ListView list = (ListView) view.findViewById(R.id.addr_list);
        adapter = new ArrayAdapter<>(getContext(), R.layout.item_addr_option, R.id.addr_name, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                choose(options.get(position));
            }
        });
        // Starts with the province list; every later level is loaded from choose.
        loadLevel(0);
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

    private void choose(AddrInfo info) {
        selected[level] = info;
        // Example: after picking province P and then city C at level 1, the header reads "P C".
        // The trailing space is trimmed.
        StringBuilder path = new StringBuilder();
        for (int i = 0; i <= level; i++) {
            path.append(selected[i].name).append(' ');
        }
        pathView.setText(path.toString().trim());
        if (level == 3) {
            finish();
        } else {
            loadLevel(level + 1);
        }
    }

    private void finish() {
        if (listener != null) {
            // The street is passed only if the street list was reached. When a district has no
            // streets, level is still 2 and street is null.
            listener.onAddressSelected(selected[0], selected[1], selected[2], level == 3 ? selected[3] : null);
        }
        dismiss();
    }

    private void loadLevel(final int newLevel) {
        RequestCallback<ListResponse<AddrInfo>> callback = new RequestCallback<ListResponse<AddrInfo>>() {
            @Override
            public void requestCallBack(boolean result, ListResponse<AddrInfo> data, String msg) {
                // adapter is set in onCreateView, so a null adapter means no view exists and the
                // reply is dropped.
                if (adapter == null) {
                    return;
                }
                // A failed or empty reply leaves the current list and level untouched. The
                // exception is the street level, where an empty list means the chosen district is
                // final.
                if (result && data != null && data.data != null && data.data.size() > 0) {
                    level = newLevel;
                    options.clear();
                    options.addAll(data.data);
                    adapter.clear();
                    for (AddrInfo info : options) {
                        adapter.add(info.name);
                    }
                    adapter.notifyDataSetChanged();
                } else if (newLevel == 3) {
                    // 该区县没有街道
                    finish();
                }
            }
        };
        DataRepository repository = DataRepository.getInstance();
        switch (newLevel) {
            case 0:
                repository.getProvinceList(getContext(), false, false, callback);
                break;
            case 1:
                repository.getCityList(getContext(), selected[0].id, false, callback);
                break;
            case 2:
                repository.getCountyList(getContext(), selected[1].id, false, callback);
                break;
            default:
                repository.getTownList(getContext(), selected[2].id, false, callback);
                break;
        }
    }

    public interface AddressSelectListener {
        void onAddressSelected(AddrInfo province, AddrInfo city, AddrInfo district, AddrInfo street);
    }
}
