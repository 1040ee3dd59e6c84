/*
 * Sets a new password. It checks that both entries match, then sends ResetPasswordNow with the
 * static loginID and captcha, and on success returns to the login screen. The back area leads to
 * the FORGET screen.
 */
package com.quanonor.xxby.inner.ui.login;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.quanonor.xxby.inner.dtos.account.ResetPasswordNow;
import com.quanonor.xxby.inner.platform.ControlUI;
import com.quanonor.xxby.inner.platform.PlatformManager;
import com.quanonor.xxby.inner.ui.uiUtils;

// 重置密码：账号和验证码由 ForgetDialog 验证通过后交来
public class ResetPassDialog extends LoginBase implements View.OnClickListener {

	/**
	 * Static and package-visible, so they outlive any one dialog; they stay null until set, and
	 * each request sends whatever values they hold at tap time.
	 */
	static String loginID, captcha;
	private EditText password_et, confirm_et;
	private Button ok_btn;

	public ResetPassDialog(Context context) {
		super(context, TITLE_TYPE.RESET);
	}

	@Override
	protected LinearLayout createContent(Context c) {
		password_et = uiUtils.createEditText(uiUtils.INPUT.PASSWORD, c);
		password_et.setHint("新密码");
		confirm_et = uiUtils.createEditText(uiUtils.INPUT.PASSWORD, c);
		confirm_et.setHint("确认新密码");
		ok_btn = uiUtils.createButton(uiUtils.BTN.LOGIN, c);
		ok_btn.setText("确定");
		ok_btn.setTextSize(ajustFontSize(14));
		return form(c, new LinearLayout[] {
				inputRow(c, "quanonor_lock", password_et, null),
				inputRow(c, "quanonor_lock", confirm_et, null) }, ok_btn);
	}

	@Override
	public void onClick(View v) {
		if (v == back_layout) {
			ControlUI.getInstance().showLoginDialog(mContext, ControlUI.LOGIN_TYPE.FORGET);
		} else if (!anyEmpty(mContext, "密码不能为空！", password_et, confirm_et)) {
			// equals is exact, so a trailing space in one entry makes the two differ.
			if (!text(password_et).equals(text(confirm_et))) {
				toast(mContext, "两次输入的密码不一致！");
				return;
			}
			PlatformManager.getNetworkHelper().sendRequest(new ResetPasswordNow(loginID, text(password_et), captcha), ResetPasswordNow.Response.class,
					new Reply<ResetPasswordNow.Response>(mContext) {
						@Override
						void onOk(ResetPasswordNow.Response response) {
							toast(mContext, "密码重置成功，请重新登录");
							ControlUI.getInstance().showLoginDialog(mContext, ControlUI.LOGIN_TYPE.LOGIN);
						}
					});
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		back_layout.setOnClickListener(this);
		ok_btn.setOnClickListener(this);
	}
}
