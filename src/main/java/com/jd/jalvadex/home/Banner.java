/*
 * Holds a banner's title, image and link strings, and lets a Banner be written to a Parcel and
 * rebuilt from one through CREATOR.
 */
package com.jd.jalvadex.home;

import base.BaseBanner;

import android.os.Parcel;
import android.os.Parcelable;

public class Banner extends BaseBanner implements Parcelable {

    public String title;
    public String img;
    public String url;

    public Banner() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order title, img, url must match the read order in Banner(Parcel), or the
        // fields come back swapped.
        dest.writeString(this.title);
        dest.writeString(this.img);
        dest.writeString(this.url);
    }

    protected Banner(Parcel in) {
        this.title = in.readString();
        this.img = in.readString();
        this.url = in.readString();
    }

    public static final Parcelable.Creator<Banner> CREATOR = new Parcelable.Creator<Banner>() {
        @Override
        public Banner createFromParcel(Parcel source) {
            return new Banner(source);
        }

        @Override
        public Banner[] newArray(int size) {
            return new Banner[size];
        }
    };
}
