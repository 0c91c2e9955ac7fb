/*
 * Wraps a ListView's item click and item long-click listeners so that each row selection is
 * reported to JDMagicTreeAnalytics together with the app's own handling. hookListeners fills the
 * list's TEXT tag, swaps in wrappers through ListenerReflector unless one is already installed,
 * and tags the list HOOKED when either listener exists. Unlike the grid and gallery hooks, the
 * events also carry the clicked row's own TEXT tag as clickItemText, with an empty string when the
 * row has none.
 */
package com.weltetia.jdma.analytics.codeless.hooks;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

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

public class ListViewClickHook extends ViewEventHook {
    @Override
    public boolean hookListeners(View view) {
        boolean hooked = false;
        ListView listView = (ListView) view;
        // Set only when absent, so a TEXT value stored earlier is not overwritten; a null
        // description is passed on as null to StringUtil.normalize.
        if (view.getTag(ViewTagKeys.TEXT) == null) {
            view.setTag(ViewTagKeys.TEXT, StringUtil.normalize(view.getContentDescription() == null ? null : view.getContentDescription().toString()));
        }
        final AdapterView.OnItemClickListener onItemClickListener = ListenerReflector.AdapterListeners.getOnItemClickListener(listView);
        if (onItemClickListener != null) {
            // A listener that is already an AdapterItemClickListener was installed by an earlier
            // call and is not wrapped again.
            if (!AdapterItemClickListener.class.isAssignableFrom(onItemClickListener.getClass())) {
                ListenerReflector.AdapterListeners.setOnItemClickListener(listView, new AdapterItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View itemView, int position, long id) {
                        // Runs the app's listener before tracking, so an exception there prevents
                        // the event from being sent.
                        onItemClickListener.onItemClick(adapterView, itemView, position, id);
                        ListViewClickHook.this.trackItemClick((ListView) adapterView, itemView, position);
                    }
                });
            }
            hooked = true;
        }
        final AdapterView.OnItemLongClickListener onItemLongClickListener = ListenerReflector.AdapterListeners.getOnItemLongClickListener(listView);
        if (onItemLongClickListener != null) {
            if (!AdapterItemLongClickListener.class.isAssignableFrom(onItemLongClickListener.getClass())) {
                ListenerReflector.AdapterListeners.setOnItemLongClickListener(listView, new AdapterItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> adapterView, View itemView, int position, long id) {
                        // Tracks first and then returns the app's listener's boolean, which
                        // decides whether the long press is consumed.
                        ListViewClickHook.this.trackItemLongClick((ListView) adapterView, itemView, position);
                        return onItemLongClickListener.onItemLongClick(adapterView, itemView, position, id);
                    }
                });
            }
            hooked = true;
        }
        // A list with neither listener is left untagged and false is returned.
        if (hooked) {
            view.setTag(ViewTagKeys.HOOKED, true);
        }
        return hooked;
    }

    private void trackItemClick(ListView listView, View view, int position) {
        MGParam param = buildParam(view, ViewPathResolver.resolve(view));
        try {
            // Reads the TEXT tag of the clicked row, not of the list. If the tag holds something
            // other than a String, the cast throws inside the try, none of the three keys are
            // added, and the event is still sent.
            String str = view.getTag(ViewTagKeys.TEXT) != null ? (String) view.getTag(ViewTagKeys.TEXT) : "";
            param.extJSONObject.put("clickPosition", position);
            // An empty string is stored when the row has no TEXT tag, so the key is always present
            // when the cast succeeds.
            param.extJSONObject.put("clickItemText", str);
            param.extJSONObject.put("eventType", "ItemClick");
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        // Sent whether or not the extras were added successfully.
        JDMagicTreeAnalytics.getInstance(view.getContext()).onEvent(param);
    }

    private void trackItemLongClick(ListView listView, View view, int position) {
        // Same extras as trackItemClick but with eventType ItemLongClick; for example, a long
        // press on the first row gives clickPosition 0 and that row's text.
        MGParam param = buildParam(view, ViewPathResolver.resolve(view));
        try {
            String str = view.getTag(ViewTagKeys.TEXT) != null ? (String) view.getTag(ViewTagKeys.TEXT) : "";
            param.extJSONObject.put("clickPosition", position);
            param.extJSONObject.put("clickItemText", str);
            param.extJSONObject.put("eventType", "ItemLongClick");
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        JDMagicTreeAnalytics.getInstance(view.getContext()).onEvent(param);
    }
}
