// Stand-in for EaseUI (the Easemob IM UI kit)'s EaseAtMessageHelper: keeps the groups in which the user was
// mentioned (@). The local IM stand-in carries no mentions, so no group is ever kept.
package com.hyphenate.easeui.model;

public class EaseAtMessageHelper {

    private static final EaseAtMessageHelper INSTANCE = new EaseAtMessageHelper();

    public static EaseAtMessageHelper get() {
        return INSTANCE;
    }

    /**
     * Empty here, whereas EaseUI's removeAtMeGroup drops the group from its saved list.
     */
    public void removeAtMeGroup(String groupId) {
    }
}
