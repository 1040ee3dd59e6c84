/*
 * One voucher as Gson reads it from the list reply; it has only getters, so it is read-only once
 * parsed. The fields cover amount, level range, minimum purchase, validity window, code and ids.
 * money and the two validity times stay strings as sent, while levels, counts and ids are ints
 * that default to 0 when absent.
 */
package com.quanonor.xxby.inner.base;

/**
 * 代金券列表接口返回的一张代金券（Gson 解析），由 NetworkHelper.parseVouchers 转成 VoucherBean
 */
public class WelfareItem {
    /**
     * Kept as the reply's string, so it must be parsed before any arithmetic.
     */
    private String money;
    private int maxLevel;
    private int userWelfareID;
    private int count;
    private String welfareCode;
    private int type;
    private String content;
    private int minLevel;
    private int minBuyAmount;
    private String minValidTime;
    private int welfareCodeID;
    private int appID;
    private String name;
    private String usageWay;
    private int id;
    private String maxValidTime;
    private int isComplete;

    public String getMoney() {
        return money;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    public int getUserWelfareID() {
        return userWelfareID;
    }

    public int getCount() {
        return count;
    }

    public String getWelfareCode() {
        return welfareCode;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public int getMinLevel() {
        return minLevel;
    }

    public int getMinBuyAmount() {
        return minBuyAmount;
    }

    public String getMinValidTime() {
        return minValidTime;
    }

    public int getWelfareCodeID() {
        return welfareCodeID;
    }

    public int getAppID() {
        return appID;
    }

    public String getName() {
        return name;
    }

    public String getUsageWay() {
        return usageWay;
    }

    public int getId() {
        return id;
    }

    public String getMaxValidTime() {
        return maxValidTime;
    }

    public int getIsComplete() {
        return isComplete;
    }
}
