/*
 * Plain bean for one member coupon: a name, a discount amount, a usage note and a validity window
 * from start to end time, each stored as the text received.
 */
package com.beltara.o2o.newo2o.entities.user;

/**
 * 会员的优惠券。
 */
public class YouHuiEntity {

    private String Name;
    /**
     * The discount amount is text, not a number, so it is shown as is or parsed by the caller.
     */
    private String YouHuiPrice;
    private String UseRemark;
    /**
     * BetinTime and EndTime are plain strings, and nothing checks that one comes before the other.
     */
    private String BetinTime;
    private String EndTime;

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getYouHuiPrice() {
        return YouHuiPrice;
    }

    public void setYouHuiPrice(String YouHuiPrice) {
        this.YouHuiPrice = YouHuiPrice;
    }

    public String getUseRemark() {
        return UseRemark;
    }

    public void setUseRemark(String UseRemark) {
        this.UseRemark = UseRemark;
    }

    public String getBetinTime() {
        return BetinTime;
    }

    public void setBetinTime(String BetinTime) {
        this.BetinTime = BetinTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String EndTime) {
        this.EndTime = EndTime;
    }
}
