/*
 * Carries share content between components as a Parcelable of four strings, any of which may be
 * null.
 */
package com.jd.jalvadex.share;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 分享内容：标题、描述、链接和图片。
 */
public class ShareBean implements Parcelable {

    public String title;
    public String content;
    public String url;
    public String imageUrl;

    public ShareBean() {
    }

    /**
     * Reads in the order writeToParcel writes: title, content, url, imageUrl. A new field must go
     * at the same position in both.
     */
    protected ShareBean(Parcel in) {
        title = in.readString();
        content = in.readString();
        url = in.readString();
        imageUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(url);
        dest.writeString(imageUrl);
    }

    @Override
    public int describeContents() {
        // The contents hold no file descriptors.
        return 0;
    }

    /**
     * Android finds this CREATOR field by name to rebuild instances from a Parcel.
     */
    public static final Creator<ShareBean> CREATOR = new Creator<ShareBean>() {
        @Override
        public ShareBean createFromParcel(Parcel in) {
            return new ShareBean(in);
        }

        @Override
        public ShareBean[] newArray(int size) {
            return new ShareBean[size];
        }
    };
}
