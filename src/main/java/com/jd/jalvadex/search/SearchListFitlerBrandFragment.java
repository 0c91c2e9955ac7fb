/*
 * Shows the brands of a search result in an expandable list whose groups all stay open, with an
 * alphabetic side bar that jumps to a group, and reports back to a host through
 * BrandSelectedListener. The host hands in data with setBrandResult, which keeps the given result
 * in selectedResult and the return of ObjectCloner.copy in filteredResult, and the list is built
 * from filteredResult. setBrandResult may run before or after onCreateView: before, only the
 * fields are set and setupList reads filteredResult later; after, it refreshes the existing
 * adapter and side bar. The confirm button hands the listener a result taken from filteredResult,
 * while the back button only signals onBackClicked.
 */
package com.jd.jalvadex.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jd.jalvadex.R;
import com.jd.jalvadex.search.adapter.SearchListBrandExpandableListAdapter;
import com.jd.jalvadex.utils.ObjectCloner;
import com.jalvadex.search.SearchQuery;
import com.jalvadex.search.SearchResult;
import com.jalvadex.view.index.SideBar;

public class SearchListFitlerBrandFragment extends Fragment {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.elv_search_filter_brands)
    ExpandableListView elvSearchFilterBrands;
    @BindView(R.id.sb_index)
    SideBar sbIndex;
    Unbinder unbinder;
    private SearchListBrandExpandableListAdapter brandAdapter;
    SearchQuery query;
    SearchResult selectedResult;
    /**
     * Result the list is built from; setupList and setBrandResult feed its brand list to the
     * adapter, and confirming derives selectedResult from it.
     */
    SearchResult filteredResult;

    public void setQuery(SearchQuery query) {
        this.query = query;
    }

    /**
     * May be null; each call site checks it, and onDetach clears it.
     */
    private BrandSelectedListener brandSelectedListener;

    public void setBrandSelectedListener(BrandSelectedListener brandSelectedListener) {
        this.brandSelectedListener = brandSelectedListener;
    }


    public SearchListFitlerBrandFragment() {
    }

    public static SearchListFitlerBrandFragment newInstance(String param1, String param2) {
        SearchListFitlerBrandFragment fragment = new SearchListFitlerBrandFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_list_fitler_brand, container, false);
        // Binding must come before setupList, which reads elvSearchFilterBrands and sbIndex; the
        // returned Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        setupList();
        return view;
    }

    private void setupList() {

        brandAdapter = new SearchListBrandExpandableListAdapter(getContext());
        // Null when setBrandResult has not been called yet, leaving the adapter empty until
        // setBrandResult fills it.
        if (filteredResult != null)
            brandAdapter.setBrands(filteredResult.getBrandList());

        //侧边栏
        if (brandAdapter.getGroupKeys() != null && brandAdapter.getGroupKeys().size() > 0) {
            String[] str = new String[brandAdapter.getGroupKeys().size()];
            if (str != null & str.length > 0){
                brandAdapter.getGroupKeys().toArray(str);
                sbIndex.letters = str;
            }

        }

        elvSearchFilterBrands.setGroupIndicator(null);

        elvSearchFilterBrands.setAdapter(brandAdapter);

        elvSearchFilterBrands.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                return false;
            }
        });
        // Every group is opened here, and the group click listener below returns true to consume
        // taps, so the user cannot collapse a group.
        for (int i = 0; i < brandAdapter.getGroupCount(); i++) {
            elvSearchFilterBrands.expandGroup(i);
        }

        elvSearchFilterBrands.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        sbIndex.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {

                // The touched letter's position among the group keys is the group index, e.g. keys
                // [A, B, C] and a touch on "B" selects group 1.
                elvSearchFilterBrands.setSelectedGroup(brandAdapter.getGroupKeys().indexOf(s));
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the host callback so clicks after detaching reach no host.
        brandSelectedListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public void setBrandResult(SearchResult brandResult) {
        this.selectedResult = brandResult;
        filteredResult = ObjectCloner.copy(brandResult);
        // brandAdapter is null until onCreateView has run setupList; in that case only the two
        // fields above change.
        if (brandAdapter != null && filteredResult !=null){
            brandAdapter.setBrands(filteredResult.getBrandList());
            brandAdapter.notifyDataSetChanged();
            // Null after unbind in onDestroyView, so view updates are skipped while no view
            // exists.
            if (elvSearchFilterBrands != null) {
                if (brandAdapter.getGroupKeys() != null && brandAdapter.getGroupKeys().size() > 0) {
                    sbIndex.letters = brandAdapter.getGroupKeys().toArray(new String[brandAdapter.getGroupKeys().size()]);
                    // Redraw so the side bar shows the new letters.
                    sbIndex.invalidate();
                }
                // Groups of newly set data are opened again so the list keeps every group
                // expanded.
                for (int i = 0; i < brandAdapter.getGroupCount(); i++) {
                    elvSearchFilterBrands.expandGroup(i);
                }
            }
        }

    }


    public interface BrandSelectedListener {
        void onResultConfirmed(SearchResult selectedResult);

        void onBackClicked();
    }

    @OnClick({R.id.iv_back, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                if (brandSelectedListener != null)
                    brandSelectedListener.onBackClicked();
                break;
            case R.id.tv_sure:
                // Only runs with a listener set, so without one selectedResult keeps its earlier
                // value.
                if (brandSelectedListener != null) {
                    selectedResult = ObjectCloner.copy(filteredResult);
                    brandSelectedListener.onResultConfirmed(selectedResult);
                }

                break;
        }
    }
}
