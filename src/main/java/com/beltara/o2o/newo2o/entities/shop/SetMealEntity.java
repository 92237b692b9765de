/*
 * Carries one item's data as private fields with plain getters and setters, and implements
 * Parcelable so the object can be placed in a Parcel, for example inside an Intent or Bundle.
 * writeToParcel flattens all the fields in a fixed order, and the protected Parcel constructor,
 * reached through CREATOR.createFromParcel, reads them back in that same order. The two nested
 * lists are written with writeTypedList and rebuilt with the CREATOR objects of ImgListEntity and
 * TagsListEntity, so those element classes must stay Parcelable. Adding, removing or reordering a
 * field means changing both sequences together.
 */
package com.beltara.o2o.newo2o.entities.shop;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SetMealEntity implements Parcelable {

    /**
     * iscoll and iseffec are declared first but go into the parcel after icon; parcel order
     * follows writeToParcel and the Parcel constructor, not declaration order.
     */
    private String iscoll;
    private String iseffec;
    /**
     * Any int is stored as given; no check relates min_count to max_count.
     */
    private int max_count;
    private int min_count;
    /**
     * Both lists are held by reference and may be null; writeTypedList records a null list, and
     * createTypedArrayList then returns null again on the read side.
     */
    private List<ImgListEntity> ImgList;
    private List<TagsListEntity> TagsList;
    private String address;
    private int auto_order;
    private String begin_time;
    private String begin_time_format;
    private String brief;
    private int buy_count;
    private String buyrule;
    /**
     * Prices, dpavg and the two coordinates are doubles, so they cross the parcel as exact 64-bit
     * values but carry binary rounding, e.g. 0.1 + 0.2 yields 0.30000000000000004.
     */
    private double current_price;
    private int distance;
    private double dpavg;
    private int dpcount;
    private String end_time;
    private String end_time_format;
    private int goodstype;
    private String icon;
    private int id;
    private int is_lottery;
    private int is_today;
    private String name;
    private double origin_price;
    private String remark;
    private String sub_name;
    private String tags;
    private double xpoint;
    private double ypoint;

    public String getIscoll() {
        return iscoll;
    }

    public void setIscoll(String iscoll) {
        this.iscoll = iscoll;
    }

    public String getIseffec() {
        return iseffec;
    }

    public void setIseffec(String iseffec) {
        this.iseffec = iseffec;
    }

    public int getMax_count() {
        return max_count;
    }

    public void setMax_count(int max_count) {
        this.max_count = max_count;
    }

    public int getMin_count() {
        return min_count;
    }

    public void setMin_count(int min_count) {
        this.min_count = min_count;
    }

    public List<ImgListEntity> getImgList() {
        return ImgList;
    }

    public void setImgList(List<ImgListEntity> ImgList) {
        this.ImgList = ImgList;
    }

    public List<TagsListEntity> getTagsList() {
        return TagsList;
    }

    public void setTagsList(List<TagsListEntity> TagsList) {
        this.TagsList = TagsList;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getAuto_order() {
        return auto_order;
    }

    public void setAuto_order(int auto_order) {
        this.auto_order = auto_order;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public String getBegin_time_format() {
        return begin_time_format;
    }

    public void setBegin_time_format(String begin_time_format) {
        this.begin_time_format = begin_time_format;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public int getBuy_count() {
        return buy_count;
    }

    public void setBuy_count(int buy_count) {
        this.buy_count = buy_count;
    }

    public String getBuyrule() {
        return buyrule;
    }

    public void setBuyrule(String buyrule) {
        this.buyrule = buyrule;
    }

    public double getCurrent_price() {
        return current_price;
    }

    public void setCurrent_price(double current_price) {
        this.current_price = current_price;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public double getDpavg() {
        return dpavg;
    }

    public void setDpavg(double dpavg) {
        this.dpavg = dpavg;
    }

    public int getDpcount() {
        return dpcount;
    }

    public void setDpcount(int dpcount) {
        this.dpcount = dpcount;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getEnd_time_format() {
        return end_time_format;
    }

    public void setEnd_time_format(String end_time_format) {
        this.end_time_format = end_time_format;
    }

    public int getGoodstype() {
        return goodstype;
    }

    public void setGoodstype(int goodstype) {
        this.goodstype = goodstype;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIs_lottery() {
        return is_lottery;
    }

    public void setIs_lottery(int is_lottery) {
        this.is_lottery = is_lottery;
    }

    public int getIs_today() {
        return is_today;
    }

    public void setIs_today(int is_today) {
        this.is_today = is_today;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getOrigin_price() {
        return origin_price;
    }

    public void setOrigin_price(double origin_price) {
        this.origin_price = origin_price;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSub_name() {
        return sub_name;
    }

    public void setSub_name(String sub_name) {
        this.sub_name = sub_name;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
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

    /**
     * Returns 0 because no field holds a file descriptor, the only content flag Parcelable
     * defines.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcel carries no field names or tags, so writer and reader agree only by position and
     * by value type.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Lists go first, so the constructor must read them first; each write here pairs with the
        // read at the same position in SetMealEntity(Parcel).
        dest.writeTypedList(this.ImgList);
        dest.writeTypedList(this.TagsList);
        // writeString accepts null and readString gives null back, so unset String fields survive
        // the round trip as null.
        dest.writeString(this.address);
        dest.writeInt(this.auto_order);
        dest.writeString(this.begin_time);
        dest.writeString(this.begin_time_format);
        dest.writeString(this.brief);
        dest.writeInt(this.buy_count);
        dest.writeString(this.buyrule);
        dest.writeDouble(this.current_price);
        dest.writeInt(this.distance);
        dest.writeDouble(this.dpavg);
        dest.writeInt(this.dpcount);
        dest.writeString(this.end_time);
        dest.writeString(this.end_time_format);
        dest.writeInt(this.goodstype);
        dest.writeString(this.icon);
        dest.writeString(this.iscoll);
        dest.writeString(this.iseffec);
        // Example of the pairing: max_count is the 20th value written and the 20th read; an extra
        // int write placed before it without a matching read would shift every later value, so
        // max_count would land in min_count and min_count in id.
        dest.writeInt(this.max_count);
        dest.writeInt(this.min_count);
        dest.writeInt(this.id);
        dest.writeInt(this.is_lottery);
        dest.writeInt(this.is_today);
        dest.writeString(this.name);
        dest.writeDouble(this.origin_price);
        dest.writeString(this.remark);
        dest.writeString(this.sub_name);
        dest.writeString(this.tags);
        dest.writeDouble(this.xpoint);
        dest.writeDouble(this.ypoint);
    }

    /**
     * Leaves ints and doubles at 0 and references null until setters run.
     */
    public SetMealEntity() {
    }

    /**
     * Called from CREATOR.createFromParcel; it must read values in exactly the order writeToParcel
     * wrote them, and the typed lists come back as new ArrayList instances built by each element
     * class's CREATOR, or as null.
     */
    protected SetMealEntity(Parcel in) {
        this.ImgList = in.createTypedArrayList(ImgListEntity.CREATOR);
        this.TagsList = in.createTypedArrayList(TagsListEntity.CREATOR);
        this.address = in.readString();
        this.auto_order = in.readInt();
        this.begin_time = in.readString();
        this.begin_time_format = in.readString();
        this.brief = in.readString();
        this.buy_count = in.readInt();
        this.buyrule = in.readString();
        this.current_price = in.readDouble();
        this.distance = in.readInt();
        this.dpavg = in.readDouble();
        this.dpcount = in.readInt();
        this.end_time = in.readString();
        this.end_time_format = in.readString();
        this.goodstype = in.readInt();
        this.icon = in.readString();
        this.iscoll = in.readString();
        this.iseffec = in.readString();
        this.max_count = in.readInt();
        this.min_count = in.readInt();
        this.id = in.readInt();
        this.is_lottery = in.readInt();
        this.is_today = in.readInt();
        this.name = in.readString();
        this.origin_price = in.readDouble();
        this.remark = in.readString();
        this.sub_name = in.readString();
        this.tags = in.readString();
        this.xpoint = in.readDouble();
        this.ypoint = in.readDouble();
    }

    /**
     * Android finds this public static field by the name CREATOR when it unparcels a
     * SetMealEntity, so its name and modifiers must stay as they are; newArray returns an array of
     * the requested size filled with nulls.
     */
    public static final Creator<SetMealEntity> CREATOR = new Creator<SetMealEntity>() {
        @Override
        public SetMealEntity createFromParcel(Parcel source) {
            return new SetMealEntity(source);
        }

        @Override
        public SetMealEntity[] newArray(int size) {
            return new SetMealEntity[size];
        }
    };
}
