/*
 * One picture slot in the publish flow. It carries the local path, upload status, returned code,
 * two flags, and position and progress values. It is parcelled so it can travel inside
 * UpPicDraft's picture list. Reading and writing use the same field order, and changing only one
 * side corrupts every field after the change.
 */
package com.jalvadex.goodspub;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 待上传或已上传的一张图片。status：0 本地、1 上传中、2 已上传、3 上传失败；backCode 为上传后的图片地址。
 */
public class UpPicModel implements Parcelable {

    public String picUrl;
    public int status;
    public String backCode;
    public boolean isAdd;
    public boolean isMainPic;
    public int upPosition;
    public int upProgress;

    public UpPicModel() {
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getBackCode() {
        return backCode;
    }

    protected UpPicModel(Parcel in) {
        picUrl = in.readString();
        status = in.readInt();
        backCode = in.readString();
        // isAdd and isMainPic are stored as bytes, 1 for true and 0 for false.
        isAdd = in.readByte() != 0;
        isMainPic = in.readByte() != 0;
        upPosition = in.readInt();
        upProgress = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(picUrl);
        dest.writeInt(status);
        dest.writeString(backCode);
        dest.writeByte((byte) (isAdd ? 1 : 0));
        dest.writeByte((byte) (isMainPic ? 1 : 0));
        dest.writeInt(upPosition);
        dest.writeInt(upProgress);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * UpPicDraft relies on this CREATOR to rebuild its picture list from a Parcel.
     */
    public static final Creator<UpPicModel> CREATOR = new Creator<UpPicModel>() {
        @Override
        public UpPicModel createFromParcel(Parcel in) {
            return new UpPicModel(in);
        }

        @Override
        public UpPicModel[] newArray(int size) {
            return new UpPicModel[size];
        }
    };
}
