/*
 * Carries one purchase from the game, through the order request, to the pay plugin. The game fills
 * in the product, price, server and role fields, and QuanoNorPlatform.pay sends several of them as
 * query parameters. pay then writes the order id, pay URL, coin count, version and activity JSON
 * from the server's reply back into the same object before calling IPay.pay with it. buyNum,
 * coinNum, roleLevel and vip have setters but no getters.
 */
package com.quanonor.sdk;

/**
 * 支付参数：游戏传入的商品、角色信息，以及服务器发过来的订单号、充值url、乐币数、版本和活动数据
 */
public class PayParams {

    private String productId;
    private String productName;
    private String productDesc;
    /**
     * QuanoNorPlatform.pay sends price * 100 as money, so a price of 6 goes out as 600.
     */
    private int price;    //价格，单位元
    private int buyNum;
    private int coinNum;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private int roleLevel;
    private String vip;
    private String extension;
    /**
     * The game's own order id, which the order request in QuanoNorPlatform.pay does not send.
     */
    private String cpOrderID;
    private String payNotifyUrl;
    /**
     * Null until the order request succeeds; it is set from data.orderID just before the pay
     * plugin is called.
     */
    private String orderID;    //服务器发过来的订单号
    private String payUrl;    //服务器发过来的充值url
    /**
     * Read with getInt from the reply's data object, so a non-numeric value throws and the order
     * fails with code 11 instead of reaching the plugin.
     */
    private int coin;    //服务器发过来的乐币数
    private String version;
    /**
     * Optional in the reply: it is read with optString, so a missing key leaves the order usable
     * rather than failing it.
     */
    private String activitiesDataJson;    //活动数据Json

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getCpOrderID() {
        return cpOrderID;
    }

    public void setCpOrderID(String cpOrderID) {
        this.cpOrderID = cpOrderID;
    }

    public String getPayNotifyUrl() {
        return payNotifyUrl;
    }

    public void setPayNotifyUrl(String payNotifyUrl) {
        this.payNotifyUrl = payNotifyUrl;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getActivitiesDataJson() {
        return activitiesDataJson;
    }

    public void setActivitiesDataJson(String activitiesDataJson) {
        this.activitiesDataJson = activitiesDataJson;
    }
}
