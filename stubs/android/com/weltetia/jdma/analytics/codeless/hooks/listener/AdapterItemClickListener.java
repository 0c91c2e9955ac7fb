// Stand-in for the maker's codeless analytics SDK (com.weltetia.jdma)'s AdapterItemClickListener: marks a list item click listener as already
// wrapped by a hook.
package com.weltetia.jdma.analytics.codeless.hooks.listener;

import android.widget.AdapterView;

public interface AdapterItemClickListener extends AdapterView.OnItemClickListener {
}
