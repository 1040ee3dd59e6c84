/*
 * Phone-binding screen for the loginId held in the game context. The captcha button asks the
 * server to text a code to the typed phone. The bind button sends phone and captcha and, on
 * success, finishes login through BindingTipDialog.finishLogin. Back returns to the TIP screen.
 */
package com.quanonor.xxby.inner.ui.login;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.quanonor.xxby.inner.dtos.account.BingPhoneCaptcha;
import com.quanonor.xxby.inner.dtos.account.BingdingPhoneNow;
import com.quanonor.xxby.inner.platform.ControlUI;
import com.quanonor.xxby.inner.platform.PlatformManager;
import com.quanonor.xxby.inner.ui.uiUtils;

// 绑定手机：账号为刚登录的游客账号
public class BindingDialog extends LoginBase implements View.OnClickListener {

	private EditText phone_et, captcha_et;
	private Button captcha_btn, bind_btn;

	public BindingDialog(Context context) {
		super(context, TITLE_TYPE.BIND);
	}

	@Override
	protected LinearLayout createContent(Context c) {
		// Runs from LoginBase.onCreate, so these fields exist by the time onCreate below attaches
		// listeners.
		phone_et = uiUtils.createEditText(uiUtils.INPUT.PHONE, c);
		captcha_et = uiUtils.createEditText(uiUtils.INPUT.AUTH, c);
		captcha_btn = uiUtils.createButton(uiUtils.BTN.AUTH, c);
		captcha_btn.setTextSize(ajustFontSize(11));
		bind_btn = uiUtils.createButton(uiUtils.BTN.LOGIN, c);
		bind_btn.setText("立即绑定");
		bind_btn.setTextSize(ajustFontSize(14));
		// The phone row carries the captcha button as its tail (weights 1:6:3); the captcha row
		// has none (1:9).
		return form(c, new LinearLayout[] {
				inputRow(c, "quanonor_phone", phone_et, captcha_btn),
				inputRow(c, "quanonor_auth", captcha_et, null) }, bind_btn);
	}

	@Override
	public void onClick(View v) {
		String loginID = PlatformManager.getInstance().getGameContext().loginId;
		String phone = text(phone_et);
		if (v == back_layout) {
			ControlUI.getInstance().showLoginDialog(mContext, ControlUI.LOGIN_TYPE.TIP);
		} else if (v == captcha_btn) {
			if (!anyEmpty(mContext, "手机号码不能为空！", phone_et)) {
				PlatformManager.getNetworkHelper().sendRequest(new BingPhoneCaptcha(phone, loginID), BingPhoneCaptcha.Response.class,
						new Reply<BingPhoneCaptcha.Response>(mContext) {
							@Override
							void onOk(BingPhoneCaptcha.Response response) {
								toast(mContext, "验证码已发送");
							}
						});
			}
		} else if (!anyEmpty(mContext, "手机号码或验证码不能为空！", phone_et, captcha_et)) {
			// Any other registered view is bind_btn. Both fields must be non-empty after trimming,
			// and the first empty one stops here with the toast.
			PlatformManager.getNetworkHelper().sendRequest(new BingdingPhoneNow(loginID, phone, text(captcha_et)), BingdingPhoneNow.Response.class,
					new Reply<BingdingPhoneNow.Response>(mContext) {
						@Override
						void onOk(BingdingPhoneNow.Response response) {
							toast(mContext, "绑定成功");
							// Reached only when Reply sees OperateCode 0; other replies end in an
							// error toast.
							BindingTipDialog.finishLogin(mContext);
						}
					});
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// INVISIBLE keeps the close slot's space in the title bar but hides it, so it takes no
		// clicks.
		close_layout.setVisibility(View.INVISIBLE);
		setCancelable(false);
		// Must follow super.onCreate, because back_layout and both buttons are created inside it.
		back_layout.setOnClickListener(this);
		captcha_btn.setOnClickListener(this);
		bind_btn.setOnClickListener(this);
	}
}
