/*
 * One floor of the shop home page as listed in ShopHomeResponse.floors, made Parcelable so it can
 * be written into a Parcel, for example inside a Bundle. writeToParcel and the Parcel constructor
 * walk the fields in one shared order, and each write must be matched by a read of the same type
 * in the same position, or later fields are read wrongly.
 */
package com.jalvadex.shop_detail.beans;

import api.model.BaseModel;

import android.os.Parcel;
import android.os.Parcelable;

public class FloorInfo extends BaseModel implements Parcelable {

    public String moduleType;
   public String uid;
     public long moduleId;
    public long templateId;
    public int numLimit;
     public String floor;
    public int decorationType;
    public DsConfigInfo dsConfig;
    public int floorIdx;
   public int menuType;

    public FloorInfo(){}


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.moduleType);
        dest.writeString(this.uid);
        dest.writeLong(this.moduleId);
        dest.writeLong(this.templateId);
        dest.writeInt(this.numLimit);
        dest.writeString(this.floor);
        dest.writeInt(this.decorationType);
        // Written with Java serialization rather than field by field, so DsConfigInfo and
        // everything it holds must be serializable or this call throws.
        dest.writeSerializable(this.dsConfig);
        dest.writeInt(this.floorIdx);
        dest.writeInt(this.menuType);
    }

    protected FloorInfo(Parcel in) {
        this.moduleType = in.readString();
        this.uid = in.readString();
        this.moduleId = in.readLong();
        this.templateId = in.readLong();
        this.numLimit = in.readInt();
        this.floor = in.readString();
        this.decorationType = in.readInt();
        this.dsConfig = (DsConfigInfo) in.readSerializable();
        this.floorIdx = in.readInt();
        this.menuType = in.readInt();
    }

    /**
     * Android reads this static field by name to rebuild single instances and arrays from a
     * Parcel.
     */
    public static final Creator<FloorInfo> CREATOR = new Creator<FloorInfo>() {
        public FloorInfo createFromParcel(Parcel source) {
            return new FloorInfo(source);
        }

        public FloorInfo[] newArray(int size) {
            return new FloorInfo[size];
        }
    };
}
