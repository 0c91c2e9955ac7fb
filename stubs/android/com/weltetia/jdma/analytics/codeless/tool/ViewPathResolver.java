// Stand-in for the maker's codeless analytics SDK (com.weltetia.jdma)'s ViewPathResolver: the path of a view
// in its window, each step the class name and index within the parent.
package com.weltetia.jdma.analytics.codeless.tool;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public class ViewPathResolver {

    public static String resolve(View view) {
        StringBuilder path = new StringBuilder();
        View current = view;
        while (current != null) {
            ViewParent parent = current.getParent();
            int index = parent instanceof ViewGroup ? ((ViewGroup) parent).indexOfChild(current) : 0;
            path.insert(0, "/" + current.getClass().getSimpleName() + "[" + index + "]");
            current = parent instanceof View ? (View) parent : null;
        }
        return path.toString();
    }
}
