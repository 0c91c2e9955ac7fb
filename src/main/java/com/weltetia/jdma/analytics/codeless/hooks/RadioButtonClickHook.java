/*
 * Wraps a RadioButton's checked-change and click listeners so that both kinds of interaction are
 * reported to JDMagicTreeAnalytics after the app's own listener runs. Each event carries the
 * button's current text and checked state, with eventType check or click. A single tap that both
 * checks and clicks the button can pass through both wrappers and send two events.
 */
package com.weltetia.jdma.analytics.codeless.hooks;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.weltetia.jdma.analytics.codeless.JDMagicTreeAnalytics;
import com.weltetia.jdma.analytics.codeless.bean.MGParam;
import com.weltetia.jdma.analytics.codeless.hooks.listener.CheckedChangeListener;
import com.weltetia.jdma.analytics.codeless.hooks.listener.ViewClickListener;
import com.weltetia.jdma.analytics.codeless.tool.ListenerReflector;
import com.weltetia.jdma.analytics.codeless.tool.ViewPathResolver;
import com.weltetia.jdma.analytics.codeless.tool.ViewTagKeys;

import org.json.JSONException;

public class RadioButtonClickHook extends ViewEventHook {
    @Override
    public boolean hookListeners(View view) {
        final RadioButton radioButton = (RadioButton) view;
        if (view.getTag(ViewTagKeys.TEXT) == null) {
            // Unlike the list hooks, the TEXT tag takes the button's own text, without normalizing
            // it, and only when the tag is empty.
            view.setTag(ViewTagKeys.TEXT, radioButton.getText());
        }
        // Null when the app set no checked-change listener; the click listener is then still
        // examined below.
        final CompoundButton.OnCheckedChangeListener compoundCheckedListener = ListenerReflector.getCompoundCheckedListener(radioButton);
        if (compoundCheckedListener != null) {
            // An existing CheckedChangeListener means this button was hooked before, so it is not
            // wrapped a second time.
            if (!CheckedChangeListener.class.isAssignableFrom(compoundCheckedListener.getClass())) {
                ListenerReflector.setCompoundCheckedListener(radioButton, new CheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        compoundCheckedListener.onCheckedChanged(compoundButton, isChecked);
                        // The captured radioButton is passed rather than the callback argument;
                        // both refer to the same view because this wrapper is set only on that
                        // button.
                        RadioButtonClickHook.this.trackCheck(radioButton);
                    }
                });
            }
            // Each branch sets HOOKED on its own, so a button with only one of the two listeners
            // is still marked.
            view.setTag(ViewTagKeys.HOOKED, true);
        }
        final View.OnClickListener onClickListener = ListenerReflector.ClickListeners.getOnClickListener(radioButton);
        if (onClickListener != null) {
            if (!ViewClickListener.class.isAssignableFrom(onClickListener.getClass())) {
                ListenerReflector.ClickListeners.setOnClickListener(radioButton, new ViewClickListener() {
                    @Override
                    public void onClick(View clickedView) {
                        // Tracking follows the app's click handler, so the event is skipped if
                        // that handler throws.
                        onClickListener.onClick(clickedView);
                        RadioButtonClickHook.this.trackClick(radioButton);
                    }
                });
            }
            view.setTag(ViewTagKeys.HOOKED, true);
        }
        // Returns true on every path, even when neither listener exists and the view was not
        // tagged.
        return true;
    }

    /**
     * isChecked is read when the event is built, after the app's listener has run, so it records
     * the state the button holds at that moment.
     */
    private void trackCheck(RadioButton radioButton) {
        MGParam param = buildParam(radioButton, ViewPathResolver.resolve(radioButton));
        try {
            param.extJSONObject.put("text", radioButton.getText());
            param.extJSONObject.put("isChecked", radioButton.isChecked());
            param.extJSONObject.put("eventType", "check");
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        JDMagicTreeAnalytics.getInstance(radioButton.getContext()).onEvent(param);
    }

    /**
     * Same extras as trackCheck but with eventType click. Tapping a radio button that is already
     * checked fires a click without a checked change, so isChecked can be true here with no
     * matching check event.
     */
    private void trackClick(RadioButton radioButton) {
        MGParam param = buildParam(radioButton, ViewPathResolver.resolve(radioButton));
        try {
            param.extJSONObject.put("text", radioButton.getText());
            param.extJSONObject.put("isChecked", radioButton.isChecked());
            param.extJSONObject.put("eventType", "click");
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        JDMagicTreeAnalytics.getInstance(radioButton.getContext()).onEvent(param);
    }
}
