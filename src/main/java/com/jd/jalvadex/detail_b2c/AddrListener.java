/*
 * Callbacks reporting edit, delete, make-default and select actions on one address.
 */
package com.jd.jalvadex.detail_b2c;

import com.jalvadex.goodspub.AddrInfo;

public interface AddrListener {
    void onEdited(AddrInfo addr);
    void onDeleted(AddrInfo addr);
    void onDefaultSet(AddrInfo addr);
    void onSelected(AddrInfo addr);
}
