/*
 * Plain data holder for one activity offer: a discount, a give percentage, an amount of money, a
 * coin bonus and a list of ActivityInfos entries, each read and written through a getter and
 * setter with no checks.
 */
package com.quanonor.xxby.inner.base;

import java.util.List;

public class ActivityInfo {
    private double discount;
    private int givePercentage;
    private int money;
    /**
     * The setter stores the list reference as passed, so this stays null until setActivityInfos is
     * called.
     */
    private List<ActivityInfos> activityInfos;
    private int giveCoin;

    public List<ActivityInfos> getActivityInfos() {
        return activityInfos;
    }

    public double getDiscount() {
        return discount;
    }

    public int getGiveCoin() {
        return giveCoin;
    }

    public int getGivePercentage() {
        return givePercentage;
    }

    public int getMoney() {
        return money;
    }

    public void setActivityInfos(List<ActivityInfos> data) {
        this.activityInfos = data;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public void setGiveCoin(int giveCoin) {
        this.giveCoin = giveCoin;
    }

    public void setGivePercentage(int givePercentage) {
        this.givePercentage = givePercentage;
    }

    public void setMoney(int money) {
        this.money = money;
    }

}
