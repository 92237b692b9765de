/*
 * Adds no fields. Its own CREATOR exists so that typed lists such as ShopListEntity's store_images
 * are rebuilt as this subclass, while reading and writing stay in ImgListEntity.
 */
package com.beltara.o2o.newo2o.entities.shop;

import android.os.Parcel;

/**
 * 商家图片（轮播用），随 ShopListEntity 放进 Intent；字段与 ImgListEntity 相同。
 */
public class StoreImagesEntity extends ImgListEntity {

    public StoreImagesEntity() {
    }

    protected StoreImagesEntity(Parcel in) {
        super(in);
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
