/*
 * Password-recovery screen with account, phone and captcha rows. The captcha button needs an
 * account and phone and asks the server to send a code. "Next" needs an account and captcha, has
 * the server check them, and on success hands both to ResetPassDialog's static fields and opens
 * the RESET screen. Back returns to LOGIN, and the service link sets AppConfig.usePasswordLogin
 * and opens the OTHER screen.
 */
package com.quanonor.xxby.inner.ui.login;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanonor.xxby.inner.dtos.account.PhonePasswordCaptcha;
import com.quanonor.xxby.inner.dtos.account.ResetPassCaptcha;
import com.quanonor.xxby.inner.platform.ControlUI;
import com.quanonor.xxby.inner.platform.PlatformManager;
import com.quanonor.xxby.inner.ui.uiUtils;
import com.quanonor.xxby.inner.utils.AppConfig;

// 找回密码：验证码通过后到重置密码界面
public class ForgetDialog extends LoginBase implements View.OnClickListener {

	private EditText account_et, phone_et, captcha_et;
	private Button captcha_btn, next_btn;
	private TextView service_tv;

	public ForgetDialog(Context context) {
		super(context, TITLE_TYPE.FORGET);
	}

	@Override
	protected LinearLayout createContent(Context c) {
		account_et = uiUtils.createEditText(uiUtils.INPUT.ACCOUT, c);
		phone_et = uiUtils.createEditText(uiUtils.INPUT.PHONE, c);
		captcha_et = uiUtils.createEditText(uiUtils.INPUT.AUTH, c);
		captcha_btn = uiUtils.createButton(uiUtils.BTN.AUTH, c);
		captcha_btn.setTextSize(ajustFontSize(11));
		next_btn = uiUtils.createButton(uiUtils.BTN.LOGIN, c);
		next_btn.setText("下一步");
		next_btn.setTextSize(ajustFontSize(14));
		// A link for users without a bound phone, passed to form as the second item below the
		// inputs.
		service_tv = link(c, "未绑定手机？联系客服", ajustFontSize(12));
		// Three rows and two items below give form a height weight of 6.6, of which the inputs
		// take 3.
		return form(c, new LinearLayout[] {
				inputRow(c, "quanonor_iduser", account_et, null),
				inputRow(c, "quanonor_phone", phone_et, captcha_btn),
				inputRow(c, "quanonor_auth", captcha_et, null) }, next_btn, service_tv);
	}

	@Override
	public void onClick(View v) {
		// Final because the anonymous Reply below captures them; read once per click, before the
		// branch.
		final String acc = text(account_et);
		final String captcha = text(captcha_et);
		if (v == back_layout) {
			ControlUI.getInstance().showLoginDialog(mContext, ControlUI.LOGIN_TYPE.LOGIN);
		} else if (v == service_tv) {
			AppConfig.usePasswordLogin = true;
			ControlUI.getInstance().showLoginDialog(mContext, ControlUI.LOGIN_TYPE.OTHER);
		} else if (v == captcha_btn) {
			// The phone is checked only here; the next step sends the account and captcha without
			// it.
			if (!anyEmpty(mContext, "账号或手机号码不能为空！", account_et, phone_et)) {
				PlatformManager.getNetworkHelper().sendRequest(new PhonePasswordCaptcha(text(phone_et), acc), PhonePasswordCaptcha.Response.class,
						new Reply<PhonePasswordCaptcha.Response>(mContext) {
							@Override
							void onOk(PhonePasswordCaptcha.Response response) {
								toast(mContext, "验证码已发送");
							}
						});
			}
		} else if (!anyEmpty(mContext, "账号或验证码不能为空！", account_et, captcha_et)) {
			PlatformManager.getNetworkHelper().sendRequest(new ResetPassCaptcha(acc, captcha), ResetPassCaptcha.Response.class,
					new Reply<ResetPassCaptcha.Response>(mContext) {
						@Override
						void onOk(ResetPassCaptcha.Response response) {
							// Set before showLoginDialog, so this step's values are in place when
							// the reset screen is requested.
							ResetPassDialog.loginID = acc;
							ResetPassDialog.captcha = captcha;
							ControlUI.getInstance().showLoginDialog(mContext, ControlUI.LOGIN_TYPE.RESET);
						}
					});
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		back_layout.setOnClickListener(this);
		service_tv.setOnClickListener(this);
		captcha_btn.setOnClickListener(this);
		next_btn.setOnClickListener(this);
	}
}
