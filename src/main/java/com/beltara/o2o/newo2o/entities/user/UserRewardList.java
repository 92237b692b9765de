/*
 * Holds one reward entry, made up of an amount, a time and a type label, through plain accessors
 * that perform no checks.
 */
package com.beltara.o2o.newo2o.entities.user;

public class UserRewardList {

    /**
     * Unlike the String amounts elsewhere, this amount is a double. It defaults to 0.0 rather than
     * null and carries binary rounding; for example, 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double RewardMoney;
    private String RewardTime;
    private String Type;

    public double getRewardMoney() {
        return RewardMoney;
    }

    public void setRewardMoney(double RewardMoney) {
        this.RewardMoney = RewardMoney;
    }

    public String getRewardTime() {
        return RewardTime;
    }

    public void setRewardTime(String RewardTime) {
        this.RewardTime = RewardTime;
    }

    public String getType() {
        return Type;
    }

    public void setType(String Type) {
        this.Type = Type;
    }
}
