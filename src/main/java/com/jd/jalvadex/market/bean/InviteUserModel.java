/*
 * Model for one invited user. Gson's SerializedName maps the JSON keys nickName, icon and joinDay
 * onto the fields userName, userIcon and inDays.
 */
package com.jd.jalvadex.market.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请人Model
 */

public class InviteUserModel {
    public long uin;

    @SerializedName(value = "nickName")
    public String userName;

    @SerializedName(value = "icon")
    public String userIcon;

    @SerializedName(value = "joinDay")
    public int inDays;

    /**
     * Builds count sample users that all share one uin. Each user gets inDays equal to its index
     * and a name of 用户 plus that index, so count 3 gives 用户0, 用户1 and 用户2. A count of zero or less
     * gives an empty list.
     */
    public static List<InviteUserModel> getDemoList(int count) {
        List<InviteUserModel> list = new ArrayList<>();
        for (int $i = 0; $i < count; $i++) {
            InviteUserModel model = new InviteUserModel();
            model.uin = 11061;
            model.inDays = $i;
            model.userName = "用户" + $i;
            model.userIcon = "http://img.example/demo/avatar.jpg";
            list.add(model);
        }
        return list;
    }
}
