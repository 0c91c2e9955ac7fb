// Stand-in for the maker's codeless analytics SDK (com.weltetia.jdma)'s RadioGroupCheckedChangeListener: marks a radio group listener as already
// wrapped by a hook.
package com.weltetia.jdma.analytics.codeless.hooks.listener;

import android.widget.RadioGroup;

public interface RadioGroupCheckedChangeListener extends RadioGroup.OnCheckedChangeListener {
}
