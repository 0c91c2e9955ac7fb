/*
 * Converts HTML to styled text and reroutes each link, so a tap reports its href to the caller.
 */
package com.jd.jalvadex.utils;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

/**
 * 含链接的 HTML 文字：点击链接交给调用方处理，而不是打开外部浏览器。
 */
public class HtmlLinkUtil {

    public interface UrlClickListener {
        void onUrlClick(String url);
    }

    public static CharSequence fromHtmlWithLinks(String html, final UrlClickListener listener) {
        Spanned spanned = Html.fromHtml(html);
        SpannableStringBuilder builder = new SpannableStringBuilder(spanned);
        // Each URLSpan is swapped for a ClickableSpan with the same range and flags, which keeps
        // the link styling. The old span is removed first, so only the new one handles taps.
        for (final URLSpan span : builder.getSpans(0, builder.length(), URLSpan.class)) {
            int start = builder.getSpanStart(span);
            int end = builder.getSpanEnd(span);
            int flags = builder.getSpanFlags(span);
            builder.removeSpan(span);
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // listener must be non-null by the time a link is tapped.
                    listener.onUrlClick(span.getURL());
                }
            }, start, end, flags);
        }
        return builder;
    }
}
