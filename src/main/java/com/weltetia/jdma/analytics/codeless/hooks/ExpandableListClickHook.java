/*
 * Wraps the group and child click listeners already set on an ExpandableListView so that each
 * click is first reported to JDMagicTreeAnalytics and then passed to the app's own listener, whose
 * return value is kept. The current listeners are read and replaced through reflection on the
 * widget's private mOnGroupClickListener and mOnChildClickListener fields. hookListeners fills the
 * view's TEXT tag, wraps whichever listeners exist, and marks the view HOOKED when it finds at
 * least one. trackChildClick and trackGroupClick build the event from the clicked row and its
 * positions.
 */
package com.weltetia.jdma.analytics.codeless.hooks;

import android.view.View;
import android.widget.ExpandableListView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.weltetia.jdma.analytics.codeless.JDMagicTreeAnalytics;
import com.weltetia.jdma.analytics.codeless.bean.MGParam;
import com.weltetia.jdma.analytics.codeless.hooks.listener.ExpandableChildClickListener;
import com.weltetia.jdma.analytics.codeless.hooks.listener.ExpandableGroupClickListener;
import com.weltetia.jdma.analytics.codeless.tool.ViewPathResolver;
import com.weltetia.jdma.analytics.codeless.tool.ViewTagKeys;
import com.weltetia.jdma.common.utils.StringUtil;

import java.lang.reflect.Field;

import org.json.JSONException;

public class ExpandableListClickHook extends ViewEventHook {

    @Override
    public boolean hookListeners(View view) {
        // Assigned in both branches of the child check, so the group branch only has to raise it
        // to true.
        boolean hooked;
        ExpandableListView expandableListView = (ExpandableListView) view;
        // The TEXT tag is filled only when it is empty, so a value set earlier is kept; the
        // content description goes through StringUtil.normalize, and null is passed when the view
        // has no description.
        if (expandableListView.getTag(ViewTagKeys.TEXT) == null) {
            expandableListView.setTag(ViewTagKeys.TEXT, StringUtil.normalize(expandableListView.getContentDescription() == null ? null : expandableListView.getContentDescription().toString()));
        }
        // Null when the app never set a child listener or when the reflective read failed; in
        // either case nothing is wrapped.
        final ExpandableListView.OnChildClickListener childClickListener = getChildClickListener(expandableListView);
        if (childClickListener != null) {
            // Wrap the original listener only once; the wrapper type marks an already hooked view
            if (!ExpandableChildClickListener.class.isAssignableFrom(childClickListener.getClass())) {
                setChildClickListener(expandableListView, new ExpandableChildClickListener() {
                    @Override
                    public boolean onChildClick(ExpandableListView parent, View itemView, int groupPosition, int childPosition, long id) {
                        // Tracking runs before the app's listener, so the event is sent even if
                        // that listener throws. The listener's boolean, which tells the list
                        // whether the click was handled, is returned unchanged.
                        ExpandableListClickHook.this.trackChildClick(parent, itemView, groupPosition, childPosition);
                        return childClickListener.onChildClick(parent, itemView, groupPosition, childPosition, id);
                    }
                });
            }
            // Counts as hooked even when the listener was already a wrapper, so a second call on
            // the same view still returns true without wrapping it twice.
            hooked = true;
        } else {
            hooked = false;
        }
        // Read separately from the child listener, so a list may have either listener, both, or
        // neither.
        final ExpandableListView.OnGroupClickListener groupClickListener = getGroupClickListener(expandableListView);
        if (groupClickListener != null) {
            if (!ExpandableGroupClickListener.class.isAssignableFrom(groupClickListener.getClass())) {
                setGroupClickListener(expandableListView, new ExpandableGroupClickListener() {
                    @Override
                    public boolean onGroupClick(ExpandableListView parent, View itemView, int groupPosition, long id) {
                        ExpandableListClickHook.this.trackGroupClick(parent, itemView, groupPosition);
                        // Returning true from a group click listener stops the list from expanding
                        // or collapsing the group, so passing the app's value through keeps that
                        // behaviour unchanged.
                        return groupClickListener.onGroupClick(parent, itemView, groupPosition, id);
                    }
                });
            }
            hooked = true;
        }
        // A view with neither listener gets no HOOKED tag, and the method returns false.
        if (hooked) {
            view.setTag(ViewTagKeys.HOOKED, true);
        }
        return hooked;
    }

    /**
     * Returns the listener held in mOnGroupClickListener, or null when the field is unset or any
     * reflection step throws; each exception is printed and swallowed.
     */
    private ExpandableListView.OnGroupClickListener getGroupClickListener(ExpandableListView expandableListView) {
        try {
            Field declaredField = Class.forName("android.widget.ExpandableListView").getDeclaredField("mOnGroupClickListener");
            if (declaredField != null) {
                // The field is not public, so get would throw IllegalAccessException without this
                // call; that exception would be caught and the method would return null.
                declaredField.setAccessible(true);
                return (ExpandableListView.OnGroupClickListener) declaredField.get(expandableListView);
            }
        } catch (ClassNotFoundException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (NoSuchFieldException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (IllegalAccessException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

    /**
     * Writes the wrapper directly into mOnGroupClickListener. If any reflection step fails, the
     * app's original listener stays in place and group clicks on this view go untracked.
     */
    private void setGroupClickListener(ExpandableListView expandableListView, ExpandableListView.OnGroupClickListener onGroupClickListener) {
        try {
            Field declaredField = Class.forName("android.widget.ExpandableListView").getDeclaredField("mOnGroupClickListener");
            if (declaredField != null) {
                declaredField.setAccessible(true);
                declaredField.set(expandableListView, onGroupClickListener);
            }
        } catch (ClassNotFoundException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (NoSuchFieldException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (IllegalAccessException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Same reflective read as getGroupClickListener, on the mOnChildClickListener field.
     */
    private ExpandableListView.OnChildClickListener getChildClickListener(ExpandableListView expandableListView) {
        try {
            Field declaredField = Class.forName("android.widget.ExpandableListView").getDeclaredField("mOnChildClickListener");
            if (declaredField != null) {
                declaredField.setAccessible(true);
                return (ExpandableListView.OnChildClickListener) declaredField.get(expandableListView);
            }
        } catch (ClassNotFoundException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (NoSuchFieldException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (IllegalAccessException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

    /**
     * Mirror of setGroupClickListener for mOnChildClickListener; a failed write leaves the app's
     * child listener unwrapped.
     */
    private void setChildClickListener(ExpandableListView expandableListView, ExpandableListView.OnChildClickListener onChildClickListener) {
        try {
            Field declaredField = Class.forName("android.widget.ExpandableListView").getDeclaredField("mOnChildClickListener");
            if (declaredField != null) {
                declaredField.setAccessible(true);
                declaredField.set(expandableListView, onChildClickListener);
            }
        } catch (ClassNotFoundException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (NoSuchFieldException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (IllegalAccessException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Builds an event for the clicked child row, with its view path from ViewPathResolver, and
     * adds both positions as strings. For example, group 2 and child 0 give groupPosition "2" and
     * childPosition "0".
     */
    private void trackChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition) {
        MGParam param = buildParam(view, ViewPathResolver.resolve(view));
        try {
            param.extJSONObject.put("groupPosition", "" + groupPosition);
            param.extJSONObject.put("childPosition", "" + childPosition);
            param.extJSONObject.put("eventType", "ChildClick");
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        // Sent even when adding an extra threw, so a failed put gives an event with fewer keys
        // instead of no event.
        JDMagicTreeAnalytics.getInstance(view.getContext()).onEvent(param);
    }

    /**
     * Same shape as trackChildClick, for a group header: eventType is GroupClick and groupPosition
     * is a string, for example "3" for the fourth group.
     */
    private void trackGroupClick(ExpandableListView expandableListView, View view, int groupPosition) {
        MGParam param = buildParam(view, ViewPathResolver.resolve(view));
        try {
            param.extJSONObject.put("eventType", "GroupClick");
            param.extJSONObject.put("groupPosition", "" + groupPosition);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        JDMagicTreeAnalytics.getInstance(view.getContext()).onEvent(param);
    }
}
