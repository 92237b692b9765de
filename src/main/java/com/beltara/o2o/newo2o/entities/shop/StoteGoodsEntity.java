/*
 * Plain goods row with getters and setters only. It implements neither Parcelable nor
 * Serializable, so it cannot be put into an Intent as a whole.
 */
package com.beltara.o2o.newo2o.entities.shop;

/**
 * 商品（代金券、团购）列表项。storeId 作为字符串 extra 传给套餐详情。
 */
public class StoteGoodsEntity {

    /**
     * An int, while storeId is a String, so the two ids are handled as different types.
     */
    private int id;
    private String storeId;
    private String name;
    /**
     * Prices and distance are doubles with no rounding here, so any display formatting is left to
     * the caller.
     */
    private double current_price;
    private double origin_price;
    private String remark;
    private String tags;
    /**
     * Starts at 0 when not set.
     */
    private int buy_count;
    private double distance;
    /**
     * Kept as a plain string; nothing here loads or checks it.
     */
    private String icon;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getCurrent_price() {
        return current_price;
    }

    public void setCurrent_price(double current_price) {
        this.current_price = current_price;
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

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public int getBuy_count() {
        return buy_count;
    }

    public void setBuy_count(int buy_count) {
        this.buy_count = buy_count;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
