// Stand-in for the Hyphenate (Easemob) IM SDK's EMGroupManager: the local IM keeps no group list apart from its
// conversations, so there is nothing to load.
package com.hyphenate.chat;

public class EMGroupManager {

    /**
     * Empty here, whereas Hyphenate's loadAllGroups reads the saved groups into memory.
     */
    public void loadAllGroups() {
    }
}
