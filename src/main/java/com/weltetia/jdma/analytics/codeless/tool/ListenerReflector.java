/*
 * Reads and replaces the listener objects that Android widgets keep in non-public fields, so a
 * caller can fetch a widget's current checked-change, click, long-click, item or page-change
 * listener and put another one in its place. Each getter and setter loads the declaring class by
 * name, gets the declared field, lifts access checks and then reads or writes that field on the
 * given instance. For click and long-click listeners on a plain View, the API level decides where
 * the field lives: either inside a holder object reached through mListenerInfo, or directly on the
 * View. Every exception is caught inside the method. Lookup and access failures are logged through
 * CommonUtil under the tag "Reflection", and anything else prints a stack trace. After a failure,
 * getters return null and setters leave the widget unchanged.
 */
package com.weltetia.jdma.analytics.codeless.tool;

import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.weltetia.jdma.common.utils.CommonUtil;

import java.lang.reflect.Field;

/**
 * Holds only static methods and static nested classes, so no state is shared between calls, and
 * each call repeats its own class and field lookup from scratch.
 */
public class ListenerReflector {
    /**
     * The field is looked up on CompoundButton itself because getDeclaredField only sees fields
     * declared by that exact class. Reading it from a CheckBox or Switch instance still works,
     * since they inherit the field. If v is not a CompoundButton, field.get throws
     * IllegalArgumentException, and a null v throws NullPointerException; both land in the generic
     * catch, and the method returns null.
     */
    public static CompoundButton.OnCheckedChangeListener getCompoundCheckedListener(View v) {
        try{
            Class<?> clazz= Class.forName("android.widget.CompoundButton");
            Field field=clazz.getDeclaredField("mOnCheckedChangeListener");
            CompoundButton.OnCheckedChangeListener listener= null;
            if(field!=null){
                // Lifts Java access checks. Without it, reading a non-public field throws
                // IllegalAccessException, which is logged as "Illegal Access." and turns the
                // result into null.
                field.setAccessible(true);
                // A stored null casts without error, so a null result can mean either that no
                // listener is registered or that the lookup failed. A stored object of another
                // type throws ClassCastException, which is handled by the last catch.
                listener= (CompoundButton.OnCheckedChangeListener) field.get(v);
            }
            return listener;
        }catch (NoSuchFieldException e){
            CommonUtil.commonUtilLog("Reflection","No Such Field.");
        }catch (IllegalAccessException e){
            CommonUtil.commonUtilLog("Reflection","Illegal Access.");
        }catch (ClassNotFoundException e){
            CommonUtil.commonUtilLog("Reflection","Class Not Found.");
        }catch (Exception e){
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

    /**
     * Writes the listener straight into the field, replacing whatever was stored there. Passing
     * null clears it. On any exception the field keeps its old value, and the caller is not told
     * that the write failed.
     */
    public static void setCompoundCheckedListener(CompoundButton checkBox,CompoundButton.OnCheckedChangeListener listener) {
        try{
            Class<?> clazz= Class.forName("android.widget.CompoundButton");
            Field field=clazz.getDeclaredField("mOnCheckedChangeListener");
            if(field!=null){
                field.setAccessible(true);
                field.set(checkBox,listener);
            }
        }catch (NoSuchFieldException e){
            CommonUtil.commonUtilLog("Reflection","No Such Field.");
        }catch (IllegalAccessException e){
            CommonUtil.commonUtilLog("Reflection","Illegal Access.");
        }catch (ClassNotFoundException e){
            CommonUtil.commonUtilLog("Reflection","Class Not Found.");
        }catch (Exception e){
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Uses the same pattern as the CompoundButton getter, but reads RadioGroup's own
     * mOnCheckedChangeListener field. It is a separate field with a different listener type, so
     * the CompoundButton lookup cannot be reused here.
     */
    public static RadioGroup.OnCheckedChangeListener getRadioGroupCheckedListener(View v) {
        try{
            Class<?> clazz= Class.forName("android.widget.RadioGroup");
            Field field=clazz.getDeclaredField("mOnCheckedChangeListener");
            RadioGroup.OnCheckedChangeListener listener= null;
            if(field!=null){
                field.setAccessible(true);
                listener= (RadioGroup.OnCheckedChangeListener) field.get(v);
            }
            return listener;
        }catch (NoSuchFieldException e){
            CommonUtil.commonUtilLog("Reflection","No Such Field.");
        }catch (IllegalAccessException e){
            CommonUtil.commonUtilLog("Reflection","Illegal Access.");
        }catch (ClassNotFoundException e){
            CommonUtil.commonUtilLog("Reflection","Class Not Found.");
        }catch (Exception e){
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

    /**
     * The parameter is a plain View, so the type is only checked at run time. A view that is not a
     * RadioGroup makes field.set throw IllegalArgumentException, which is caught by the generic
     * branch, and nothing is written.
     */
    public static void setRadioGroupCheckedListener(View view,RadioGroup.OnCheckedChangeListener listener) {
        try{
            Class<?> clazz= Class.forName("android.widget.RadioGroup");
            Field field=clazz.getDeclaredField("mOnCheckedChangeListener");
            if(field!=null){
                field.setAccessible(true);
                field.set(view,listener);
            }
        }catch (NoSuchFieldException e){
            CommonUtil.commonUtilLog("Reflection","No Such Field.");
        }catch (IllegalAccessException e){
            CommonUtil.commonUtilLog("Reflection","Illegal Access.");
        }catch (ClassNotFoundException e){
            CommonUtil.commonUtilLog("Reflection","Class Not Found.");
        }catch (Exception e){
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Checks only the immediate parent. A view whose parent is a ListView returns true, but a
     * TextView inside a LinearLayout that is itself inside a ListView returns false. There is no
     * try block here, so a null view throws NullPointerException to the caller.
     */
    public static boolean isInAdapterView(View view) {
        final ViewParent parent = view.getParent();
        if (parent == null) {
            return false;
        }
        // isAssignableFrom also accepts subclasses, so any parent that extends AdapterView counts,
        // not just AdapterView itself.
        if (AdapterView.class.isAssignableFrom(parent.getClass())) {
            return true;
        }
        return false;
    }


    //static get
    public static class ClickListeners {
        /**
         * Picks the storage path by API level. For example, a device reporting SDK_INT 28 reads
         * through the holder object, while SDK_INT 10 reads the field declared on View directly.
         * The setter uses the same test, so reads and writes always touch the same storage.
         */
        public static View.OnClickListener getOnClickListener (View view) {
            if (Build.VERSION.SDK_INT >= 15) {
                return getOnClickListenerFromInfo(view);
            } else {
                return getOnClickListenerDirect(view);
            }
        }

        /**
         * Reads in two steps: first the holder object from View.mListenerInfo, then
         * mOnClickListener from that holder. If the holder is null, the second read is skipped and
         * null is returned without any error being logged.
         */
        private static View.OnClickListener getOnClickListenerFromInfo(View view) {
            try{
                Class<?> clazz = Class.forName("android.view.View");
                Field field = clazz.getDeclaredField("mListenerInfo");
                Object info=null;
                if (field != null) {
                    field.setAccessible(true);
                    info = field.get(view);
                }
                // Class.forName needs the binary name with "$" for a nested class. A dotted name
                // would throw ClassNotFoundException, which is logged as "Class Not Found.".
                clazz=Class.forName("android.view.View$ListenerInfo");
                field = clazz.getDeclaredField("mOnClickListener");
                View.OnClickListener listener=null;
                // Checking info for null avoids calling field.get on a null target. For an
                // instance field, that call would throw NullPointerException.
                if (field != null && info!=null) {
                    field.setAccessible(true);
                    listener= (View.OnClickListener) field.get(info);
                }
                return listener;
            }catch (NoSuchFieldException e){
                CommonUtil.commonUtilLog("Reflection","No Such Field.");
            }catch (IllegalAccessException e){
                CommonUtil.commonUtilLog("Reflection","Illegal Access.");
            }catch (ClassNotFoundException e){
                CommonUtil.commonUtilLog("Reflection","Class Not Found.");
            }catch (Exception e){
                ThrowableExtension.printStackTrace(e);
            }
            return null;
        }

        /**
         * Used below API level 15. It reads mOnClickListener declared directly on View, with no
         * holder step in between.
         */
        private static View.OnClickListener getOnClickListenerDirect(View view) {
            try{
                Class<?> clazz = Class.forName("android.view.View");
                Field field = clazz.getDeclaredField("mOnClickListener");
                if (field != null) {
                    field.setAccessible(true);
                    return (View.OnClickListener) field.get(view);
                }
            }catch (NoSuchFieldException e){
                CommonUtil.commonUtilLog("Reflection","No Such Field.");
            }catch (IllegalAccessException e){
                CommonUtil.commonUtilLog("Reflection","Illegal Access.");
            }catch (ClassNotFoundException e){
                CommonUtil.commonUtilLog("Reflection","Class Not Found.");
            }catch (Exception e){
                ThrowableExtension.printStackTrace(e);
            }
            return null;
        }

        //static set
        public static void setOnClickListener(View view,View.OnClickListener onClickListener) {
            // Uses the same API-level split as getOnClickListener, so a listener written here is
            // found again by the matching getter.
            if (Build.VERSION.SDK_INT >= 15) {
                setOnClickListenerInfo(view,onClickListener);
            } else {
                setOnClickListenerDirect(view,onClickListener);
            }
        }
        /**
         * Finds the holder object the same way as the getter, then writes the new listener into
         * it. If the view has no holder yet (info is null), nothing is written and no error is
         * reported, so the new listener is silently dropped.
         */
        private static void setOnClickListenerInfo(View view,View.OnClickListener onClickListener) {
            try{
                Class<?> clazz = Class.forName("android.view.View");
                Field field = clazz.getDeclaredField("mListenerInfo");
                Object info=null;
                if (field != null) {
                    field.setAccessible(true);
                    info = field.get(view);
                }
                clazz=Class.forName("android.view.View$ListenerInfo");
                field = clazz.getDeclaredField("mOnClickListener");
                if (field != null && info!=null) {
                    field.setAccessible(true);
                    // Replaces only the click listener slot inside the holder. Other values kept
                    // in that holder object are left as they were.
                    field.set(info,onClickListener);
                }
            }catch (NoSuchFieldException e){
                CommonUtil.commonUtilLog("Reflection","No Such Field.");
            }catch (IllegalAccessException e){
                CommonUtil.commonUtilLog("Reflection","Illegal Access.");
            }catch (ClassNotFoundException e){
                CommonUtil.commonUtilLog("Reflection","Class Not Found.");
            }catch (Exception e){
                ThrowableExtension.printStackTrace(e);
            }
        }
        /**
         * Used below API level 15. It overwrites View.mOnClickListener directly, and a null
         * listener clears it.
         */
        private static void setOnClickListenerDirect(View view,View.OnClickListener onClickListener) {
            try{
                Class<?> clazz = Class.forName("android.view.View");
                Field field = clazz.getDeclaredField("mOnClickListener");
                if (field != null) {
                    field.setAccessible(true);
                    field.set(view,onClickListener);
                }
            }catch (NoSuchFieldException e){
                CommonUtil.commonUtilLog("Reflection","No Such Field.");
            }catch (IllegalAccessException e){
                CommonUtil.commonUtilLog("Reflection","Illegal Access.");
            }catch (ClassNotFoundException e){
                CommonUtil.commonUtilLog("Reflection","Class Not Found.");
            }catch (Exception e){
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    public static class LongClickListeners {
        //static get
        public static View.OnLongClickListener getOnLongClickListener(View view) {
            // Uses the same API-level split as click listeners. Level 15 and up reads through the
            // mListenerInfo holder, and lower levels read the field declared on View.
            if (Build.VERSION.SDK_INT >= 15) {
                return getLongClickListenerFromInfo(view);
            } else {
                return getDirectLongClickListener(view);
            }
        }

        /**
         * Reads mOnLongClickListener declared directly on View. A missing field is logged as "No
         * Such Field." and the method returns null.
         */
        private static View.OnLongClickListener getDirectLongClickListener(View view) {
            try{
                Class<?> clazz = Class.forName("android.view.View");
                Field field = clazz.getDeclaredField("mOnLongClickListener");
                if (field != null) {
                    field.setAccessible(true);
                    return (View.OnLongClickListener) field.get(view);
                }
            }catch (NoSuchFieldException e){
                CommonUtil.commonUtilLog("Reflection","No Such Field.");
            }catch (IllegalAccessException e){
                CommonUtil.commonUtilLog("Reflection","Illegal Access.");
            }catch (ClassNotFoundException e){
                CommonUtil.commonUtilLog("Reflection","Class Not Found.");
            }catch (Exception e){
                ThrowableExtension.printStackTrace(e);
            }
            return null;
        }

        /**
         * Works like getOnClickListenerFromInfo but reads the long-click slot of the holder. When
         * the holder is null, it returns null without logging anything.
         */
        private static View.OnLongClickListener getLongClickListenerFromInfo(View view) {
            try{
                Class<?> clazz = Class.forName("android.view.View");
                Field field = clazz.getDeclaredField("mListenerInfo");
                Object info=null;
                if (field != null) {
                    field.setAccessible(true);
                    info = field.get(view);
                }
                // The nested class needs the "$" binary name, as in the click-listener lookup.
                clazz=Class.forName("android.view.View$ListenerInfo");
                field = clazz.getDeclaredField("mOnLongClickListener");
                View.OnLongClickListener listener=null;
                if (field != null && info!=null) {
                    field.setAccessible(true);
                    listener= (View.OnLongClickListener) field.get(info);
                }
                return listener;
            }catch (NoSuchFieldException e){
                CommonUtil.commonUtilLog("Reflection","No Such Field.");
            }catch (IllegalAccessException e){
                CommonUtil.commonUtilLog("Reflection","Illegal Access.");
            }catch (ClassNotFoundException e){
                CommonUtil.commonUtilLog("Reflection","Class Not Found.");
            }catch (Exception e){
                ThrowableExtension.printStackTrace(e);
            }
            return null;
        }
    }

    public static class AdapterListeners {
        //static get
        public static AdapterView.OnItemClickListener getOnItemClickListener (AdapterView view) {
            // The field is declared on AdapterView, so a ListView, GridView or Spinner instance
            // can be passed in, because they inherit it. If there is no listener, or any exception
            // occurs, the method returns null.
            try{
                Class<?> clazz = Class.forName("android.widget.AdapterView");
                Field field = clazz.getDeclaredField("mOnItemClickListener");
                if (field != null) {
                    field.setAccessible(true);
                    return (AdapterView.OnItemClickListener) field.get(view);
                }
            }catch (NoSuchFieldException e){
                CommonUtil.commonUtilLog("Reflection","No Such Field.");
            }catch (IllegalAccessException e){
                CommonUtil.commonUtilLog("Reflection","Illegal Access.");
            }catch (ClassNotFoundException e){
                CommonUtil.commonUtilLog("Reflection","Class Not Found.");
            }catch (Exception e){
                ThrowableExtension.printStackTrace(e);
            }
            return null;
        }

        //static set
        public static void setOnItemClickListener(AdapterView view, AdapterView.OnItemClickListener onItemClickListener) {
            // Overwrites the item-click field directly, and a null argument clears it. On failure
            // the old listener stays in place.
            try{
                Class<?> clazz = Class.forName("android.widget.AdapterView");
                Field field = clazz.getDeclaredField("mOnItemClickListener");
                if (field != null) {
                    field.setAccessible(true);
                    field.set(view,onItemClickListener);
                }
            }catch (NoSuchFieldException e){
                CommonUtil.commonUtilLog("Reflection","No Such Field.");
            }catch (IllegalAccessException e){
                CommonUtil.commonUtilLog("Reflection","Illegal Access.");
            }catch (ClassNotFoundException e){
                CommonUtil.commonUtilLog("Reflection","Class Not Found.");
            }catch (Exception e){
                ThrowableExtension.printStackTrace(e);
            }
        }

        //static get
        public static AdapterView.OnItemLongClickListener getOnItemLongClickListener (AdapterView view) {
            // Same as getOnItemClickListener, but for the mOnItemLongClickListener field.
            try{
                Class<?> clazz = Class.forName("android.widget.AdapterView");
                Field field = clazz.getDeclaredField("mOnItemLongClickListener");
                if (field != null) {
                    field.setAccessible(true);
                    return (AdapterView.OnItemLongClickListener) field.get(view);
                }
            }catch (NoSuchFieldException e){
                CommonUtil.commonUtilLog("Reflection","No Such Field.");
            }catch (IllegalAccessException e){
                CommonUtil.commonUtilLog("Reflection","Illegal Access.");
            }catch (ClassNotFoundException e){
                CommonUtil.commonUtilLog("Reflection","Class Not Found.");
            }catch (Exception e){
                ThrowableExtension.printStackTrace(e);
            }
            return null;
        }

        //static set
        public static void setOnItemLongClickListener(AdapterView view, AdapterView.OnItemLongClickListener onItemLongClickListener) {
            // Writes the item-long-click field directly. Exceptions are swallowed and logged, so
            // the caller cannot tell whether the new value was stored.
            try{
                Class<?> clazz = Class.forName("android.widget.AdapterView");
                Field field = clazz.getDeclaredField("mOnItemLongClickListener");
                if (field != null) {
                    field.setAccessible(true);
                    field.set(view,onItemLongClickListener);
                }
            }catch (NoSuchFieldException e){
                CommonUtil.commonUtilLog("Reflection","No Such Field.");
            }catch (IllegalAccessException e){
                CommonUtil.commonUtilLog("Reflection","Illegal Access.");
            }catch (ClassNotFoundException e){
                CommonUtil.commonUtilLog("Reflection","Class Not Found.");
            }catch (Exception e){
                ThrowableExtension.printStackTrace(e);
            }
        }

        //static get
        public static AdapterView.OnItemSelectedListener getOnItemSelectedListener (AdapterView view) {
            // Reads mOnItemSelectedListener from AdapterView. A stored value of another type
            // raises ClassCastException, which goes to the generic catch, and null is returned.
            try{
                Class<?> clazz = Class.forName("android.widget.AdapterView");
                Field field = clazz.getDeclaredField("mOnItemSelectedListener");
                if (field != null) {
                    field.setAccessible(true);
                    return (AdapterView.OnItemSelectedListener) field.get(view);
                }
            }catch (NoSuchFieldException e){
                CommonUtil.commonUtilLog("Reflection","No Such Field.");
            }catch (IllegalAccessException e){
                CommonUtil.commonUtilLog("Reflection","Illegal Access.");
            }catch (ClassNotFoundException e){
                CommonUtil.commonUtilLog("Reflection","Class Not Found.");
            }catch (Exception e){
                ThrowableExtension.printStackTrace(e);
            }
            return null;
        }

        //static set
        public static void setOnItemSelectedListener(AdapterView view, AdapterView.OnItemSelectedListener OnItemSelectedListener) {
            // Overwrites the item-selected field. The parameter name starts with a capital letter,
            // but it is the value being stored.
            try{
                Class<?> clazz = Class.forName("android.widget.AdapterView");
                Field field = clazz.getDeclaredField("mOnItemSelectedListener");
                if (field != null) {
                    field.setAccessible(true);
                    field.set(view,OnItemSelectedListener);
                }
            }catch (NoSuchFieldException e){
                CommonUtil.commonUtilLog("Reflection","No Such Field.");
            }catch (IllegalAccessException e){
                CommonUtil.commonUtilLog("Reflection","Illegal Access.");
            }catch (ClassNotFoundException e){
                CommonUtil.commonUtilLog("Reflection","Class Not Found.");
            }catch (Exception e){
                ThrowableExtension.printStackTrace(e);
            }
        }

    }

    /**
     * Loads the support-library ViewPager by name and reads only its single mOnPageChangeListener
     * field. If that class or field is absent at run time, the failure is logged and null is
     * returned.
     */
    public static ViewPager.OnPageChangeListener getViewPagerPageChangeListener(ViewPager viewPager) {
        try{
            Class<?> clazz= Class.forName("android.support.v4.view.ViewPager");
            Field field=clazz.getDeclaredField("mOnPageChangeListener");
            ViewPager.OnPageChangeListener listener= null;
            if(field!=null){
                field.setAccessible(true);
                listener= (ViewPager.OnPageChangeListener) field.get(viewPager);
            }
            return listener;
        }catch (NoSuchFieldException e){
            CommonUtil.commonUtilLog("Reflection","No Such Field.");
        }catch (IllegalAccessException e){
            CommonUtil.commonUtilLog("Reflection","Illegal Access.");
        }catch (ClassNotFoundException e){
            CommonUtil.commonUtilLog("Reflection","Class Not Found.");
        }catch (Exception e){
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

    /**
     * Writes mOnPageChangeListener on the given ViewPager, and a null argument clears that field.
     * On any exception the field is left unchanged and the failure is only logged.
     */
    public static void setViewPagerPageChangeListener(ViewPager viewPager,ViewPager.OnPageChangeListener listener) {
        try{
            Class<?> clazz= Class.forName("android.support.v4.view.ViewPager");
            Field field=clazz.getDeclaredField("mOnPageChangeListener");
            if(field!=null){
                field.setAccessible(true);
                field.set(viewPager,listener);
            }
        }catch (NoSuchFieldException e){
            CommonUtil.commonUtilLog("Reflection","No Such Field.");
        }catch (IllegalAccessException e){
            CommonUtil.commonUtilLog("Reflection","Illegal Access.");
        }catch (ClassNotFoundException e){
            CommonUtil.commonUtilLog("Reflection","Class Not Found.");
        }catch (Exception e){
            ThrowableExtension.printStackTrace(e);
        }
    }
}
