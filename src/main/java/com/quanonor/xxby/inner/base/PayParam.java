/*
 * Bundles every value of one payment: the game side's user, role, server, product and price with
 * its order number and pass-through string, plus values filled in later such as the server-issued
 * order ID, pay URL, coin counts, discount, voucher data and activity JSON. Apart from two
 * constructors and toString, each member is a plain getter or setter with no validation, so any
 * string field may hold null. Prices and most amounts are kept as strings, while sumCoin,
 * userWelfareID and WelfareMoney are ints that default to 0.
 */
package com.quanonor.xxby.inner.base;

/**
 * 支付参数数据Bean类，标识游戏端传过来的所有支付参数
 */
public class PayParam {
    private String uid;
    private String userName;
    private String price;
    private String serverName; //服务器名字
    private String serverId;
    private String roleName;
    private String roleID;
    private String roleLevel;
    private String productName; //产品名字
    private String productID; //产品ID
    private String cpOrder; //客户端透传回
    private String extendstr; //客户端透传回
    private String productDesc;  //产品描述
    /**
     * A string here, unlike the double discount in ActivityInfo.
     */
    private String disCount;//折扣参数

    private String payAppID; //应用ID
    private String url;
    /**
     * Stays 0 unless setUserWelfareID is called.
     */
    private int userWelfareID;//代金券锁定的ID

    /**
     * Separate from cpOrder; the constructor fills only cpOrder, so this stays null until
     * setCpOrderID.
     */
    private String cpOrderID;	//使用服务器获得订单号传递
    /**
     * Kept as a string, not a boolean, so its value is whatever text the caller sets.
     */
    private String isH5; //是否H5

    /**
     * Capitalized field name; setWelfareMoney assigns it without this, which works because the
     * parameter name differs in case.
     */
    private int WelfareMoney;//抵扣的钱


    private int sumCoin;//平台币数量

    /**
     * Shared by two accessor pairs: setPayUrl and setPayNotifyURL both write here and getPayUrl
     * and getPayNotifyURL both read it, so the last call of either setter wins.
     */
    private String payUrl;	//服务器发过来的充值url
    /**
     * The only field with a non-null default, an empty string, so getOrderId returns empty rather
     * than null before setOrderId.
     */
    private String orderId = "";	//服务器发过来的订单号
    private String coin;	//服务器发过来的乐币数，用于展示
    private String appid;
    private String versionMoney;
    private String version;

    /**
     * Holds raw JSON text; nothing in this class parses it.
     */
    private String activitiesDataJson;    //活动数据Json

    /**
     * Leaves all fields at their defaults: null strings, zero ints and the empty orderId.
     */
    public PayParam(){
    }

    /**
     * Takes the twelve game-side values in this parameter order; the server-side fields such as
     * orderId, payUrl and coin keep their defaults and must be set separately.
     */
    public PayParam(String uid, String userName, String price, String serverName, String serverId, String roleName, String roleID, String roleLevel, String productName, String productID, String cpOrder, String extendstr) {
        this.uid = uid;
        this.userName = userName;
        this.price = price;
        this.serverName = serverName;
        this.serverId = serverId;
        this.roleName = roleName;
        this.roleID = roleID;
        this.roleLevel = roleLevel;
        this.productName = productName;
        this.productID = productID;
        this.cpOrder = cpOrder;
        this.extendstr = extendstr;
    }

    public String getActivitiesDataJson() {
        return activitiesDataJson;
    }

    public String getAppid() {
        return appid;
    }

    public String getCoin() {
        return coin;
    }

    public String getCpOrder() {
        return cpOrder;
    }

    public String getCpOrderID() {
        return cpOrderID;
    }

    public String getDisCount() {
        return disCount;
    }

    public String getExtendstr() {
        return extendstr;
    }

    public String getIsH5() {
        return isH5;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPayAppID() {
        return payAppID;
    }

    /**
     * Returns payUrl, the same value as getPayUrl.
     */
    public String getPayNotifyURL() {
        return payUrl;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public String getPrice() {
        return price;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getProductID() {
        return productID;
    }

    public String getProductName() {
        return productName;
    }

    public String getRoleID() {
        return roleID;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public int getSumCoin() {
        return sumCoin;
    }

    public String getUid() {
        return uid;
    }

    public String getUrl() {
        return url;
    }

    public String getUserName() {
        return userName;
    }

    public int getUserWelfareID() {
        return userWelfareID;
    }

    public String getVersion() {
        return version;
    }

    public String getVersionMoney() {
        return versionMoney;
    }

    public int getWelfareMoney() {
        return WelfareMoney;
    }

    public void setActivitiesDataJson(String activitiesDataJson) {
        this.activitiesDataJson = activitiesDataJson;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public void setCpOrder(String cpOrder) {
        this.cpOrder = cpOrder;
    }

    public void setCpOrderID(String cpOrderID) {
        this.cpOrderID = cpOrderID;
    }

    public void setDisCount(String disCount) {
        this.disCount = disCount;
    }

    public void setExtendstr(String extendstr) {
        this.extendstr = extendstr;
    }

    public void setIsH5(String isH5) {
        this.isH5 = isH5;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayAppID(String payAppID) {
        this.payAppID = payAppID;
    }

    /**
     * Overwrites payUrl, so it also changes what getPayUrl returns.
     */
    public void setPayNotifyURL(String payUrl) {
        this.payUrl = payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setSumCoin(int sumCoin) {
        this.sumCoin = sumCoin;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserWelfareID(int userWelfareID) {
        this.userWelfareID = userWelfareID;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersionMoney(String versionMoney) {
        this.versionMoney = versionMoney;
    }

    /**
     * Stores the int as given; zero or negative amounts are not rejected.
     */
    public void setWelfareMoney(int welfareMoney) {
        WelfareMoney = welfareMoney;
    }

    /**
     * Prints nineteen fields as name='value' pairs, with null shown as the text null inside the
     * quotes; disCount, isH5, userWelfareID, WelfareMoney, sumCoin, coin, versionMoney, version
     * and activitiesDataJson are not included.
     */
    @Override
    public String toString() {
        return "PayParam{" +
                "uid='" + uid + '\'' +
                ", userName='" + userName + '\'' +
                ", price='" + price + '\'' +
                ", serverName='" + serverName + '\'' +
                ", serverId='" + serverId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleID='" + roleID + '\'' +
                ", roleLevel='" + roleLevel + '\'' +
                ", productName='" + productName + '\'' +
                ", productID='" + productID + '\'' +
                ", cpOrder='" + cpOrder + '\'' +
                ", extendstr='" + extendstr + '\'' +
                ", productDesc='" + productDesc + '\'' +
                ", payAppID='" + payAppID + '\'' +
                ", url='" + url + '\'' +
                ", cpOrderID='" + cpOrderID + '\'' +
                ", payUrl='" + payUrl + '\'' +
                ", orderId='" + orderId + '\'' +
                ", appid='" + appid + '\'' +
                '}';
    }
}
