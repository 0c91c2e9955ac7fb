/*
 * Shows a full-screen, undimmed dialog that lists either the brands or one extended attribute
 * group of a search result in a two-column grid. updateFilter stores the original result and a
 * ResultFilter, and refreshItems deep-copies the result into filteredResult, so the adapter is
 * given objects from the copy, not the original. OK copies filteredResult back into originalResult
 * and passes it to onConfirm; reset unmarks the copy and drops the matching part of the
 * SearchQuery. updateFilter has to run before onResume, which calls refreshItems and reads the
 * filter's type, and setTopHeight before the view is created.
 */
package com.jd.jalvadex.search;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import util.DensityUtil;
import com.jd.jalvadex.R;
import com.jd.jalvadex.search.adapter.SearchListDownAdapter;
import com.jd.jalvadex.search.divider.DividerItemDecoration;
import com.jd.jalvadex.utils.ObjectCloner;
import com.jalvadex.search.SearchQuery;
import com.jalvadex.search.SearchResult;
import com.jalvadex.search.result.ResultFilter;
import com.jalvadex.search.result.SearchBrand;
import com.jalvadex.search.result.SearchExtAttr;
import com.jalvadex.search.result.SearchServiceType;
import com.jalvadex.search.result.child.SearchAttr;

/**
 * 筛选下拉
 */
public class SearchListFilterDownFragment extends DialogFragment {

  Unbinder unbinder;

  @BindView(R.id.rv_filter_down_items) RecyclerView rvFilterDownItems;
  @BindView(R.id.tv_reset) TextView tvReset;
  @BindView(R.id.tv_ok) TextView tvOk;

  @BindView(R.id.v_search_filter_top) View vSearchFilterTop; //上面部分
  @BindView(R.id.v_search_filter_bottom) View vSearchFilterBottom; //下面部分

  /**
   * Only resetSelection touches it, clearing its service, brand or extended attribute part.
   */
  private SearchQuery query;

  /**
   * 原始的搜索结果
   */
  private SearchResult originalResult;

  /**
   * 筛选后的结果
   */
  SearchResult filteredResult;

  /**
   * 筛选条件
   */
  private ResultFilter filter;

  /**
   * Pixel height given to the top area in setupRecyclerView; it must be set before onCreateView to
   * take effect.
   */
  private int topHeight = 0;

  /**
   * 搜索筛选下拉监听器
   */
  public interface FilterDownListener {
    void onReset();
    void onConfirm(SearchResult result);
    void onDismiss();
  }

  private FilterDownListener listener;

  private SearchListDownAdapter adapter;

  public void setSearchQuery(SearchQuery query) {
    this.query = query;
  }

  private String firstArg;
  private String secondArg;

  public SearchListFilterDownFragment() {
    // Required empty public constructor
  }

  public static SearchListFilterDownFragment newInstance(String param1, String param2) {
    SearchListFilterDownFragment fragment = new SearchListFilterDownFragment();
    Bundle args = new Bundle();
    args.putString("param1", param1);
    args.putString("param2", param2);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      firstArg = getArguments().getString("param1");
      secondArg = getArguments().getString("param2");
    }
    // The style is set in onCreate because it must be in place before the dialog is created.
    setStyle(STYLE_NORMAL, R.style.Dialog_FullScreen);

    // Created here so setupRecyclerView has an adapter to attach; refreshItems may later replace
    // it.
    if (adapter == null) {
      adapter = new SearchListDownAdapter();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View rootView = inflater.inflate(R.layout.fragment_search_list_filter_down, container, false);
    unbinder = ButterKnife.bind(this, rootView);
    setupRecyclerView();
    getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
      @Override
      public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back only notifies the listener; returning false leaves the dialog to handle the key and
        // close.
        if(keyCode == KeyEvent.KEYCODE_BACK && listener != null){
          listener.onDismiss();
        }
        return false;
      }
    });
    return rootView;
  }


  private void setupRecyclerView() {
    // Takes the value from setTopHeight; a later setTopHeight call does not resize this view.
    vSearchFilterTop.getLayoutParams().height = topHeight;
    GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
    rvFilterDownItems.setAdapter(adapter);
    rvFilterDownItems.setLayoutManager(gridLayoutManager);
    // 3dp converted to pixels for both divider sizes, so spacing looks the same across screen
    // densities.
    int devideWidth = DensityUtil.dip2px(getContext(), 3.0F);
    rvFilterDownItems.addItemDecoration(
        new DividerItemDecoration(getContext(), devideWidth, devideWidth, getResources().getColor(R.color.background_color)));
    rvFilterDownItems.setItemAnimator(new DefaultItemAnimator());
  }

  public void updateFilter(SearchResult result, ResultFilter filter) {
    this.originalResult = result;
    this.filter = filter;
    // May run before the view exists; refreshItems then skips attaching a new adapter to the list.
    refreshItems();
  }


  @Override public void onResume() {
    super.onResume();
    // Needs updateFilter to have set the filter, since refreshItems reads its type first.
    refreshItems();
  }

  /**
   * 刷新下拉条目
   */
  public void refreshItems(){
    // Old data is cleared before each refresh, so a type with no match shows an empty grid.
    if (adapter != null) {
      adapter.setBrands(null);
      adapter.setExtAttr(null);
    }

    // Stays null when nothing matches, and then OK confirms originalResult unchanged.
    filteredResult = null;
    String type = filter.getType();

    if (originalResult == null || TextUtils.isEmpty(type)) {
      // Without a result or type the adapter is dropped; a later matching refresh creates one and
      // attaches it if the list exists.
      adapter = null;
      return;
    }

    if ("expand".equals(type)) {
      if(originalResult.getExtAttrList() ==null) adapter = null;
      // Looks for the attribute group whose expandId equals the filter's typeId; only the first
      // match is shown, and with no match filteredResult stays null.
      for (int i = 0; originalResult.getExtAttrList() != null && i < originalResult.getExtAttrList().size(); i++) {
        if (originalResult.getExtAttrList().get(i).getExpandId().equals(filter.getTypeId())) {
          if (adapter == null) {
            adapter = new SearchListDownAdapter();
            if (rvFilterDownItems != null) rvFilterDownItems.setAdapter(adapter);
          }
          // The whole result is copied so index i points at the same group in the copy. Example: a
          // typeId matching the group at index 2 gives the adapter group 2 of the copy.
          filteredResult = ObjectCloner.copy(originalResult);
          adapter.setExtAttr(filteredResult.getExtAttrList().get(i));
          adapter.notifyDataSetChanged();
          break;
        }
      }
    } else if ("brand".equals(type)) {
      if(originalResult.getBrandList() == null) adapter = null;
      else {
        if (adapter == null) {
          adapter = new SearchListDownAdapter();
          if (rvFilterDownItems != null) rvFilterDownItems.setAdapter(adapter);
        }
        filteredResult = ObjectCloner.copy(originalResult);
        adapter.setBrands(filteredResult.getBrandList());
        adapter.notifyDataSetChanged();
      }
    } else if ("service".equals(type)) {
      // Service filters get a copy for reset and OK but no grid data, since the adapter was
      // cleared above.
      filteredResult = ObjectCloner.copy(originalResult);
    }
  }

  public void setTopHeight(int topHeight){
    this.topHeight = topHeight;
  }


  public void setListener(FilterDownListener listener) {
    this.listener = listener;
  }

  @Override
  public void onStart() {
    super.onStart();
    Window window = getDialog().getWindow();
    final WindowManager.LayoutParams params = window.getAttributes();
    // Zero dim keeps the content behind the dialog fully visible.
    params.dimAmount = 0.0f;
    window.setAttributes(params);
  }


  @Override public void onDetach() {
    super.onDetach();
    listener = null;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  @OnClick({R.id.v_search_filter_top, R.id.v_search_filter_bottom, R.id.tv_reset, R.id.tv_ok})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.v_search_filter_top:
      case R.id.v_search_filter_bottom:
        // Taps on the areas above and below the grid close the dialog and report it like the back
        // key.
        dismiss();
        if(listener != null){
          listener.onDismiss();
        }
        break;
      case R.id.tv_reset:
        resetSelection();
        // Refreshes the grid so the cleared marks show at once.
        if (adapter != null) {
          adapter.notifyDataSetChanged();
        }
        if (listener != null) {
          listener.onReset();
        }
        break;
      case R.id.tv_ok:
        // Confirmed choices become the new original, so the next refresh copies from them.
        if (originalResult != null && filteredResult != null) {
          originalResult = ObjectCloner.copy(filteredResult);
        }
        if (listener != null) {
          // Receives null if updateFilter never gave a result.
          listener.onConfirm(originalResult);
        }
        dismiss();
        break;
    }
  }

  private void resetSelection() {
    // Without a copy there are no marks to clear, and the query is left as it is too.
    if (TextUtils.isEmpty(filter.getType()) || filteredResult == null) return;
    if ("service".equals(filter.getType())) {
      if (filteredResult.getServiceList() != null) {
        for (SearchServiceType type : filteredResult.getServiceList()) {
          type.setSelected(false);
        }
      }
      if (query != null) {
        query.setService(null);
      }
    } else if ("brand".equals(filter.getType())) {
      if (filteredResult.getBrandList() != null) {
        for (SearchBrand brand : filteredResult.getBrandList()) {
          brand.setSelected(false);
        }
      }
      if (query != null) {
        query.setBrand(null);
      }
    } else {
      // Any type other than service and brand is treated as an extended attribute type.
      if (filteredResult.getExtAttrList() == null) return;
      for (SearchExtAttr attr : filteredResult.getExtAttrList()) {
        if (filter.getTypeId().equals(attr.getExpandId())) {
          if (attr.getAttrs() != null) {
            for (SearchAttr attribute : attr.getAttrs()) {
              attribute.setSelected(false);
            }
          }
          if (query != null && query.getExtAttrList() != null) {
            for (SearchExtAttr ext : query.getExtAttrList()) {
              if (ext.getExpandId().equals(filter.getTypeId())) {
                // Breaks right after removal, since continuing a for-each over the modified list
                // could throw ConcurrentModificationException.
                query.getExtAttrList().remove(ext);
                break;
              }
            }
          }
          // Only the first group whose expandId matches is reset.
          return;
        }
      }
    }
  }
}
