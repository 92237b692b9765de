/*
 * One parameter object serves list, search and detail requests, so each caller sets only what its
 * request needs. Every field is a String, paging included, so numbers are set as text such as
 * "10". A fresh instance has all fields null.
 */
package com.beltara.o2o.newo2o.entities.require;

/**
 * 商家、商品列表和详情的请求参数，未设置的参数为 null，不会发给后台。
 */
public class GetShopListRequireEntity {

    /**
     * Paging values are text rather than ints, so no range check happens here.
     */
    private String pageSize;
    private String pageIndex;
    private String isRec;
    /**
     * Each area and type pair holds one level per field. Both fields of a pair can be set
     * independently, since no setter clears the other.
     */
    private String cityId;
    private String inBigArea;
    private String inSmallArea;
    private String keyWord;
    private String bigType;
    private String smallType;
    /**
     * Passed through unchanged; no value is checked here.
     */
    private String sortBy;
    private String storeId;
    private String goodsType;
    /**
     * Reusing an instance keeps earlier values, because no setter resets the other fields.
     */
    private String id;

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    public String getIsRec() {
        return isRec;
    }

    public void setIsRec(String isRec) {
        this.isRec = isRec;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getInBigArea() {
        return inBigArea;
    }

    public void setInBigArea(String inBigArea) {
        this.inBigArea = inBigArea;
    }

    public String getInSmallArea() {
        return inSmallArea;
    }

    public void setInSmallArea(String inSmallArea) {
        this.inSmallArea = inSmallArea;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getBigType() {
        return bigType;
    }

    public void setBigType(String bigType) {
        this.bigType = bigType;
    }

    public String getSmallType() {
        return smallType;
    }

    public void setSmallType(String smallType) {
        this.smallType = smallType;
    }

    public String getSortBy() {
        return sortBy;
    }

    public void setSortBy(String sortBy) {
        this.sortBy = sortBy;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
