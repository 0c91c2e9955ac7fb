/*
 * Draft of an item being published, passed between screens as a Parcelable. The Parcel constructor
 * reads the fields in exactly the order writeToParcel writes them. Adding, removing or reordering
 * a field therefore means changing both methods together, or every later field is read wrong.
 * Tags, tag ids and the three address levels go through Java serialization, pictures go through
 * UpPicModel's own CREATOR, and booleans go as single bytes.
 */
package com.jalvadex.goodspub;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalvadex.common.ClassTagModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布商品的草稿。type：0 新发布，1、2 编辑，3 转卖；价格为 -1 表示未填写。
 */
public class UpPicDraft implements Parcelable {

    public int type;
    public String title;
    public String desc;
    public long commodityId;
    public int classId;
    public int parentClassId;
    public int circleId;
    public List<ClassTagModel> classTags;
    public List<Integer> classTagIds;
    public AddrInfo province;
    public AddrInfo city;
    public AddrInfo district;
    public boolean select;
    public double sellPrice;
    public double primePrice;
    public int freightPrice;
    public List<UpPicModel> upPicModels;
    public int invoiceType;
    public boolean sellerInvoiceType;
    public String marketId;
    public String orderCode;
    public String mainPic;
    public String orderCommodityId;
    public String orderTime;
    public String consumeLevel;

    public UpPicDraft() {
    }

    @SuppressWarnings("unchecked")
    protected UpPicDraft(Parcel in) {
        type = in.readInt();
        title = in.readString();
        desc = in.readString();
        commodityId = in.readLong();
        classId = in.readInt();
        parentClassId = in.readInt();
        circleId = in.readInt();
        // These casts are unchecked because readSerializable returns Object. The value written was
        // an ArrayList or null, so the casts hold as long as writeToParcel keeps writing that
        // form.
        classTags = (List<ClassTagModel>) in.readSerializable();
        classTagIds = (List<Integer>) in.readSerializable();
        province = (AddrInfo) in.readSerializable();
        city = (AddrInfo) in.readSerializable();
        district = (AddrInfo) in.readSerializable();
        // A boolean travels as one byte: any nonzero value reads as true, which matches the 1 or 0
        // that is written.
        select = in.readByte() != 0;
        sellPrice = in.readDouble();
        primePrice = in.readDouble();
        freightPrice = in.readInt();
        // createTypedArrayList returns null when writeTypedList was given null, so a missing
        // picture list survives the round trip as null.
        upPicModels = in.createTypedArrayList(UpPicModel.CREATOR);
        invoiceType = in.readInt();
        sellerInvoiceType = in.readByte() != 0;
        marketId = in.readString();
        orderCode = in.readString();
        mainPic = in.readString();
        orderCommodityId = in.readString();
        orderTime = in.readString();
        consumeLevel = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeLong(commodityId);
        dest.writeInt(classId);
        dest.writeInt(parentClassId);
        dest.writeInt(circleId);
        // Copying into a new ArrayList makes the written value Serializable whatever List type the
        // field holds, and null stays null.
        dest.writeSerializable(classTags == null ? null : new ArrayList<>(classTags));
        dest.writeSerializable(classTagIds == null ? null : new ArrayList<>(classTagIds));
        dest.writeSerializable(province);
        dest.writeSerializable(city);
        dest.writeSerializable(district);
        dest.writeByte((byte) (select ? 1 : 0));
        dest.writeDouble(sellPrice);
        dest.writeDouble(primePrice);
        dest.writeInt(freightPrice);
        // Each picture is written through UpPicModel.writeToParcel, which matches
        // createTypedArrayList with UpPicModel.CREATOR on the read side.
        dest.writeTypedList(upPicModels);
        dest.writeInt(invoiceType);
        dest.writeByte((byte) (sellerInvoiceType ? 1 : 0));
        dest.writeString(marketId);
        dest.writeString(orderCode);
        dest.writeString(mainPic);
        dest.writeString(orderCommodityId);
        dest.writeString(orderTime);
        dest.writeString(consumeLevel);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform uses CREATOR to rebuild drafts from a Parcel, for example from an intent extra.
     */
    public static final Creator<UpPicDraft> CREATOR = new Creator<UpPicDraft>() {
        @Override
        public UpPicDraft createFromParcel(Parcel in) {
            return new UpPicDraft(in);
        }

        @Override
        public UpPicDraft[] newArray(int size) {
            return new UpPicDraft[size];
        }
    };
}
