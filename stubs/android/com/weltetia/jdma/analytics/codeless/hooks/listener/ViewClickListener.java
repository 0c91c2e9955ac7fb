// Stand-in for the maker's codeless analytics SDK (com.weltetia.jdma)'s ViewClickListener: marks a click listener as already
// wrapped by a hook.
package com.weltetia.jdma.analytics.codeless.hooks.listener;

import android.view.View;

public interface ViewClickListener extends View.OnClickListener {
}
