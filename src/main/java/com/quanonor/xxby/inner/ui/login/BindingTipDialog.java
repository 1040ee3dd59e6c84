/*
 * Prompt shown after a guest login. "Later" stores the isShow preference as "1" and finishes
 * login, while "bind" switches to the BINDING screen, whose success path also calls finishLogin
 * here. finishLogin closes the account UI, shows the floating menu, hands the stored result to
 * PlatformManager and checks for notices.
 */
package com.quanonor.xxby.inner.ui.login;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanonor.xxby.inner.net.NetworkHelper;
import com.quanonor.xxby.inner.platform.ControlUI;
import com.quanonor.xxby.inner.platform.PlatformManager;
import com.quanonor.xxby.inner.ui.floatmenu.FloatMenuManager;
import com.quanonor.xxby.inner.ui.uiUtils;
import com.quanonor.xxby.inner.utils.DeviceInfo;

// 游客登录后的绑定手机提示
public class BindingTipDialog extends LoginBase implements View.OnClickListener {

	private Button bind_btn, later_btn;

	public BindingTipDialog(Context context) {
		super(context, TITLE_TYPE.TIP);
	}

	// 完成登录，同 LoadingLoginDialog
	static void finishLogin(Context c) {
		ControlUI.getInstance().dismiss();
		FloatMenuManager.getInstance().bindAndShow(c);
		// Reports the loginResult already kept in the game context rather than a new one.
		PlatformManager.getInstance().setLoginResult(PlatformManager.getInstance().getGameContext().loginResult);
		NetworkHelper.checkNotice();
	}

	@Override
	protected LinearLayout createContent(Context c) {
		TextView tip_tv = new TextView(c);
		tip_tv.setText("您当前使用的是游客账号，为了您的账号安全，请绑定手机号码。");
		tip_tv.setTextColor(0xff777777);
		tip_tv.setTextSize(ajustFontSize(13));
		tip_tv.setGravity(Gravity.CENTER_VERTICAL);
		later_btn = uiUtils.createButton(uiUtils.BTN.IGNORE, c);
		later_btn.setText("以后再说");
		later_btn.setTextSize(ajustFontSize(14));
		bind_btn = uiUtils.createButton(uiUtils.BTN.LOGIN, c);
		bind_btn.setText("立即绑定");
		bind_btn.setTextSize(ajustFontSize(14));

		LinearLayout btn_ly = new LinearLayout(c);
		// Buttons 1 : gap 0.2 : 1, so each takes 1/2.2 of the row, about 45%.
		btn_ly.addView(later_btn, getLayoutParamH(1));
		btn_ly.addView(new View(c), getLayoutParamH(0.2f));
		btn_ly.addView(bind_btn, getLayoutParamH(1));
		LinearLayout ll = new LinearLayout(c);
		ll.setOrientation(LinearLayout.VERTICAL);
		// Column weights 2 : 1 : 0.5 give the tip 4/7 of the height, the buttons 2/7 and a bottom
		// gap 1/7.
		ll.addView(tip_tv, getLayoutParamV(2));
		ll.addView(btn_ly, getLayoutParamV(1));
		ll.addView(new View(c), getLayoutParamV(0.5f));
		return ll;
	}

	@Override
	public void onClick(View v) {
		if (v == bind_btn) {
			ControlUI.getInstance().showLoginDialog(mContext, ControlUI.LOGIN_TYPE.BINDING);
		} else {
			// Any click other than bind_btn, which here is later_btn, saves the preference before
			// finishing login.
			DeviceInfo.savePreference(mContext, "isShow", "1");
			finishLogin(mContext);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 只能从两个按钮离开，登录总会完成
		back_layout.setVisibility(View.INVISIBLE);
		close_layout.setVisibility(View.INVISIBLE);
		setCancelable(false);
		bind_btn.setOnClickListener(this);
		later_btn.setOnClickListener(this);
	}
}
