// Stand-in for the maker's codeless analytics SDK (com.weltetia.jdma)'s ViewTagKeys: the view tag keys the hooks
// use (a view's text, and whether it is hooked). Tag keys must be resource ids: these are the app's own.
package com.weltetia.jdma.analytics.codeless.tool;

public class ViewTagKeys {
    public static final int TEXT = com.jd.jalvadex.R.id.jdma_tag_text;
    public static final int HOOKED = com.jd.jalvadex.R.id.jdma_tag_hooked;
}
