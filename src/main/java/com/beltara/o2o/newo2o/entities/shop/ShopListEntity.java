/*
 * Shop record set through its setters and passed between screens as a Parcelable. Parcel data
 * carries no field names, so the Parcel constructor reads values by position in exactly the order
 * writeToParcel writes them. The CREATOR hands each incoming parcel to that constructor. Image
 * entries travel as a typed list rebuilt with StoreImagesEntity.CREATOR, so they come back as
 * StoreImagesEntity objects.
 */
package com.beltara.o2o.newo2o.entities.shop;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 商家：列表、详情（GetStore）和点评里的商家。avg_point 为评分，refavgprice 为人均，
 * distance 为距离（公里），predisc 为优惠买单的折扣（0.85 即 8.5 折），isprepay 非 0 时可优惠买单，
 * iscoll "1" 为已收藏，xpoint/ypoint 为经度/纬度。作为 Intent 的 "shopInfo" 传递。
 */
public class ShopListEntity implements Parcelable {

    private int id;
    private String name;
    private String label;
    private String preview;
    private double avg_point;
    /**
     * The average price is text while the score avg_point is a double, so the two are written with
     * different Parcel calls.
     */
    private String refavgprice;
    private double distance;
    private String address;
    private int dpcount;
    private double predisc;
    private String business_time;
    /**
     * An int flag, unlike iscoll, which holds text.
     */
    private int isprepay;
    private String iscoll;
    /**
     * May be null: writeTypedList writes a marker for a null list, and createTypedArrayList then
     * returns null.
     */
    private List<StoreImagesEntity> store_images;
    private String c3dvr_url;
    private String brief;
    private String tel;
    private double xpoint;
    private double ypoint;
    private String tags;
    private String icon;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getPreview() {
        return preview;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public double getAvg_point() {
        return avg_point;
    }

    public void setAvg_point(double avg_point) {
        this.avg_point = avg_point;
    }

    public String getRefavgprice() {
        return refavgprice;
    }

    public void setRefavgprice(String refavgprice) {
        this.refavgprice = refavgprice;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getDpcount() {
        return dpcount;
    }

    public void setDpcount(int dpcount) {
        this.dpcount = dpcount;
    }

    public double getPredisc() {
        return predisc;
    }

    public void setPredisc(double predisc) {
        this.predisc = predisc;
    }

    public String getBusiness_time() {
        return business_time;
    }

    public void setBusiness_time(String business_time) {
        this.business_time = business_time;
    }

    public int getIsprepay() {
        return isprepay;
    }

    public void setIsprepay(int isprepay) {
        this.isprepay = isprepay;
    }

    public String getIscoll() {
        return iscoll;
    }

    public void setIscoll(String iscoll) {
        this.iscoll = iscoll;
    }

    public List<StoreImagesEntity> getStore_images() {
        return store_images;
    }

    public void setStore_images(List<StoreImagesEntity> store_images) {
        this.store_images = store_images;
    }

    public String getC3dvr_url() {
        return c3dvr_url;
    }

    public void setC3dvr_url(String c3dvr_url) {
        this.c3dvr_url = c3dvr_url;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public double getXpoint() {
        return xpoint;
    }

    public void setXpoint(double xpoint) {
        this.xpoint = xpoint;
    }

    public double getYpoint() {
        return ypoint;
    }

    public void setYpoint(double ypoint) {
        this.ypoint = ypoint;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Every field starts at null or zero until a setter runs.
     */
    public ShopListEntity() {
    }

    /**
     * Each read must match the type of the write at the same position; reading a double where an
     * int was written would shift every later field.
     */
    protected ShopListEntity(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.label = in.readString();
        this.preview = in.readString();
        this.avg_point = in.readDouble();
        this.refavgprice = in.readString();
        this.distance = in.readDouble();
        this.address = in.readString();
        this.dpcount = in.readInt();
        this.predisc = in.readDouble();
        this.business_time = in.readString();
        this.isprepay = in.readInt();
        this.iscoll = in.readString();
        // Uses the subclass CREATOR, so each element is rebuilt through StoreImagesEntity(Parcel)
        // and therefore through ImgListEntity's single-string read.
        this.store_images = in.createTypedArrayList(StoreImagesEntity.CREATOR);
        this.c3dvr_url = in.readString();
        this.brief = in.readString();
        this.tel = in.readString();
        this.xpoint = in.readDouble();
        this.ypoint = in.readDouble();
        this.tags = in.readString();
        this.icon = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written.
        return 0;
    }

    /**
     * 顺序须与 ShopListEntity(Parcel) 的读取顺序一致。
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.label);
        dest.writeString(this.preview);
        dest.writeDouble(this.avg_point);
        dest.writeString(this.refavgprice);
        dest.writeDouble(this.distance);
        dest.writeString(this.address);
        dest.writeInt(this.dpcount);
        dest.writeDouble(this.predisc);
        dest.writeString(this.business_time);
        dest.writeInt(this.isprepay);
        dest.writeString(this.iscoll);
        // Writes the list size, then each element through the writeToParcel it inherits from
        // ImgListEntity, which means its image string.
        dest.writeTypedList(this.store_images);
        dest.writeString(this.c3dvr_url);
        dest.writeString(this.brief);
        dest.writeString(this.tel);
        // Longitude then latitude, in the same order as the reads of xpoint and ypoint.
        dest.writeDouble(this.xpoint);
        dest.writeDouble(this.ypoint);
        dest.writeString(this.tags);
        dest.writeString(this.icon);
    }

    /**
     * Android looks up this static field by name when unparcelling; newArray supplies correctly
     * typed arrays for array reads.
     */
    public static final Creator<ShopListEntity> CREATOR = new Creator<ShopListEntity>() {
        @Override
        public ShopListEntity createFromParcel(Parcel source) {
            return new ShopListEntity(source);
        }

        @Override
        public ShopListEntity[] newArray(int size) {
            return new ShopListEntity[size];
        }
    };

}
