/*
 * Holds a wallet summary: balance, income and withdrawals as text, plus a list of UserRewardList
 * entries that only grows through its setter.
 */
package com.beltara.o2o.newo2o.entities.user;

import java.util.ArrayList;

public class UserWalletEntity {
    private String Balance;
    private String Income;
    private String Withdrawals;
    /**
     * Created once and never reassigned, so getUserRewardList never returns null. Calling the
     * setter twice with the same two entries leaves four entries in the list.
     */
    private ArrayList<UserRewardList> UserRewardList = new ArrayList<>();

    public String getBalance() {
        return Balance;
    }

    public void setBalance(String balance) {
        Balance = balance;
    }

    public String getIncome() {
        return Income;
    }

    public void setIncome(String income) {
        Income = income;
    }

    /**
     * Returns the live list, so callers can add or clear entries through it directly.
     */
    public ArrayList<UserRewardList> getUserRewardList() {
        return UserRewardList;
    }

    // Appends to the existing list rather than replacing it
    public void setUserRewardList(ArrayList<UserRewardList> user_reward_list) {
        // addAll throws NullPointerException when given null, and the list is left unchanged.
        this.UserRewardList.addAll(user_reward_list);
    }

    public String getWithdrawals() {
        return Withdrawals;
    }

    public void setWithdrawals(String withdrawals) {
        Withdrawals = withdrawals;
    }
}
