/*
 * Plain holder whose fields are all strings, including the score, the image ids and the hide flag,
 * so callers set them as text. Being Serializable lets the whole object travel inside an Intent.
 */
package com.beltara.o2o.newo2o.entities.require;

import java.io.Serializable;

/**
 * 提交点评的请求参数，作为 Intent 的 "requireEntity" 从订单传到点评页。
 */
public class AddDPDetailRequireEntity implements Serializable {

    private String orderId;
    private String userName;
    private String storeId;
    private String baseId;
    private String baseType;
    private String dpContent;
    private String dpPoint;
    /**
     * Held as one string rather than a list.
     */
    private String imgIds;
    private String isHide;

    /**
     * A fixed id ties the serialized form to this value instead of one derived from the class
     * members, so adding a field does not by itself change it.
     */
    private static final long serialVersionUID = 1L;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getBaseId() {
        return baseId;
    }

    public void setBaseId(String baseId) {
        this.baseId = baseId;
    }

    public void setBaseType(String baseType) {
        this.baseType = baseType;
    }

    public String getDpContent() {
        return dpContent;
    }

    public void setDpContent(String dpContent) {
        this.dpContent = dpContent;
    }

    public String getDpPoint() {
        return dpPoint;
    }

    public void setDpPoint(String dpPoint) {
        this.dpPoint = dpPoint;
    }

    public String getImgIds() {
        return imgIds;
    }

    public void setImgIds(String imgIds) {
        this.imgIds = imgIds;
    }

    public String getIsHide() {
        return isHide;
    }

    public void setIsHide(String isHide) {
        this.isHide = isHide;
    }
}
