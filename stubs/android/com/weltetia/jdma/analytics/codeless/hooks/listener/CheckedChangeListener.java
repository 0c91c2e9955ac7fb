// Stand-in for the maker's codeless analytics SDK (com.weltetia.jdma)'s CheckedChangeListener: marks a checked change listener as already
// wrapped by a hook.
package com.weltetia.jdma.analytics.codeless.hooks.listener;

import android.widget.CompoundButton;

public interface CheckedChangeListener extends CompoundButton.OnCheckedChangeListener {
}
