/*
 * Describes a listed commodity and carries it across Android Parcels: title, price and fee
 * strings, a picture list, a uin, creation time, class id and circle id. writeToParcel and the
 * Parcel constructor share an order that differs from the field declarations. circleId is written
 * right after classId, before originalCost, shippingFee and dealPayFeeTotal. Any reordering must
 * be done in both methods at once.
 */
package com.jd.jalvadex.model;

import api.model.BaseModel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class item extends BaseModel implements Parcelable {
    /**
     * 出价描述
     */
    public String charactersDesc;
    /**
     * 商品Title
     */
    public String commodityTitle;
    /**
     * 商品价格
     */
    public String sellPrice;
    /**
     * 商品pic
     */
    public ArrayList<String> pics;
    /**
     * Boxed Integer, like circleId, so an unset value stays null. Both travel through writeValue
     * and readValue rather than writeInt.
     */
    public Integer uin;
    /**
     * 商品创建时间时间戳
     */
    public long createTime;
    public long classId;

    /**
     * 原价
     */
    public String originalCost;
    /**
     * 运费
     */
    public String shippingFee;
    /**
     * 买家付款保证金
     */
    public String dealPayFeeTotal;

    /**
     * 圈子ID
     */
    public Integer circleId;


    public item() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.charactersDesc);
        dest.writeString(this.commodityTitle);
        dest.writeString(this.sellPrice);
        // writeStringList writes a null list as a null marker, and createStringArrayList reads
        // that back as null. Otherwise the reader returns a new ArrayList holding the same strings
        // in order.
        dest.writeStringList(this.pics);
        dest.writeValue(this.uin);
        dest.writeLong(this.createTime);
        dest.writeLong(this.classId);
        dest.writeValue(this.circleId);
        dest.writeString(this.originalCost);
        dest.writeString(this.shippingFee);
        dest.writeString(this.dealPayFeeTotal);
    }

    protected item(Parcel in) {
        this.charactersDesc = in.readString();
        this.commodityTitle = in.readString();
        this.sellPrice = in.readString();
        this.pics = in.createStringArrayList();
        this.uin = (Integer) in.readValue(Integer.class.getClassLoader());
        this.createTime = in.readLong();
        this.classId = in.readLong();
        this.circleId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.originalCost = in.readString();
        this.shippingFee = in.readString();
        this.dealPayFeeTotal = in.readString();
    }

    public static final Parcelable.Creator<item> CREATOR = new Parcelable.Creator<item>() {
        @Override
        public item createFromParcel(Parcel source) {
            return new item(source);
        }

        @Override
        public item[] newArray(int size) {
            return new item[size];
        }
    };
}
