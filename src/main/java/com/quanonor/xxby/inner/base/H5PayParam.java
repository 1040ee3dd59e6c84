/*
 * Carries the five values needed to start an H5 recharge: pay URL, order ID, money, product ID and
 * product name, all as strings.
 */
package com.quanonor.xxby.inner.base;

/**
 * h5充值封装参数类
 */
public class H5PayParam {
    private String money;
    private String orderID;
    private String payUrl;
    private String productId;
    private String productName;

    /**
     * Leaves every field null until the setters fill them.
     */
    public H5PayParam() {
    }

    /**
     * Arguments come in the order payUrl, orderID, money, productId, productName, which differs
     * from the field order, so positional callers must follow this parameter list.
     */
    public H5PayParam(String payUrl, String orderID, String money, String productId, String productName) {
        this.payUrl = payUrl;
        this.orderID = orderID;
        this.money = money;
        this.productId = productId;
        this.productName = productName;
    }

    public String getMoney() {
        return money;
    }

    public String getOrderID() {
        return orderID;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
