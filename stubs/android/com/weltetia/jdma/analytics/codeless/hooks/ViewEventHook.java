// Stand-in for the maker's codeless analytics SDK (com.weltetia.jdma)'s ViewEventHook: the base of the hooks
// that wrap a view's listeners so each event is reported; it gives the (empty) event of a view at a path.
package com.weltetia.jdma.analytics.codeless.hooks;

import android.view.View;

import com.weltetia.jdma.analytics.codeless.bean.MGParam;

public abstract class ViewEventHook {

    public abstract boolean hookListeners(View view);

    protected MGParam buildParam(View view, String path) {
        return new MGParam();
    }
}
