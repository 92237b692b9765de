package com.beltara.o2o.newo2o.entities.shop;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 商家图片（轮播用），随 ShopListEntity 放进 Intent。
 */
public class StoreImagesEntity implements Parcelable {

    private String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public StoreImagesEntity() {
    }

    protected StoreImagesEntity(Parcel in) {
        this.image = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.image);
    }

    public static final Creator<StoreImagesEntity> CREATOR = new Creator<StoreImagesEntity>() {
        @Override
        public StoreImagesEntity createFromParcel(Parcel source) {
            return new StoreImagesEntity(source);
        }

        @Override
        public StoreImagesEntity[] newArray(int size) {
            return new StoreImagesEntity[size];
        }
    };
}
