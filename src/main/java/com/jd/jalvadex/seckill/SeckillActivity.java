/*
 * Shows flash-sale sessions as a row of time tabs, with the chosen session's goods listed below.
 * onCreate builds the list with load-more off and requests the data once. The reply's jd_gif_3
 * container drives showSeckills, which builds one tab per session and preselects one. select is
 * the only place that changes the highlighted tab and the list contents. Tabs are added in list
 * order, so child i of timesLayout always stands for list entry i.
 */
package com.jd.jalvadex.seckill;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ihongqiqu.http.ErrorCallback;
import com.ihongqiqu.http.HttpRequest;
import com.ihongqiqu.http.SuccessCallback;
import com.jd.jalvadex.R;
import com.jd.jalvadex.base.CommonActivity;
import com.jd.jalvadex.config.UrlConfig;
import com.jd.jalvadex.home.adapter.SeckillAdapter;
import com.jd.jalvadex.view.SeckillTime;
import com.jalvadex.home.HomeFloor;
import com.jalvadex.home.Seckill;
import com.jalvadex.home.SeckillContainer;

import java.util.HashMap;
import java.util.List;

import response.ApiResponse;

/**
 * 秒杀: 顶部为各场次, 下方为所选场次的商品.
 */
public class SeckillActivity extends CommonActivity {

    private LinearLayout timesLayout;
    private SeckillAdapter adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SeckillActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seckill);
        timesLayout = (LinearLayout) findViewById(R.id.seckill_times);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SeckillAdapter(this);
        // A session's goods all come in one reply, so paging is off.
        adapter.setLoadMoreEnabled(false);
        recyclerView.setAdapter(adapter);
        loadSeckills();
    }

    private void loadSeckills() {
        HashMap<String, String> params = new HashMap<>();
        // The parsing below expects the reply to carry the jd_gif_3 floor requested here.
        params.put("ids", "jd_gif_3");
        new HttpRequest().url(UrlConfig.cmsPath).params(params).success(new SuccessCallback() {
            @Override
            public void onSuccess(String body) {
                try {
                    // A parse error or a reply without jd_gif_3 leaves the screen empty; network
                    // errors are ignored as well.
                    ApiResponse<HomeFloor> response = new Gson().fromJson(body, new TypeToken<ApiResponse<HomeFloor>>() {
                    }.getType());
                    if (response != null && response.data != null && response.data.jd_gif_3 != null) {
                        showSeckills(response.data.jd_gif_3);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg, Throwable e) {
            }
        }).method("post").execute();
    }

    private void showSeckills(final SeckillContainer container) {
        adapter.setUrlPath(container.secKillUrl);
        // Old tabs are removed first, so a second call does not duplicate them.
        timesLayout.removeAllViews();
        final List<Seckill> list = container.secKillList;
        if (list == null || list.isEmpty()) return;
        // Picks the last session whose start flag is set, because the loop does not stop at the
        // first. Flags [true, true, false] choose index 1; with none set, index 0 is chosen.
        int selected = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).start) {
                selected = i;
            }
        }
        for (int i = 0; i < list.size(); i++) {
            // The tab learns at creation whether it is the chosen one; select below also sets its
            // selected state.
            final SeckillTime time = new SeckillTime(this, i == selected);
            time.setData(list.get(i));
            final int index = i;
            time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(list, index);
                }
            });
            // Width 0 with weight 1 splits the row equally among all tabs.
            timesLayout.addView(time, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        select(list, selected);
    }

    private void select(List<Seckill> list, int index) {
        // Highlights exactly one tab, by child index.
        for (int i = 0; i < timesLayout.getChildCount(); i++) {
            timesLayout.getChildAt(i).setSelected(i == index);
        }
        // Items are replaced, not merged; a session with null items shows an empty list.
        adapter.clearItems();
        if (list.get(index).items != null) {
            adapter.addAllItems(list.get(index).items);
        }
        adapter.notifyDataSetChanged();
    }
}
