/*
 * Wraps a single int uin that is parceled with writeInt and rebuilt with readInt through CREATOR.
 * An instance made with the no-arg constructor holds uin 0 until the field is set.
 */
package com.jd.jalvadex.model;

import api.model.BaseModel;

import android.os.Parcel;
import android.os.Parcelable;

public class selfUser extends BaseModel implements Parcelable {

    public int uin;

    public selfUser() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(uin);
    }

    protected selfUser(Parcel in) {
        uin = in.readInt();
    }

    public static final Creator<selfUser> CREATOR = new Creator<selfUser>() {
        @Override
        public selfUser createFromParcel(Parcel in) {
            return new selfUser(in);
        }

        @Override
        public selfUser[] newArray(int size) {
            return new selfUser[size];
        }
    };
}
