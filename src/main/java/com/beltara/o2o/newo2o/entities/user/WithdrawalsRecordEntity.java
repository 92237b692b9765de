/*
 * Plain bean for one withdrawal record, holding status text, amount, application time and pay
 * time, all as strings passed through unchanged.
 */
package com.beltara.o2o.newo2o.entities.user;

/**
 * 提现记录：Status 为状态文字，PayTime 为空表示还未打款。
 */
public class WithdrawalsRecordEntity {

    private String Status;
    private String PayMoney;
    private String ApplyTime;
    /**
     * PayTime is null until its setter runs, so any display of it should handle null.
     */
    private String PayTime;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getPayMoney() {
        return PayMoney;
    }

    public void setPayMoney(String PayMoney) {
        this.PayMoney = PayMoney;
    }

    public String getApplyTime() {
        return ApplyTime;
    }

    public void setApplyTime(String ApplyTime) {
        this.ApplyTime = ApplyTime;
    }

    public String getPayTime() {
        return PayTime;
    }

    public void setPayTime(String PayTime) {
        this.PayTime = PayTime;
    }
}
