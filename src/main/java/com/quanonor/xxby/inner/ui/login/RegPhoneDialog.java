/*
 * Registers an account by phone number. The captcha button asks the server to send a code. The
 * register button sends the phone number, code and password, then logs in with phone and password
 * through ControlUI. Both requests go through the platform's network helper with a Reply whose
 * onOk runs the next step.
 */
package com.quanonor.xxby.inner.ui.login;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanonor.xxby.inner.dtos.account.PhoneRegisterCaptcha;
import com.quanonor.xxby.inner.dtos.account.PhoneRegisterNow;
import com.quanonor.xxby.inner.platform.ControlUI;
import com.quanonor.xxby.inner.platform.PlatformManager;
import com.quanonor.xxby.inner.ui.uiUtils;

// 手机注册：手机号即账号
public class RegPhoneDialog extends LoginBase implements View.OnClickListener {

	private EditText phone_et, captcha_et, password_et;
	private Button captcha_btn, reg_btn;
	private TextView old_account_tv;

	public RegPhoneDialog(Context context) {
		super(context, TITLE_TYPE.PHONE);
	}

	@Override
	protected LinearLayout createContent(Context c) {
		phone_et = uiUtils.createEditText(uiUtils.INPUT.PHONE, c);
		captcha_et = uiUtils.createEditText(uiUtils.INPUT.AUTH, c);
		password_et = uiUtils.createEditText(uiUtils.INPUT.PASSWORD, c);
		captcha_btn = uiUtils.createButton(uiUtils.BTN.AUTH, c);
		captcha_btn.setTextSize(ajustFontSize(11));
		reg_btn = uiUtils.createButton(uiUtils.BTN.LOGIN, c);
		reg_btn.setText("注册并登录");
		reg_btn.setTextSize(ajustFontSize(14));
		old_account_tv = uiUtils.createTextView(uiUtils.TEXT.OLD_ACCOUNT, c);
		old_account_tv.setTextColor(0xff338fcc);
		old_account_tv.setTextSize(ajustFontSize(12));
		return form(c, new LinearLayout[] {
				inputRow(c, "quanonor_phone", phone_et, captcha_btn),
				inputRow(c, "quanonor_auth", captcha_et, null),
				inputRow(c, "quanonor_lock", password_et, null) }, reg_btn, old_account_tv);
	}

	@Override
	public void onClick(View v) {
		// Read on every tap; the register callback uses these captured values, so edits made while
		// the request is in flight do not change the login.
		final String phone = text(phone_et);
		final String psd = text(password_et);
		if (v == back_layout || v == old_account_tv) {
			ControlUI.getInstance().showLoginDialog(mContext, ControlUI.LOGIN_TYPE.LOGIN);
		} else if (v == captcha_btn) {
			// Only the phone field must be filled to request a code.
			if (!anyEmpty(mContext, "手机号码不能为空！", phone_et)) {
				PlatformManager.getNetworkHelper().sendRequest(new PhoneRegisterCaptcha(phone), PhoneRegisterCaptcha.Response.class,
						new Reply<PhoneRegisterCaptcha.Response>(mContext) {
							@Override
							void onOk(PhoneRegisterCaptcha.Response response) {
								toast(mContext, "验证码已发送");
							}
						});
			}
		} else if (!anyEmpty(mContext, "手机号、验证码或密码不能为空！", phone_et, captcha_et, password_et)) {
			// Reached for reg_btn, the only other view given this listener; all three fields must
			// be filled first.
			PlatformManager.getNetworkHelper().sendRequest(new PhoneRegisterNow(phone, text(captcha_et), psd), PhoneRegisterNow.Response.class,
					new Reply<PhoneRegisterNow.Response>(mContext) {
						@Override
						void onOk(PhoneRegisterNow.Response response) {
							// Logs in with the phone number as the account and the password as
							// typed when register was tapped.
							ControlUI.getInstance().showLoadingLoginDialog(phone, psd);
						}
					});
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		back_layout.setOnClickListener(this);
		old_account_tv.setOnClickListener(this);
		captcha_btn.setOnClickListener(this);
		reg_btn.setOnClickListener(this);
	}
}
