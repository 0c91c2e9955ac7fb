/*
 * Wraps a GridView's item click and item long-click listeners so that each cell tap or long press
 * is reported to JDMagicTreeAnalytics as well as handled by the app. Listeners are read and
 * replaced through ListenerReflector, and a listener that is already a wrapper is kept so that
 * repeated calls do not stack wrappers. The view is tagged HOOKED when it has at least one
 * listener. Each event carries the cell position and an eventType of ItemClick or ItemLongClick.
 */
package com.weltetia.jdma.analytics.codeless.hooks;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.weltetia.jdma.analytics.codeless.JDMagicTreeAnalytics;
import com.weltetia.jdma.analytics.codeless.bean.MGParam;
import com.weltetia.jdma.analytics.codeless.hooks.listener.AdapterItemClickListener;
import com.weltetia.jdma.analytics.codeless.hooks.listener.AdapterItemLongClickListener;
import com.weltetia.jdma.analytics.codeless.tool.ListenerReflector;
import com.weltetia.jdma.analytics.codeless.tool.ViewPathResolver;
import com.weltetia.jdma.analytics.codeless.tool.ViewTagKeys;
import com.weltetia.jdma.common.utils.StringUtil;

import org.json.JSONException;

public class GridViewClickHook extends ViewEventHook {
    @Override
    public boolean hookListeners(View view) {
        boolean hooked = false;
        GridView gridView = (GridView) view;
        // The content description, normalized, becomes the TEXT tag only when no TEXT value is
        // present yet.
        if (gridView.getTag(ViewTagKeys.TEXT) == null) {
            gridView.setTag(ViewTagKeys.TEXT, StringUtil.normalize(gridView.getContentDescription() == null ? null : gridView.getContentDescription().toString()));
        }
        // Null when the grid has no item click listener; the click branch is then skipped and
        // hooked stays false.
        final AdapterView.OnItemClickListener onItemClickListener = ListenerReflector.AdapterListeners.getOnItemClickListener(gridView);
        if (onItemClickListener != null) {
            // The wrapper type marks a listener that an earlier call already installed.
            if (!AdapterItemClickListener.class.isAssignableFrom(onItemClickListener.getClass())) {
                ListenerReflector.AdapterListeners.setOnItemClickListener(gridView, new AdapterItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View itemView, int position, long id) {
                        // Because the app's listener runs first, the event is logged only if that
                        // listener returns normally.
                        onItemClickListener.onItemClick(adapterView, itemView, position, id);
                        GridViewClickHook.this.trackItemClick((GridView) adapterView, itemView, position);
                    }
                });
            }
            hooked = true;
        }
        // Checked independently of the click listener, so a grid with only a long-click listener
        // is still hooked.
        final AdapterView.OnItemLongClickListener onItemLongClickListener = ListenerReflector.AdapterListeners.getOnItemLongClickListener(gridView);
        if (onItemLongClickListener != null) {
            if (!AdapterItemLongClickListener.class.isAssignableFrom(onItemLongClickListener.getClass())) {
                ListenerReflector.AdapterListeners.setOnItemLongClickListener(gridView, new AdapterItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> adapterView, View itemView, int position, long id) {
                        // Tracking comes first here because the app's return value, which tells
                        // the grid whether the long press was consumed, has to be the last thing
                        // produced.
                        GridViewClickHook.this.trackItemLongClick((GridView) adapterView, itemView, position);
                        return onItemLongClickListener.onItemLongClick(adapterView, itemView, position, id);
                    }
                });
            }
            hooked = true;
        }
        // Left untagged, with false returned, when the grid has neither listener.
        if (hooked) {
            view.setTag(ViewTagKeys.HOOKED, true);
        }
        return hooked;
    }

    /**
     * Uses the clicked cell view for the path and context; for example, a tap on the third cell
     * records clickPosition 2.
     */
    private void trackItemClick(GridView gridView, View view, int position) {
        MGParam param = buildParam(view, ViewPathResolver.resolve(view));
        try {
            param.extJSONObject.put("eventType", "ItemClick");
            param.extJSONObject.put("clickPosition", position);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        // Sent even if a put threw, with whatever extras were already added.
        JDMagicTreeAnalytics.getInstance(view.getContext()).onEvent(param);
    }

    private void trackItemLongClick(GridView gridView, View view, int position) {
        MGParam param = buildParam(view, ViewPathResolver.resolve(view));
        try {
            param.extJSONObject.put("eventType", "ItemLongClick");
            param.extJSONObject.put("clickPosition", position);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        JDMagicTreeAnalytics.getInstance(view.getContext()).onEvent(param);
    }
}
