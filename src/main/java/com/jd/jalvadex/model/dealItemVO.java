/*
 * Carries one deal entry across Android Parcels: an allowed action, its URL and name, a commodity
 * id and a deal id. writeToParcel and the Parcel constructor, reached through CREATOR, must keep
 * the same order of three strings, an int and a long.
 */
package com.jd.jalvadex.model;

import api.model.BaseModel;

import android.os.Parcel;
import android.os.Parcelable;

public class dealItemVO extends BaseModel implements Parcelable {

    public String allowAction;
    public String actionUrl;
    public String actionName;
    public int commodityId;
    public long dealId;

    public dealItemVO() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(allowAction);
        dest.writeString(actionUrl);
        dest.writeString(actionName);
        dest.writeInt(commodityId);
        dest.writeLong(dealId);
    }

    /**
     * Reads the three strings first, then commodityId with readInt and dealId with readLong,
     * mirroring writeToParcel exactly.
     */
    protected dealItemVO(Parcel in) {
        allowAction = in.readString();
        actionUrl = in.readString();
        actionName = in.readString();
        commodityId = in.readInt();
        dealId = in.readLong();
    }

    public static final Creator<dealItemVO> CREATOR = new Creator<dealItemVO>() {
        @Override
        public dealItemVO createFromParcel(Parcel in) {
            // Rebuilds through the protected constructor from the Parcel's current read position.
            return new dealItemVO(in);
        }

        @Override
        public dealItemVO[] newArray(int size) {
            return new dealItemVO[size];
        }
    };
}
