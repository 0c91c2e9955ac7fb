/*
 * Plain login-user record that Android can pass between components by writing its fields into a
 * Parcel and rebuilding it through CREATOR; writeToParcel and the Parcel constructor must handle
 * the same fields in the same order.
 */
package com.hyphenate.easeui.model;

import api.model.BaseModel;

import android.os.Parcel;
import android.os.Parcelable;

public class LoginUserData extends BaseModel implements Parcelable {
    public Long uin;
    public String nickname;
    public String imPasswd;
    public String jdPin;
    public String icon;
    public int isRealName;
    public Long lastNickNameTime;

    public LoginUserData(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue is used for the boxed Long fields so that a null value survives the round
        // trip, which writeLong could not carry.
        dest.writeValue(this.uin);
        dest.writeString(this.nickname);
        dest.writeString(this.imPasswd);
        dest.writeString(this.jdPin);
        dest.writeString(this.icon);
        dest.writeInt(this.isRealName);
        dest.writeValue(this.lastNickNameTime);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; reordering either side corrupts
     * every field after the change.
     */
    protected LoginUserData(Parcel in) {
        this.uin = (Long) in.readValue(Long.class.getClassLoader());
        this.nickname = in.readString();
        this.imPasswd = in.readString();
        this.jdPin = in.readString();
        this.icon = in.readString();
        this.isRealName = in.readInt();
        this.lastNickNameTime = (Long) in.readValue(Long.class.getClassLoader());
    }

    public static final Parcelable.Creator<LoginUserData> CREATOR = new Parcelable.Creator<LoginUserData>() {
        @Override
        public LoginUserData createFromParcel(Parcel source) {
            return new LoginUserData(source);
        }

        @Override
        public LoginUserData[] newArray(int size) {
            return new LoginUserData[size];
        }
    };

}
