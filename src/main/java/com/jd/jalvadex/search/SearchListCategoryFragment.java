/*
 * Shows the categories of a search result as an expandable list, with an extra "all categories"
 * entry put in front at index 0. Clicks on a leaf group or a child replace the category list of
 * the shared SearchQuery, update the remembered selection in selectedGroup and selectedChild,
 * switch to sub-category mode and report to the CategorySelectedListener. updateResult takes later
 * results and re-applies the selection marks from those fields and the allCategory flag. The
 * adapter is created in onCreate; until then updateResult only stores the result, and onResume
 * pushes it into the adapter.
 */
package com.jd.jalvadex.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jd.jalvadex.R;
import com.jd.jalvadex.base.BaseFragment;
import com.jd.jalvadex.search.adapter.SearchListCategoryExpandableListAdapter;
import com.jalvadex.search.SearchQuery;
import com.jalvadex.search.SearchResult;
import com.jalvadex.search.result.SearchCat;

import java.util.ArrayList;
import java.util.List;

public class SearchListCategoryFragment extends BaseFragment {


  @BindView(R.id.elv_search_list_category) ExpandableListView elvSearchListCategory;

  @BindView(R.id.iv_back) ImageView ivBack;

  /**
   * Set in onCreateView and released in onDestroyView; the bound view fields are null outside that
   * span.
   */
  Unbinder unbinder;

  private CategorySelectedListener listener;

  private SearchQuery searchQuery;

  /**
   * Index into the adapter's category list of the group holding the chosen child; 0 means no child
   * is chosen, as for the all-categories entry, and then selectedChild is not read.
   */
  int selectedGroup;

  int selectedChild;

  /**
   * True until a click calls selectSubCategory; updateResult reads it to choose between clearing
   * and re-applying the marks.
   */
  boolean allCategory = true;

  private SearchResult searchResult;

  private SearchListCategoryExpandableListAdapter adapter;

  /**
   * 更新结果
   */
  public void updateResult(SearchResult searchResult){
    // The result is kept even when the method returns early, so onResume can hand it to the
    // adapter later.
    this.searchResult = searchResult;
    if(adapter == null || this.searchResult == null || this.searchResult.getCatList() == null){
      return;
    }
    // The all-categories entry is put in front first so index 0 means "all" before the remembered
    // indexes are applied.
    addAllCategoryItem();

    List<SearchCat> searchCats = this.searchResult.getCatList();
    // Example: after a click on child 1 of group 2, allCategory is false and selectedGroup is 2,
    // so entry 0 is unmarked and child 1 of group 2 in the new list is marked. The new list must
    // still contain that group and child, or get throws IndexOutOfBoundsException.
    if(allCategory){
      searchCats.get(0).setSelected(false);
      if(selectedGroup > 0){
        searchCats.get(selectedGroup).getChildren().get(selectedChild).setSelected(false);
      }
    } else {
      if(selectedGroup == 0) {
        searchCats.get(0).setSelected(true);
      } else {
        searchCats.get(0).setSelected(false);
        searchCats.get(selectedGroup).getChildren().get(selectedChild).setSelected(true);
      }
    }

    adapter.setCategories(this.searchResult.getCatList());
    adapter.notifyDataSetChanged();
  }

  public void selectAllCategory(){
    allCategory = true;
  }

  public void selectSubCategory(){
    allCategory = false;
  }

  public void setSearchQuery(SearchQuery searchQuery) {
    this.searchQuery = searchQuery;
  }

  public void setOnCategorySelectedListener(CategorySelectedListener listener) {
    this.listener = listener;
  }

  public SearchListCategoryFragment() {
    // Required empty public constructor
  }

  /**
   * The result travels in the arguments bundle as a Serializable under "search_category", which
   * onCreate reads back.
   */
  public static SearchListCategoryFragment newInstance(SearchResult result, String param2) {
    SearchListCategoryFragment fragment = new SearchListCategoryFragment();
    Bundle args = new Bundle();
    args.putSerializable("search_category", result);
    args.putString("param2", param2);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      searchResult = (SearchResult) getArguments().getSerializable("search_category");
      // By onCreate the fragment is attached, so the getActivity check in addAllCategoryItem
      // passes and the entry is added here.
      addAllCategoryItem();
    }

    // updateResult returns early until this adapter exists.
    if (adapter == null) {
      adapter = new SearchListCategoryExpandableListAdapter(getContext());
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View rootView = inflater.inflate(R.layout.fragment_search_list_category, container, false);
    unbinder = ButterKnife.bind(this, rootView);

    initListeners();
    return rootView;
  }

  private void initListeners() {
    // A null indicator hides the default expand arrow next to each group.
    elvSearchListCategory.setGroupIndicator(null);
    elvSearchListCategory.setAdapter(adapter);
    elvSearchListCategory.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
      @Override public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
          int childPosition, long id) {
        // Stays null when the position is out of range or no query is set, and the listener then
        // receives null.
        SearchCat searchCat = null;
        if (searchResult.getCatList() != null
            && searchResult.getCatList().size() > groupPosition) {
          SearchCat searchGroup =
              adapter.getCategories().get(groupPosition);
          if (searchGroup != null && searchGroup.getChildren() != null
              && searchGroup.getChildren().size() != 0) {
            // Clears the marks of the previously chosen child and of the all-categories entry;
            // with selectedGroup 0 no child was chosen, so nothing is cleared.
            if (selectedGroup != 0){
              adapter.getCategories().get(selectedGroup).getChildren().get(selectedChild).setSelected(false);
              adapter.getCategories().get(0).setSelected(false);
            }
            selectedGroup = groupPosition;
            selectedChild = childPosition;
            // The group itself is marked, not the clicked child.
            searchGroup.setSelected(true);
            if (searchQuery != null) {
              // The query keeps exactly one category: a fresh list holding the clicked child
              // object.
              searchQuery.setCat(new ArrayList<SearchCat>());
              searchCat = searchGroup.getChildren().get(childPosition);
              searchQuery.getCat().add(searchCat);
            }
          } else if (searchGroup != null) {
            if (searchQuery != null) {
              searchQuery.setCat(new ArrayList<SearchCat>());
              // A group without children yields a new category carrying only the group's name and
              // id.
              searchCat = new SearchCat();
              searchCat.setName(searchGroup.getName());
              searchCat.setCatId(searchGroup.getCatId());
              searchQuery.getCat().add(searchCat);
            }
          }

          // Runs only inside the bound check, so an out-of-range click leaves allCategory
          // unchanged.
          selectSubCategory();
        }

        if (listener != null) {
          listener.onCategorySelected(searchCat);
        }
        // Returning false leaves the list's default child-click handling in place.
        return false;
      }
    });
    elvSearchListCategory.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
      @Override public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
          long id) {
        if (searchResult.getCatList() != null
            && searchResult.getCatList().size() > groupPosition) {
          SearchCat searchGroup = searchResult.getCatList().get(groupPosition);
          if (searchGroup != null) {
            if (searchGroup.getChildren() != null && searchGroup.getChildren().size() != 0) {
              // Groups with children return false so the list expands or collapses them as usual.
              return false;
            }
            if (selectedGroup != 0){ //没选中全部分类时
              // Unmarks the remembered child and falls back to 0; selectedChild keeps its old
              // value but is ignored while selectedGroup is 0.
              adapter.getCategories().get(selectedGroup).getChildren().get(selectedChild).setSelected(false);
              selectedGroup = 0;
            }
            if (searchQuery != null) {
              searchQuery.setCat(new ArrayList<SearchCat>());
              // The group object itself is added, whereas a child click on a childless group adds
              // a new category with its name and id.
              searchQuery.getCat().add(searchGroup);
            }
            if (listener != null) {
              listener.onCategorySelected(searchGroup);
            }
            selectSubCategory();
            // Returning true consumes the click, so the list does not try to expand a group with
            // no children.
            return true;
          } else {
            return false;
          }
        }
        return false;
      }
    });
  }

  @Override public void onResume() {
    super.onResume();
    // Hands over a result stored by onCreate or updateResult while the adapter or view was
    // missing.
    if(searchResult != null) {
      adapter.setCategories(searchResult.getCatList());
    }
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
  }

  public void refreshList(){
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
  }

  @Override public void onDetach() {
    super.onDetach();
    // The host has to call setOnCategorySelectedListener again after the fragment is re-attached.
    listener = null;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  @OnClick(R.id.iv_back) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_back:
        if (listener != null) {
          listener.onBackClicked();
        }
        break;
    }
  }

  //添加 全部分类 条目
  private void addAllCategoryItem(){
    // getResources needs an attached fragment, so before attachment nothing is added; the next
    // call from onCreate or updateResult does it.
    if(searchResult.getCatList() != null && searchResult.getCatList().size() > 0 && getActivity() != null){
      String allCategoryStr = getResources().getString(R.string.search_all_title);
      // The name check makes repeated calls harmless: [Phones, Laptops] becomes [all, Phones,
      // Laptops], and a second call sees the entry at 0 and changes nothing. The first category's
      // name must not be null.
      if(!searchResult.getCatList().get(0).getName().equals(allCategoryStr)) {//first there should be no all category
        List<SearchCat> existCats = new ArrayList<>();
        // The entry carries only a name, with no id and no children.
        SearchCat searchCatAll = new SearchCat();
        searchCatAll.setName(allCategoryStr);
        existCats.add(searchCatAll);
        existCats.addAll(searchResult.getCatList());
        // searchResult gets a new list; the old list object is left as it was.
        searchResult.setCatList(existCats);
      }
    }
  }

  /**
   * onCategorySelected may receive null when a child click falls outside the category list or no
   * query is set.
   */
  public interface CategorySelectedListener {
    void onCategorySelected(SearchCat category);
    void onBackClicked();
  }
}
