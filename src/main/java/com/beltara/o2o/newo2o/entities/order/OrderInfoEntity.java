/*
 * Carries one order's data: identifiers, store and goods, member and payment details, state flags,
 * prices, and its coupon entries as DecopnlListEntity objects. Each getter and setter returns or
 * stores its value as is, with no validation and no link between fields, so nothing ties
 * TotalPrice to UnitPrice or OrderState to PayState. Until a setter runs, int and double fields
 * read 0 and the rest read null.
 */
package com.beltara.o2o.newo2o.entities.order;

import java.util.List;

public class OrderInfoEntity {

    /**
     * Held as text, unlike Id, which is an int.
     */
    private String BaseId;
    private String BaseType;
    private String StoreId;
    /**
     * State and PayState are strings, while OrderState, DpState and ReturnState are primitive ints
     * that cannot be null, so an unset int state reads the same as 0.
     */
    private String State;
    private int ChengZhangDian;
    private String CreatTime;
    private String DecopnUrl;
    private int Distance;
    private int DpState;
    private String GoodsName;
    private String Icon;
    private int Id;
    private String MemberAddress;
    private String MemberName;
    private int OrderState;
    private String Ordersn;
    private String PayNumber;
    private String PayPhone;
    private String PayState;
    private String PayTime;
    private int ReturnState;
    /**
     * Prices are binary doubles, so a value such as 0.1 is not held exactly; round or format them
     * before showing or comparing amounts.
     */
    private double TotalPrice;
    private double UnitPrice;
    /**
     * Null until set, so code that iterates it must check for null first.
     */
    private List<DecopnlListEntity> DecopnlList;
    private int DpPoint;
    private String MemberPhone;

    public int getDpPoint() {
        return DpPoint;
    }

    /**
     * Here the parameter is lower-case and does not hide the field, so the bare assignment reaches
     * the field.
     */
    public void setDpPoint(int dpPoint) {
        DpPoint = dpPoint;
    }

    public String getMemberPhone() {
        return MemberPhone;
    }

    public void setMemberPhone(String memberPhone) {
        MemberPhone = memberPhone;
    }

    public String getBaseId() {
        return BaseId;
    }

    /**
     * The parameter has the same name as the field and hides it, so this. is required. Without it
     * the assignment would copy the parameter onto itself and the field would stay null. The same
     * holds for every setter below that reuses the field name.
     */
    public void setBaseId(String BaseId) {
        this.BaseId = BaseId;
    }

    public String getBaseType() {
        return BaseType;
    }

    public void setBaseType(String BaseType) {
        this.BaseType = BaseType;
    }

    public String getStoreId() {
        return StoreId;
    }

    public void setStoreId(String StoreId) {
        this.StoreId = StoreId;
    }

    public String getState() {
        return State;
    }

    public void setState(String State) {
        this.State = State;
    }

    public int getChengZhangDian() {
        return ChengZhangDian;
    }

    public void setChengZhangDian(int ChengZhangDian) {
        this.ChengZhangDian = ChengZhangDian;
    }

    public String getCreatTime() {
        return CreatTime;
    }

    public void setCreatTime(String CreatTime) {
        this.CreatTime = CreatTime;
    }

    public String getDecopnUrl() {
        return DecopnUrl;
    }

    public void setDecopnUrl(String DecopnUrl) {
        this.DecopnUrl = DecopnUrl;
    }

    public int getDistance() {
        return Distance;
    }

    public void setDistance(int Distance) {
        this.Distance = Distance;
    }

    public int getDpState() {
        return DpState;
    }

    public void setDpState(int DpState) {
        this.DpState = DpState;
    }

    public String getGoodsName() {
        return GoodsName;
    }

    public void setGoodsName(String GoodsName) {
        this.GoodsName = GoodsName;
    }

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String Icon) {
        this.Icon = Icon;
    }

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public String getMemberAddress() {
        return MemberAddress;
    }

    public void setMemberAddress(String MemberAddress) {
        this.MemberAddress = MemberAddress;
    }

    public String getMemberName() {
        return MemberName;
    }

    public void setMemberName(String MemberName) {
        this.MemberName = MemberName;
    }

    public int getOrderState() {
        return OrderState;
    }

    public void setOrderState(int OrderState) {
        this.OrderState = OrderState;
    }

    public String getOrdersn() {
        return Ordersn;
    }

    public void setOrdersn(String Ordersn) {
        this.Ordersn = Ordersn;
    }

    public String getPayNumber() {
        return PayNumber;
    }

    public void setPayNumber(String PayNumber) {
        this.PayNumber = PayNumber;
    }

    public String getPayPhone() {
        return PayPhone;
    }

    public void setPayPhone(String PayPhone) {
        this.PayPhone = PayPhone;
    }

    public String getPayState() {
        return PayState;
    }

    public void setPayState(String PayState) {
        this.PayState = PayState;
    }

    public String getPayTime() {
        return PayTime;
    }

    public void setPayTime(String PayTime) {
        this.PayTime = PayTime;
    }

    public int getReturnState() {
        return ReturnState;
    }

    public void setReturnState(int ReturnState) {
        this.ReturnState = ReturnState;
    }

    public double getTotalPrice() {
        return TotalPrice;
    }

    public void setTotalPrice(double TotalPrice) {
        this.TotalPrice = TotalPrice;
    }

    public double getUnitPrice() {
        return UnitPrice;
    }

    public void setUnitPrice(double UnitPrice) {
        this.UnitPrice = UnitPrice;
    }

    public List<DecopnlListEntity> getDecopnlList() {
        return DecopnlList;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * getDecopnlList, and changes made through the getter reach the caller's list.
     */
    public void setDecopnlList(List<DecopnlListEntity> DecopnlList) {
        this.DecopnlList = DecopnlList;
    }

}
