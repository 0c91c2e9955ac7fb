/*
 * Holds an IM group record that links a seller, a buyer and an item, and parcels it through
 * writeToParcel and a matching Parcel constructor reached via CREATOR. The string and long fields
 * use typed Parcel calls. groupType, a nullable Integer, goes through writeValue and readValue so
 * a null survives the round trip.
 */
package com.jd.jalvadex.model;

import api.model.BaseModel;

import android.os.Parcel;
import android.os.Parcelable;

public class imGroup extends BaseModel implements Parcelable {

    public String groupId;
    public String ddUrl;
    public long sellerUin;
    public long itemId;
    public long imGroupId;
    public long groupCreateTime;
    public long buyerUin;
    /**
     * Kept boxed so that an unset type can stay null; a primitive int would default to 0 and write
     * through writeInt.
     */
    public Integer groupType;


    public imGroup() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes groupId, then five longs, then ddUrl and groupType. The Parcel constructor reads the
     * same eight values in the same order, so both lists must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.groupId);
        dest.writeLong(this.sellerUin);
        dest.writeLong(this.itemId);
        dest.writeLong(this.imGroupId);
        dest.writeLong(this.groupCreateTime);
        dest.writeLong(this.buyerUin);
        dest.writeString(this.ddUrl);
        dest.writeValue(this.groupType);
    }

    protected imGroup(Parcel in) {
        this.groupId = in.readString();
        this.sellerUin = in.readLong();
        this.itemId = in.readLong();
        this.imGroupId = in.readLong();
        this.groupCreateTime = in.readLong();
        this.buyerUin = in.readLong();
        this.ddUrl = in.readString();
        // readValue returns Object, hence the cast. The Integer class loader is passed for the
        // type tag that writeValue stored, and a written null comes back as null.
        this.groupType = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<imGroup> CREATOR = new Parcelable.Creator<imGroup>() {
        @Override
        public imGroup createFromParcel(Parcel source) {
            return new imGroup(source);
        }

        @Override
        public imGroup[] newArray(int size) {
            return new imGroup[size];
        }
    };
}
