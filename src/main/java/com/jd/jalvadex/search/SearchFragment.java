/*
 * Shows the search input page and routes a chosen keyword to the matching result page. The page
 * holds saved history tags, hot words for each business line, and live suggestions. Arguments from
 * newInstance are read in onCreate, and onViewCreated wires the text box, then fills the history
 * and requests hot words. Typing asks the repository for suggestions, and only a reply that
 * matches the current text is shown. Every path ends in submit: typed text, a history tag, a hot
 * word and a suggestion. submit saves the keyword and picks the target page by shop and type.
 * recycleUrl is shared state, set by the hot-word and suggestion replies, that submit needs for
 * recycle searches.
 */
package com.jd.jalvadex.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.flexbox.FlexboxLayout;
import com.jd.jalvadex.R;
import com.jd.jalvadex.repository.AdLoadCallback;
import com.jd.jalvadex.repository.search.SearchRepository;
import com.jd.jalvadex.search.adapter.SearchRecommendAdapter;
import com.jd.jalvadex.search.adapter.SearchRecommendDecoration;
import com.jd.jalvadex.search.type.SearchType;
import com.jd.jalvadex.view.TagLabelView;
import com.jd.web.WebActivity;
import com.jalvadex.search.RecommendKeywordsInfo;
import com.jalvadex.search.SuggestKeywordsInfo;
import com.jalvadex.sql.common.search.KeyTypeValue;
import com.jalvadex.view.tag.TagView;

import java.util.HashMap;
import java.util.List;

/**
 * 搜索输入页: 历史记录, 各业务线热词, 输入联想; 提交后打开对应的搜索结果页.
 */
public class SearchFragment extends Fragment {

    /**
     * ButterKnife.bind in onCreateView fills these fields, and they are null before then; the null
     * checks in showHistory and in the async callbacks test for exactly that.
     */
    @BindView(R.id.et_keyword)
    EditText etKeyword;
    @BindView(R.id.btn_history_clear)
    ImageView btnHistoryClear;
    @BindView(R.id.tg_history_keyword)
    FlexboxLayout tgHistoryKeyword;
    @BindView(R.id.tg_huishou)
    TagView tgHuishou;
    @BindView(R.id.tg_shoumai)
    TagView tgShoumai;
    @BindView(R.id.tg_zulin)
    TagView tgZulin;
    @BindView(R.id.tg_c2c)
    TagView tgC2C;
    @BindView(R.id.rv_recomment_search)
    RecyclerView rvRecommentSearch;
    @BindView(R.id.ll_recommend_search)
    LinearLayout llRecommendSearch;
    @BindView(R.id.iv_keyword_clear)
    ImageView ivKeywordClear;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.ll_history_keyword_title)
    LinearLayout llHistoryKeywordTitle;
    @BindView(R.id.ll_search_huishou)
    LinearLayout llSearchHuishou;
    @BindView(R.id.ll_search_shoumai)
    LinearLayout llSearchShoumai;
    @BindView(R.id.ll_search_zulin)
    LinearLayout llSearchZulin;
    @BindView(R.id.ll_search_c2c)
    LinearLayout llSearchC2c;
    @BindView(R.id.ll_search_hot_title)
    LinearLayout llSearchHotTitle;
    @BindView(R.id.ll_search_hot)
    LinearLayout llSearchHot;
    @BindView(R.id.tv_zulin_icon)
    TextView tv_zulin_icon;
    /**
     * Divider views, shown or hidden together with their hot-word row in showHotWords.
     */
    @BindView(R.id.view_you)
    View lineYou;
    @BindView(R.id.view_zu)
    View lineZu;
    @BindView(R.id.view_c2c)
    View lineC2c;
    @BindView(R.id.view_recycle)
    View lineRecycle;

    /**
     * Preset text for the search box, taken from the arguments.
     */
    private String keyword;
    /**
     * Business line used when a submitted keyword carries no type of its own; it is 0 if the
     * argument was missing, since Bundle.getInt defaults to 0.
     */
    private int bizType;
    /**
     * When non-empty, every search goes to SearchListActivity.startWithShop whatever the type.
     */
    private String shop;
    private SearchRepository repository;
    /**
     * Prefix for recycle searches, with the keyword appended to it. The hot-word reply sets it,
     * and so does the suggestion reply for a recycle suggestion. While it is empty, recycle
     * searches open nothing.
     */
    private String recycleUrl;
    /**
     * The last suggestion reply that matched the box, kept so submitSuggest can take its recycle
     * URL.
     */
    private SuggestKeywordsInfo.DataEntity suggestData;

    /**
     * The argument keys used here must match the ones onCreate reads.
     */
    public static SearchFragment newInstance(String keyword, int bizType, String shop) {
        SearchFragment fragment = new SearchFragment();
        Bundle args = new Bundle();
        args.putString("keyword", keyword);
        args.putInt("biztype", bizType);
        args.putString("shop", shop);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is non-null only for instances made through newInstance.
        keyword = getArguments().getString("keyword");
        bizType = getArguments().getInt("biztype");
        shop = getArguments().getString("shop");
        repository = new SearchRepository();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvRecommentSearch.setLayoutManager(new LinearLayoutManager(getContext()));
        rvRecommentSearch.addItemDecoration(new SearchRecommendDecoration());
        // Suggestions stay hidden until a reply with items arrives.
        llRecommendSearch.setVisibility(View.GONE);
        etKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so whitespace-only input counts as empty: it hides the clear button and
                // the suggestions without sending a request.
                String text = s.toString().trim();
                ivKeywordClear.setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
                if (text.isEmpty()) {
                    llRecommendSearch.setVisibility(View.GONE);
                } else {
                    // Each change sends a request; suggest discards replies for text that has
                    // changed since.
                    suggest(text);
                }
            }
        });
        etKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Either the search action or any non-null key event, such as a hardware Enter,
                // submits the trimmed text in the page's bizType.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || event != null) {
                    submit(etKeyword.getText().toString().trim(), bizType);
                    return true;
                }
                return false;
            }
        });
        // The watcher is already attached, so writing a preset keyword also triggers a suggestion
        // request; the cursor is then moved to the end.
        if (!TextUtils.isEmpty(keyword)) {
            etKeyword.setText(keyword);
            etKeyword.setSelection(keyword.length());
        }
        // Needed for the empty case, where setText is skipped and the watcher never runs.
        ivKeywordClear.setVisibility(TextUtils.isEmpty(keyword) ? View.GONE : View.VISIBLE);
        showHistory();
        loadHotWords();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the history so keywords saved by submit show up on return from a result page.
        showHistory();
    }

    @OnClick({R.id.btn_history_clear, R.id.iv_keyword_clear, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_history_clear:
                // Deletes the stored keywords, then rebuilds the tags, which hides the history
                // block now that it is empty.
                repository.clearKeywords();
                showHistory();
                break;
            case R.id.iv_keyword_clear:
                // Clearing the text runs the watcher, which hides the clear button and the
                // suggestion panel.
                etKeyword.setText("");
                break;
            case R.id.tv_cancel:
                // Cancel closes the whole host activity, not just this fragment.
                getActivity().finish();
                break;
        }
    }

    private void showHistory() {
        // Can run from onResume; does nothing while the views are unbound.
        if (tgHistoryKeyword == null) return;
        // Rebuilt from scratch on each call, so cleared entries disappear.
        tgHistoryKeyword.removeAllViews();
        List<KeyTypeValue> keywords = repository.queryAllKeywords();
        if (keywords != null) {
            for (final KeyTypeValue value : keywords) {
                // SearchType.getTypeByen resolves the stored type string. A null result means an
                // unknown type, and the tag then shows an empty label.
                final SearchType type = SearchType.getTypeByen(value.getType());
                TagLabelView tag = new TagLabelView(getContext());
                if (type != null) {
                    tag.bind(value.getKey(), type.getName())
                            .setLabelTextColor(type.getColor())
                            .setLabelBackground(type.getBgColor());
                } else {
                    tag.bind(value.getKey(), "");
                }
                tag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // type and value are captured per tag; an unknown type falls back to
                        // bizType.
                        submit(value.getKey(), type == null ? bizType : type.getType());
                    }
                });
                tgHistoryKeyword.addView(tag);
            }
        }
        // The title and the tag area hide together when no tag was added, as with null or empty
        // history.
        boolean empty = tgHistoryKeyword.getChildCount() == 0;
        llHistoryKeywordTitle.setVisibility(empty ? View.GONE : View.VISIBLE);
        tgHistoryKeyword.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    private void loadHotWords() {
        // The hot-word block stays hidden unless the reply holds at least one non-empty list; a
        // failed request leaves it hidden.
        llSearchHotTitle.setVisibility(View.GONE);
        llSearchHot.setVisibility(View.GONE);
        repository.recommend(new AdLoadCallback<RecommendKeywordsInfo.DataEntity>() {
            @Override
            public void onSuccess(String code, String result, RecommendKeywordsInfo.DataEntity data) {
                // Guards against a reply that arrives while the views are not bound.
                if (llSearchHot == null) return;
                recycleUrl = data.getRecycleUrl();
                boolean any = showHotWords(llSearchHuishou, lineRecycle, tgHuishou, data.getHuishou(), SearchType.RECYCLE.getType());
                // |= is used rather than || so every row is updated even after one has words. For
                // example, when only zulin has words, only that row, its divider and the block are
                // shown.
                any |= showHotWords(llSearchShoumai, lineYou, tgShoumai, data.getShoumai(), SearchType.HQ.getType());
                any |= showHotWords(llSearchZulin, lineZu, tgZulin, data.getZulin(), SearchType.LEASE.getType());
                any |= showHotWords(llSearchC2c, lineC2c, tgC2C, data.getC2c(), SearchType.C2C.getType());
                llSearchHotTitle.setVisibility(any ? View.VISIBLE : View.GONE);
                llSearchHot.setVisibility(any ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(String code, String msg) {
            }
        });
    }

    /**
     * Shows the row and its divider only for a non-null, non-empty list and returns that result;
     * tapping a tag searches it with this row's type.
     */
    private boolean showHotWords(LinearLayout row, View line, TagView tagView, List<String> words, final int type) {
        boolean show = words != null && !words.isEmpty();
        row.setVisibility(show ? View.VISIBLE : View.GONE);
        line.setVisibility(show ? View.VISIBLE : View.GONE);
        tagView.setTags(words, new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(String tag) {
                submit(tag, type);
            }
        });
        return show;
    }

    private void suggest(final String text) {
        HashMap<String, String> params = new HashMap<>();
        params.put("keyword", text);
        repository.suggest(params, new AdLoadCallback<SuggestKeywordsInfo.DataEntity>() {
            @Override
            public void onSuccess(String code, String result, SuggestKeywordsInfo.DataEntity data) {
                // Drops the reply when the views are unbound or the box has moved on: a late reply
                // for "ip" is ignored once the box reads "iphone".
                if (llRecommendSearch == null || !text.equals(etKeyword.getText().toString().trim())) return;
                suggestData = data;
                // Each accepted reply gets a new adapter, which replaces the old list.
                SearchRecommendAdapter adapter = new SearchRecommendAdapter(data);
                adapter.setOnRecommendClickListener(new SearchRecommendAdapter.OnRecommendClickListener() {
                    @Override
                    public void onRecommendClick(View view, int position, String keyword, int biztype) {
                        submitSuggest(keyword, biztype);
                    }
                });
                rvRecommentSearch.setAdapter(adapter);
                // The panel shows only when the reply yields items.
                llRecommendSearch.setVisibility(adapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(String code, String msg) {
            }
        });
    }

    /**
     * 联想词的 bizType: 1 优品, 2 回收, 4 个人闲置, 6 分期用; 其它按当前业务线搜索.
     */
    private void submitSuggest(String keyword, int suggestType) {
        switch (suggestType) {
            case 1:
                submit(keyword, SearchType.HQ.getType());
                break;
            case 2:
                // A recycle suggestion takes the recycle URL from the latest suggestion reply,
                // replacing the hot-word one, before submit reads it; without suggestion data the
                // current value stays.
                if (suggestData != null) {
                    recycleUrl = suggestData.getRecycleUrl();
                }
                submit(keyword, SearchType.RECYCLE.getType());
                break;
            case 4:
                submit(keyword, SearchType.C2C.getType());
                break;
            case 6:
                submit(keyword, SearchType.LEASE.getType());
                break;
            default:
                submit(keyword, bizType);
                break;
        }
    }

    private void submit(String keyword, int type) {
        // An empty keyword is neither saved nor opened.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        // The keyword is saved before navigation, and only when getSearchType knows the type; an
        // unknown type is still searched but is not added to the history.
        SearchType searchType = SearchType.getSearchType(type);
        if (searchType != null) {
            repository.saveKeyword(searchType.getEn(), keyword);
        }
        // A shop takes precedence over every type branch, C2C and recycle included.
        if (!TextUtils.isEmpty(shop)) {
            // type -1 is passed on as 12 and any other value unchanged; the last branch follows
            // the same rule.
            SearchListActivity.startWithShop(getActivity(), keyword, shop, type == -1 ? 12 : type);
        } else if (type == SearchType.C2C.getType()) {
            C2CSearchListActivity.start(getActivity(), keyword);
        } else if (type == SearchType.LEASE.getType()) {
            ZulinSearchListActivity.launch(getActivity(), keyword);
        } else if (type == SearchType.RECYCLE.getType()) {
            // Opens recycleUrl with the raw keyword appended, so a URL ending in "kw=" and the
            // keyword "phone" give one ending in "kw=phone". With no URL yet, the tap only saves
            // the keyword.
            if (!TextUtils.isEmpty(recycleUrl)) {
                WebActivity.startWithTitle(getActivity(), recycleUrl + keyword, keyword, false);
            }
        } else {
            SearchListActivity.start(getActivity(), keyword, type == -1 ? 12 : type);
        }
    }
}
