// Stand-in for the maker's codeless analytics SDK (com.weltetia.jdma)'s ExpandableGroupClickListener: marks a group click listener as already
// wrapped by a hook.
package com.weltetia.jdma.analytics.codeless.hooks.listener;

import android.widget.ExpandableListView;

public interface ExpandableGroupClickListener extends ExpandableListView.OnGroupClickListener {
}
