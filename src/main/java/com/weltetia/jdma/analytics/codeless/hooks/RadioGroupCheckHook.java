/*
 * Wraps a RadioGroup's checked-change listener so that each change of selection is reported to
 * JDMagicTreeAnalytics after the app's own listener runs. The event is built on the group but
 * takes its view path from the newly checked child, found by id. It carries that child's text only
 * when the child is a RadioButton with a non-empty label.
 */
package com.weltetia.jdma.analytics.codeless.hooks;

import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.weltetia.jdma.analytics.codeless.JDMagicTreeAnalytics;
import com.weltetia.jdma.analytics.codeless.bean.MGParam;
import com.weltetia.jdma.analytics.codeless.hooks.listener.RadioGroupCheckedChangeListener;
import com.weltetia.jdma.analytics.codeless.tool.ListenerReflector;
import com.weltetia.jdma.analytics.codeless.tool.ViewPathResolver;
import com.weltetia.jdma.analytics.codeless.tool.ViewTagKeys;
import com.weltetia.jdma.common.utils.StringUtil;

import org.json.JSONException;

public class RadioGroupCheckHook extends ViewEventHook {
    @Override
    public boolean hookListeners(View view) {
        final RadioGroup radioGroup = (RadioGroup) view;
        // Fills the TEXT tag from the normalized content description, and only when no value is
        // there yet.
        if (view.getTag(ViewTagKeys.TEXT) == null) {
            CharSequence description = radioGroup.getContentDescription();
            view.setTag(ViewTagKeys.TEXT, StringUtil.normalize(description == null ? null : description.toString()));
        }
        final RadioGroup.OnCheckedChangeListener radioGroupCheckedListener = ListenerReflector.getRadioGroupCheckedListener(radioGroup);
        if (radioGroupCheckedListener != null) {
            // A listener that is already a RadioGroupCheckedChangeListener is kept as it is, so
            // repeated calls do not nest wrappers.
            if (!RadioGroupCheckedChangeListener.class.isAssignableFrom(radioGroupCheckedListener.getClass())) {
                ListenerReflector.setRadioGroupCheckedListener(radioGroup, new RadioGroupCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup checkedGroup, int checkedId) {
                        radioGroupCheckedListener.onCheckedChanged(checkedGroup, checkedId);
                        // findViewById searches the group's subtree for the checked id; when no
                        // view matches, it yields null, and trackCheck then leaves out the text.
                        RadioGroupCheckHook.this.trackCheck(checkedGroup, checkedGroup.findViewById(checkedId));
                    }
                });
            }
            // HOOKED is set whenever a listener exists, while the method returns false whether or
            // not anything was wrapped.
            view.setTag(ViewTagKeys.HOOKED, true);
        }
        return false;
    }

    private void trackCheck(RadioGroup radioGroup, View view) {
        String str;
        // buildParam receives the group but the path of the checked child, so selecting two
        // different buttons in one group gives two different paths.
        MGParam param = buildParam(radioGroup, ViewPathResolver.resolve(view));
        try {
            str = "";
            if (view != null && (view instanceof RadioButton)) {
                str = ((RadioButton) view).getText().toString();
            }
            // An empty label leaves the text key out entirely instead of sending an empty string.
            if (!TextUtils.isEmpty(str)) {
                param.extJSONObject.put("text", str);
            }
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        // Sent for every selection change, even when no text was added.
        JDMagicTreeAnalytics.getInstance(radioGroup.getContext()).onEvent(param);
    }
}
