/*
 * Parcelable holder of one image string. The Parcel constructor reads back exactly the single
 * string that writeToParcel writes, so the two must change together if fields are added.
 */
package com.beltara.o2o.newo2o.entities.shop;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 商品、点评的图片，随 SetMealEntity 放进 Intent。
 */
public class ImgListEntity implements Parcelable {

    private String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public ImgListEntity() {
    }

    /**
     * Protected so that StoreImagesEntity can reuse this read through super(in).
     */
    protected ImgListEntity(Parcel in) {
        this.image = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.image);
    }

    public static final Creator<ImgListEntity> CREATOR = new Creator<ImgListEntity>() {
        @Override
        public ImgListEntity createFromParcel(Parcel source) {
            return new ImgListEntity(source);
        }

        @Override
        public ImgListEntity[] newArray(int size) {
            return new ImgListEntity[size];
        }
    };
}
