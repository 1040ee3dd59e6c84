/*
 * Describes one voucher or gift package entry: its type, money, count, level and time limits,
 * welfare code, app and usage way, completion, disabled flag and position. It extends
 * SelectableBase; the short constructors build an entry from an amount alone, with or without a
 * selection state, while the long constructor fills nearly every field in one call.
 */
package com.quanonor.xxby.inner.base;

/**
 * 这是一个代金券数据类
 */
public class VoucherBean extends SelectableBase{
	
	/**
	 * 	是折扣还是返送
	 */
	private int type;
	/**
	 * 大礼包名字
	 */
	private String name;
	/**
	 * 大礼包描述
	 */
	private String content;
	/**
	 * 钱
	 */
	private int money;
	/**
	 * 赠送乐币或折扣
	 */
	private int count;
	
	/**
	 * Set only by the long constructor or setMinBuyAmount; defaults to 0.
	 */
	private int minBuyAmount;
	
	/**
	 * No constructor sets this, so it stays 0 until setUserWelfareID is called.
	 */
	private int userWelfareID;
	
	/**
	 * 代金券达到的完成度
	 */
	private int isComplete;
	
	/**
	 * 代金券ID
	 */
	private int id;
	
	
	/**
	 * Stored as given together with maxLevel; nothing checks that minLevel is not above maxLevel.
	 */
	private int minLevel;
	
	private int maxLevel;
	
	private String welfareCode;
	
	/**
	 * Validity times are kept as strings in whatever form the caller supplies; no parsing happens
	 * here.
	 */
	private String minValidTime;
	
	private int welfareCodeID;
	
	private String maxValidTime;
	
	private int appID;
	
	private String usageWay;
	
	/**
	 * Starts true, so after the no-argument or either short constructor isDisabl() returns true
	 * until setDisabl(false) is called; only the long constructor takes it as an argument.
	 */
	private boolean isDisabl = true;
	/**
	 * 位置
	 */
	private int position;
	
	/**
	 * Leaves money, levels and ids at 0, strings null and isDisabl true.
	 */
	public VoucherBean() {
	}
	
	public VoucherBean(int money) {
		this.money = money;
	}



	
	/**
	 * The selection state is handed to SelectableBase through setSelected.
	 */
	public VoucherBean(int money, boolean selected) {
		this.money = money;
		setSelected(selected);
	}

	/**
	 * Seventeen arguments in an order that does not follow the field order, so positional callers
	 * must match this list exactly; userWelfareID and position are not parameters and stay 0.
	 */
	public VoucherBean(int money,int maxLevel, int count, String welfareCode,
			int type, String content, int minLevel, int minBuyAmount,
			String minValidTime, int welfareCodeID, int appID,
			String name, String usageWay,int id, String maxValidTime,int isComplete,boolean isDisabl ) {
		super();
		this.money = money;
		this.maxLevel = maxLevel;
		this.count = count;
		this.welfareCode = welfareCode;
		this.type = type;
		this.content = content;
		this.minLevel = minLevel;
		this.minBuyAmount = minBuyAmount;
		this.minValidTime = minValidTime;
		this.name = name;
		this.welfareCodeID = welfareCodeID;
		this.appID = appID;
		this.usageWay = usageWay;
		this.maxValidTime = maxValidTime;
		this.id =id;
		this.isComplete = isComplete;
		this.isDisabl = isDisabl;
	}

	public int getAppID() {
		return appID;
	}
	public String getContent() {
		return content;
	}
	public int getCount() {
		return count;
	}
	
	public int getId() {
		return id;
	}

	public int getIsComplete() {
		return isComplete;
	}

	public int getMaxLevel() {
		return maxLevel;
	}

	public String getMaxValidTime() {
		return maxValidTime;
	}
	public int getMinBuyAmount() {
		return minBuyAmount;
	}
	public int getMinLevel() {
		return minLevel;
	}
	public String getMinValidTime() {
		return minValidTime;
	}

	public int getMoney() {
		return money;
	}
	public String getName() {
		return name;
	}
	public int getPosition() {
		return position;
	}
	
	public int getType() {
		return type;
	}
	public String getUsageWay() {
		return usageWay;
	}
	public int getUserWelfareID() {
		return userWelfareID;
	}
	public String getWelfareCode() {
		return welfareCode;
	}
	
	public int getWelfareCodeID() {
		return welfareCodeID;
	}

	public boolean isDisabl() {
		return isDisabl;
	}

	public void setAppID(int appID) {
		this.appID = appID;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setCount(int count) {
		this.count = count;
	}

	public void setDisabl(boolean isDisabl) {
		this.isDisabl = isDisabl;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	public void setIsComplete(int isComplete) {
		this.isComplete = isComplete;
	}

	public void setMaxLevel(int maxLevel) {
		this.maxLevel = maxLevel;
	}

	public void setMaxValidTime(String maxValidTime) {
		this.maxValidTime = maxValidTime;
	}

	public void setMinBuyAmount(int minBuyAmount) {
		this.minBuyAmount = minBuyAmount;
	}

	public void setMinLevel(int minLevel) {
		this.minLevel = minLevel;
	}

	public void setMinValidTime(String minValidTime) {
		this.minValidTime = minValidTime;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUsageWay(String usageWay) {
		this.usageWay = usageWay;
	}

	
	public void setUserWelfareID(int userWelfareID) {
		this.userWelfareID = userWelfareID;
	}

	public void setWelfareCode(String welfareCode) {
		this.welfareCode = welfareCode;
	}

	public void setWelfareCodeID(int welfareCodeID) {
		this.welfareCodeID = welfareCodeID;
	}
	

}
