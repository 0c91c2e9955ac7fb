// Stand-in for the maker's codeless analytics SDK (com.weltetia.jdma)'s AdapterItemLongClickListener: marks a list item long click listener as already
// wrapped by a hook.
package com.weltetia.jdma.analytics.codeless.hooks.listener;

import android.widget.AdapterView;

public interface AdapterItemLongClickListener extends AdapterView.OnItemLongClickListener {
}
