// Stand-in for the maker's codeless analytics SDK (com.weltetia.jdma)'s ExpandableChildClickListener: marks a child click listener as already
// wrapped by a hook.
package com.weltetia.jdma.analytics.codeless.hooks.listener;

import android.widget.ExpandableListView;

public interface ExpandableChildClickListener extends ExpandableListView.OnChildClickListener {
}
