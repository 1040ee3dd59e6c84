/*
 * Groups integer constants for menu states, payment kinds and failure results; the failure codes
 * run from -1 to -5.
 */
package com.quanonor.xxby.inner.base;

/**
 * Activity业务返回码常量
 * 
 */
public class ReturnCode {
	// 登录界面菜单
	public static final int MENU_SHOW = 1;

	// 登录界面菜单
	public static final int MENU_HIDE = 2;

	// 登录界面菜单
	public static final int MENU_NORMAL = 3;

	// 金币支付
	public static final int GAMEPAY = 0;

	/**
	 * Shares the value 1 with MENU_SHOW, so these codes are only distinct within their own group.
	 */
	public static final int WBPAY = 1;

	// sdk初始化失败
	public static final int COM_INIT_SDK_FAIL = -1;

	// 第三方帐号登录方法调用失败
	public static final int COM_LOGIN_ACCOUNT_FAIL = -2;

	// 第三方计费方法调用失败
	public static final int COM_PAY_COIN_FAIL = -3;

	// 第三方注销方法调用失败
	public static final int COM_LOGOUT_PLT_FAIL = -4;

	// 第三方登录游戏方法调用失败
	public static final int COM_ENTERGAME_FAIL = -5;
}
