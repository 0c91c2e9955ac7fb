/*
 * Category record that can move between screens either as Serializable or through a Parcel. The
 * Parcel constructor must read the fields in the same order writeToParcel writes them (id,
 * parentId, className, classTags), or every later field is read wrong. CREATOR is what the
 * platform calls to rebuild instances from a Parcel.
 */
package com.jalvadex.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * 商品分类
 */
public class ClassItemModel implements Serializable, Parcelable {
    public Integer id;
    public Integer parentId;
    public String className;
    public List<ClassTagModel> classTags;

    public ClassItemModel() {
    }

    @SuppressWarnings("unchecked")
    protected ClassItemModel(Parcel in) {
        // readValue and writeValue carry a null id or parentId across as null instead of forcing a
        // primitive default of 0.
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        parentId = (Integer) in.readValue(Integer.class.getClassLoader());
        className = in.readString();
        // Tags go out through writeList, so they come back as a raw list read with this class's
        // loader. The tag objects are Serializable, which is how writeList stores them.
        classTags = in.readArrayList(ClassTagModel.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(parentId);
        dest.writeString(className);
        dest.writeList(classTags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ClassItemModel> CREATOR = new Creator<ClassItemModel>() {
        @Override
        public ClassItemModel createFromParcel(Parcel in) {
            return new ClassItemModel(in);
        }

        @Override
        public ClassItemModel[] newArray(int size) {
            return new ClassItemModel[size];
        }
    };
}
