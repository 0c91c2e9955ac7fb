/*
 * Wraps a Gallery's item click and item long-click listeners so that each selection is reported to
 * JDMagicTreeAnalytics alongside the app's own handling. hookListeners fills the TEXT tag from the
 * content description, swaps in wrapper listeners through ListenerReflector unless a wrapper is
 * already there, and sets the HOOKED tag when at least one listener exists. The track methods
 * record the item's position and an eventType of ItemClick or ItemLongClick.
 */
package com.weltetia.jdma.analytics.codeless.hooks;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;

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

public class GalleryClickHook extends ViewEventHook {
    @Override
    public boolean hookListeners(View view) {
        boolean hooked = false;
        Gallery gallery = (Gallery) view;
        // Filled only when empty, so an existing TEXT value wins; a missing description passes
        // null to StringUtil.normalize.
        if (gallery.getTag(ViewTagKeys.TEXT) == null) {
            gallery.setTag(ViewTagKeys.TEXT, StringUtil.normalize(gallery.getContentDescription() == null ? null : gallery.getContentDescription().toString()));
        }
        final AdapterView.OnItemClickListener onItemClickListener = ListenerReflector.AdapterListeners.getOnItemClickListener(gallery);
        if (onItemClickListener != null) {
            // A listener that is already an AdapterItemClickListener is left as it is, so repeated
            // calls never nest one wrapper inside another.
            if (!AdapterItemClickListener.class.isAssignableFrom(onItemClickListener.getClass())) {
                ListenerReflector.AdapterListeners.setOnItemClickListener(gallery, new AdapterItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View itemView, int position, long id) {
                        // The app's listener runs first; if it throws, the tracking call below is
                        // never reached.
                        onItemClickListener.onItemClick(adapterView, itemView, position, id);
                        // The cast holds because this wrapper is installed only on this Gallery,
                        // which is the adapter view passed back here.
                        GalleryClickHook.this.trackItemClick((Gallery) adapterView, itemView, position);
                    }
                });
            }
            hooked = true;
        }
        final AdapterView.OnItemLongClickListener onItemLongClickListener = ListenerReflector.AdapterListeners.getOnItemLongClickListener(gallery);
        if (onItemLongClickListener != null) {
            if (!AdapterItemLongClickListener.class.isAssignableFrom(onItemLongClickListener.getClass())) {
                ListenerReflector.AdapterListeners.setOnItemLongClickListener(gallery, new AdapterItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> adapterView, View itemView, int position, long id) {
                        // Tracked before the app's listener because the method has to return that
                        // listener's boolean, which decides whether the long press is consumed.
                        GalleryClickHook.this.trackItemLongClick((Gallery) adapterView, itemView, position);
                        return onItemLongClickListener.onItemLongClick(adapterView, itemView, position, id);
                    }
                });
            }
            hooked = true;
        }
        // When neither listener is set, the view gets no HOOKED tag and the result is false.
        if (hooked) {
            view.setTag(ViewTagKeys.HOOKED, true);
        }
        return hooked;
    }

    /**
     * The position is stored as an int, for example 4 for the fifth item, whereas the expandable
     * list hook stores positions as strings.
     */
    private void trackItemClick(Gallery gallery, View view, int position) {
        MGParam param = buildParam(view, ViewPathResolver.resolve(view));
        try {
            param.extJSONObject.put("clickPosition", position);
            param.extJSONObject.put("eventType", "ItemClick");
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        // Sent even if a put failed, carrying whatever extras were added before the failure.
        JDMagicTreeAnalytics.getInstance(view.getContext()).onEvent(param);
    }

    private void trackItemLongClick(Gallery gallery, View view, int position) {
        MGParam param = buildParam(view, ViewPathResolver.resolve(view));
        try {
            param.extJSONObject.put("clickPosition", position);
            param.extJSONObject.put("eventType", "ItemLongClick");
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        JDMagicTreeAnalytics.getInstance(view.getContext()).onEvent(param);
    }
}
