/*
 * Holds one payment record with a user ID, pay URL, notify URL, coin amount, order ID and an
 * extension string, each with a plain getter and setter and no checks.
 */
package com.quanonor.xxby.inner.base;

public class WanBiextension {

	private int userID;
	private String payUrl;
	private String notifyUrl;
	private int coin;
	private String cpOrderID;
	private String extension;

	/**
	 * Leaves the strings null and userID and coin at 0 until set.
	 */
	public WanBiextension() {
	}

	public int getCoin() {
		return coin;
	}

	public String getCpOrderID() {
		return cpOrderID;
	}

	public String getExtension() {
		return extension;
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}

	public String getPayUrl() {
		return payUrl;
	}

	public int getUserID() {
		return userID;
	}

	public void setCoin(int coin) {
		this.coin = coin;
	}

	public void setCpOrderID(String cpOrderID) {
		this.cpOrderID = cpOrderID;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public void setPayUrl(String payUrl) {
		this.payUrl = payUrl;
	}

	public void setUserID(int userID) {
		this.userID = userID;
	}

}
