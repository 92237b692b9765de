/*
 * Plain bean describing one favorite entry as a list shows it: ids, icon, name, price text, counts
 * and an average score. Getters and setters copy values straight through with no checks or
 * conversion. Prices therefore stay text, while counts and the score stay numeric.
 */
package com.beltara.o2o.newo2o.entities.user;

/**
 * 收藏项：BaseId 为收藏的商品或商家 id，StoreId 为商品所属商家。
 */
public class UserCollectEntity {

    private String BaseId;
    private String StoreId;
    private String Icon;
    private String CollName;
    /**
     * Price and AvgPrice are strings, so the caller must parse them before doing any arithmetic.
     */
    private String Price;
    /**
     * SellCount and DPCount default to 0 when never set, which looks the same as a real zero.
     */
    private int SellCount;
    private int DPCount;
    private String AvgPrice;
    /**
     * Defaults to 0.0 when unset.
     */
    private double AvgPoint;

    public String getBaseId() {
        return BaseId;
    }

    public void setBaseId(String BaseId) {
        this.BaseId = BaseId;
    }

    public String getStoreId() {
        return StoreId;
    }

    public void setStoreId(String StoreId) {
        this.StoreId = StoreId;
    }

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String Icon) {
        this.Icon = Icon;
    }

    public String getCollName() {
        return CollName;
    }

    public void setCollName(String CollName) {
        this.CollName = CollName;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String Price) {
        this.Price = Price;
    }

    public int getSellCount() {
        return SellCount;
    }

    public void setSellCount(int SellCount) {
        this.SellCount = SellCount;
    }

    public int getDPCount() {
        return DPCount;
    }

    public void setDPCount(int DPCount) {
        this.DPCount = DPCount;
    }

    public String getAvgPrice() {
        return AvgPrice;
    }

    public void setAvgPrice(String AvgPrice) {
        this.AvgPrice = AvgPrice;
    }

    public double getAvgPoint() {
        return AvgPoint;
    }

    public void setAvgPoint(double AvgPoint) {
        this.AvgPoint = AvgPoint;
    }
}
