/*
 * Holds one int key and one String value and makes them Parcelable: writeToParcel writes DicKey
 * then DicValue, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * order, which SetMealEntity relies on when it rebuilds its TagsList.
 */
package com.beltara.o2o.newo2o.entities.shop;

import android.os.Parcel;
import android.os.Parcelable;

public class TagsListEntity implements Parcelable {

    private int DicKey;
    private String DicValue;

    public int getDicKey() {
        return DicKey;
    }

    public void setDicKey(int DicKey) {
        this.DicKey = DicKey;
    }

    public String getDicValue() {
        return DicValue;
    }

    public void setDicValue(String DicValue) {
        this.DicValue = DicValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order matters: swapping these two writes without swapping the reads would make readInt
        // consume the string's data.
        dest.writeInt(this.DicKey);
        dest.writeString(this.DicValue);
    }

    public TagsListEntity() {
    }

    protected TagsListEntity(Parcel in) {
        this.DicKey = in.readInt();
        this.DicValue = in.readString();
    }

    public static final Creator<TagsListEntity> CREATOR = new Creator<TagsListEntity>() {
        @Override
        public TagsListEntity createFromParcel(Parcel source) {
            return new TagsListEntity(source);
        }

        @Override
        public TagsListEntity[] newArray(int size) {
            return new TagsListEntity[size];
        }
    };
}
