/*
 * Holds one record as plain mutable state in fourteen private fields, each with a getter that
 * returns it and a setter that replaces it, with no checks or conversion. No method reads one
 * field to derive another, so setters can run in any order. The class implements no interface, so
 * unlike SetMealEntity it cannot be written to a Parcel through these methods.
 */
package com.beltara.o2o.newo2o.entities.shop;

import java.util.List;

public class CommendEntity {

    /**
     * Kept by reference: getGoodsItem returns this same object, so edits made through it change
     * the record itself.
     */
    private ShopListEntity GoodsItem;
    private int CouponId;
    private String DPContent;
    private int DPPoint;
    private DPReplyItemBean DPReplyItem;
    private String DPTime;
    private String DPUserImg;
    private String DPUserName;
    private int GroupGoodsId;
    /**
     * The int fields read as 0 until their setter runs, so a caller cannot tell an unset value
     * from an explicit 0; IsHide is an int, not a boolean, and no range is enforced.
     */
    private int Id;
    private int IsHide;
    private int OrderId;
    private int StoreId;
    /**
     * Stored as given and possibly null; getDPImgList hands back the same list rather than a copy.
     */
    private List<ImgListEntity> DPImgList;

    public String getDPUserImg() {
        return DPUserImg;
    }

    public void setDPUserImg(String DPUserImg) {
        this.DPUserImg = DPUserImg;
    }

    public ShopListEntity getGoodsItem() {
        return GoodsItem;
    }

    public void setGoodsItem(ShopListEntity GoodsItem) {
        this.GoodsItem = GoodsItem;
    }

    public int getCouponId() {
        return CouponId;
    }

    public void setCouponId(int CouponId) {
        this.CouponId = CouponId;
    }

    public String getDPContent() {
        return DPContent;
    }

    public void setDPContent(String DPContent) {
        this.DPContent = DPContent;
    }

    public int getDPPoint() {
        return DPPoint;
    }

    public void setDPPoint(int DPPoint) {
        this.DPPoint = DPPoint;
    }

    public DPReplyItemBean getDPReplyItem() {
        return DPReplyItem;
    }

    public void setDPReplyItem(DPReplyItemBean DPReplyItem) {
        this.DPReplyItem = DPReplyItem;
    }

    public String getDPTime() {
        return DPTime;
    }

    public void setDPTime(String DPTime) {
        this.DPTime = DPTime;
    }

    public String getDPUserName() {
        return DPUserName;
    }

    public void setDPUserName(String DPUserName) {
        this.DPUserName = DPUserName;
    }

    public int getGroupGoodsId() {
        return GroupGoodsId;
    }

    public void setGroupGoodsId(int GroupGoodsId) {
        this.GroupGoodsId = GroupGoodsId;
    }

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public int getIsHide() {
        return IsHide;
    }

    public void setIsHide(int IsHide) {
        this.IsHide = IsHide;
    }

    public int getOrderId() {
        return OrderId;
    }

    public void setOrderId(int OrderId) {
        this.OrderId = OrderId;
    }

    public int getStoreId() {
        return StoreId;
    }

    public void setStoreId(int StoreId) {
        this.StoreId = StoreId;
    }

    public List<ImgListEntity> getDPImgList() {
        return DPImgList;
    }

    public void setDPImgList(List<ImgListEntity> DPImgList) {
        this.DPImgList = DPImgList;

    }
}
