/*
 * Two-level category picker. The list first shows top-level categories, and a tap on one loads its
 * children into the same list. A tap on a child returns it with RESULT_OK under the extra
 * "category_model". The categories list and the adapter's strings are kept in the same order, so a
 * clicked position indexes both. The showingChildren flag decides whether a tap drills down or
 * returns, and back from the child level reloads the top level instead of leaving.
 */
package com.jd.jalvadex.publish;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.jalvadex.R;
import com.jd.jalvadex.account.DataRepository;
import com.jd.jalvadex.account.RequestCallback;
import com.jd.jalvadex.base.CommonActivity;
import com.jalvadex.common.ClassItemModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import response.ListResponse;
import util.ToastUtil;

/**
 * 选择商品分类：先选一级分类，再选其下的二级分类，返回 "category_model"。
 */
public class GoodsPublishCategoryActivity extends CommonActivity implements AdapterView.OnItemClickListener {

    private final List<ClassItemModel> categories = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView titleView;
    /**
     * True only after a child list has loaded successfully; it chooses between drilling down and
     * returning a result.
     */
    private boolean showingChildren;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_publish_category);
        titleView = (TextView) findViewById(R.id.bar_title);
        findViewById(R.id.back_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ListView listView = (ListView) findViewById(R.id.category_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        loadTopCategories();
    }

    private void loadTopCategories() {
        // Reset before the request, so a back press while the top list is loading already counts
        // as the top level and leaves the screen.
        showingChildren = false;
        titleView.setText("选择分类");
        DataRepository.getInstance().getClassListByLevel(this, true, new RequestCallback<ListResponse<ClassItemModel>>() {
            @Override
            public void requestCallBack(boolean isSuccess, ListResponse<ClassItemModel> response, String msg) {
                showCategories(isSuccess, response, msg);
            }
        });
    }

    private void showCategories(boolean isSuccess, ListResponse<ClassItemModel> response, String msg) {
        // On failure the old list stays on screen; the toast prefers the server's tip and falls
        // back to the callback message.
        if (!isSuccess || response == null || response.data == null) {
            ToastUtil.showToast(this, response != null && response.tip != null ? response.tip : msg);
            return;
        }
        // Both lists are rebuilt together, so position n in the adapter is always
        // categories.get(n).
        categories.clear();
        categories.addAll(response.data);
        adapter.clear();
        for (ClassItemModel category : categories) {
            adapter.add(category.className);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final ClassItemModel category = categories.get(position);
        if (showingChildren) {
            Intent data = new Intent();
            // Hands the tapped child to the caller under the key the caller reads back.
            data.putExtra("category_model", (Serializable) category);
            setResult(RESULT_OK, data);
            finish();
            return;
        }
        // The title switches to the parent name at once; if the child request then fails, the top
        // list stays with this title and showingChildren stays false.
        titleView.setText(category.className);
        DataRepository.getInstance().getClassListByParentId(this, true, category.id, new RequestCallback<ListResponse<ClassItemModel>>() {
            @Override
            public void requestCallBack(boolean isSuccess, ListResponse<ClassItemModel> response, String msg) {
                if (isSuccess && response != null && response.data != null) {
                    // Set only on success, so after a failed drill-down, taps on the top list
                    // still drill down instead of returning.
                    showingChildren = true;
                }
                showCategories(isSuccess, response, msg);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // From the child list, back fetches the top categories from the server again rather than
        // finishing.
        if (showingChildren) {
            loadTopCategories();
        } else {
            super.onBackPressed();
        }
    }
}
