/*
 * Parcelable chat context that bundles the deal, group, item and both users, so it can be passed
 * in an Intent or Bundle.
 */
package com.jd.jalvadex.model;

import android.os.Parcel;
import android.os.Parcelable;

import api.model.BaseModel;

/**
 * 商品聊天的上下文：交易、群组、商品、自己与对方。userFlag 1 表示自己是买家。
 */
public class SkuMessage extends BaseModel implements Parcelable {
    public int userFlag;
    public dealItemVO dealItemVO;
    public imGroup imGroup;
    public item item;
    public selfUser selfUser;
    public UserInfoVo targetUser;

    public SkuMessage() {
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them; changing one side without
     * the other misaligns every later field.
     */
    protected SkuMessage(Parcel in) {
        userFlag = in.readInt();
        dealItemVO = in.readParcelable(com.jd.jalvadex.model.dealItemVO.class.getClassLoader());
        imGroup = in.readParcelable(com.jd.jalvadex.model.imGroup.class.getClassLoader());
        item = in.readParcelable(com.jd.jalvadex.model.item.class.getClassLoader());
        selfUser = in.readParcelable(com.jd.jalvadex.model.selfUser.class.getClassLoader());
        targetUser = in.readParcelable(UserInfoVo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(userFlag);
        // A null field is written as a null marker and read back as null.
        dest.writeParcelable(dealItemVO, flags);
        dest.writeParcelable(imGroup, flags);
        dest.writeParcelable(item, flags);
        dest.writeParcelable(selfUser, flags);
        dest.writeParcelable(targetUser, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this creator to rebuild instances from a Parcel.
     */
    public static final Creator<SkuMessage> CREATOR = new Creator<SkuMessage>() {
        @Override
        public SkuMessage createFromParcel(Parcel in) {
            return new SkuMessage(in);
        }

        @Override
        public SkuMessage[] newArray(int size) {
            return new SkuMessage[size];
        }
    };
}
