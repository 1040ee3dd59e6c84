/*
 * Builds the account login form, pre-fills it with the newest remembered account, and sends each
 * tap to the next step through ControlUI. createContent reads the GameContext's loginInfoList,
 * loading it from DeviceInfo preferences when it is empty in memory. The same list later feeds the
 * account drop-down. The login button passes the typed pair to the loading-login screen, and each
 * of the four link views opens another login screen type.
 */
package com.quanonor.xxby.inner.ui.login;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.quanonor.xxby.inner.base.GameContext;
import com.quanonor.xxby.inner.base.LoginInfo;
import com.quanonor.xxby.inner.platform.ControlUI;
import com.quanonor.xxby.inner.platform.PlatformManager;
import com.quanonor.xxby.inner.ui.uiUtils;
import com.quanonor.xxby.inner.utils.AppConfig;
import com.quanonor.xxby.inner.utils.DeviceInfo;

import java.util.ArrayList;

// 账号登录
public class LoginDialog extends LoginBase implements View.OnClickListener {

	private EditText account_et, password_et;
	private TextView more_tv, phone_reg_tv, service_tv;
	private ImageView new_user_btn, forget_password_btn;
	private Button login_btn;

	public LoginDialog(Context context) {
		super(context, TITLE_TYPE.LOGO);
	}

	@Override
	protected LinearLayout createContent(Context c) {
		account_et = uiUtils.createEditText(uiUtils.INPUT.ACCOUT, c);
		password_et = uiUtils.createEditText(uiUtils.INPUT.PASSWORD, c);
		more_tv = link(c, "▼", ajustFontSize(12));
		login_btn = uiUtils.createButton(uiUtils.BTN.LOGIN, c);
		login_btn.setText("登录");
		login_btn.setTextSize(ajustFontSize(14));

		// 新用户注册 手机注册 忘记密码 联系客服
		LinearLayout links = new LinearLayout(c);
		// The four values passed to getLayoutParamH below add up to 10 (2.8 + 2.2 + 2.8 + 2.2),
		// which matches this weight sum.
		links.setWeightSum(10);
		new_user_btn = new ImageView(c);
		new_user_btn.setImageBitmap(uiUtils.getCachedBitmap("quanonor_btn_newreg"));
		forget_password_btn = new ImageView(c);
		forget_password_btn.setImageBitmap(uiUtils.getCachedBitmap("quanonor_btn_forget"));
		phone_reg_tv = link(c, "手机注册", ajustFontSize(12));
		service_tv = link(c, "联系客服", ajustFontSize(12));
		links.addView(new_user_btn, getLayoutParamH(2.8f));
		links.addView(phone_reg_tv, getLayoutParamH(2.2f));
		links.addView(forget_password_btn, getLayoutParamH(2.8f));
		links.addView(service_tv, getLayoutParamH(2.2f));

		// 记住的账号：取最近登录的一个预填
		GameContext gc = PlatformManager.getInstance().getGameContext();
		// The list is reloaded from preferences only when it is empty, so a non-empty list from
		// earlier in the session is kept as it is.
		if (gc.loginInfoList.isEmpty()) {
			gc.loginInfoList = DeviceInfo.loadLoginList(c);
		}
		if (!gc.loginInfoList.isEmpty()) {
			// DeviceInfo.saveLoginInfoList appends the latest login at the end, so the last
			// element is the most recent account; with [a, b] saved, b is filled in.
			fill(gc.loginInfoList.get(gc.loginInfoList.size() - 1));
		}
		return form(c, new LinearLayout[] {
				inputRow(c, "quanonor_iduser", account_et, more_tv),
				inputRow(c, "quanonor_lock", password_et, null) }, login_btn, links);
	}

	private void fill(LoginInfo info) {
		account_et.setText(info.getU());
		password_et.setText(info.getP());
	}

	@Override
	public void onClick(View v) {
		ControlUI ui = ControlUI.getInstance();
		if (v == login_btn) {
			// Login goes on only when anyEmpty returns false for both fields.
			if (!anyEmpty(mContext, "账号或密码不能为空！", account_et, password_et)) {
				ui.showLoadingLoginDialog(text(account_et), text(password_et));
			}
		} else if (v == more_tv) {
			// 已登录过的账号列表，选中后填入
			final ArrayList<LoginInfo> list = PlatformManager.getInstance().getGameContext().loginInfoList;
			PopupMenu menu = new PopupMenu(mContext, more_tv);
			// Items are added from the end of the list, newest first, and each item id is the
			// element's list index so the click handler can fetch that element back.
			for (int i = list.size() - 1; i >= 0; i--) {
				menu.getMenu().add(0, i, 0, list.get(i).getU());
			}
			menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
				@Override
				public boolean onMenuItemClick(MenuItem item) {
					// The item id indexes into the list reference captured at tap time, not into a
					// fresh read of GameContext.
					fill(list.get(item.getItemId()));
					return true;
				}
			});
			menu.show();
		} else if (v == new_user_btn) {
			// 清空 LoadingRegDialog 留下的账号，RegDialog 重新生成
			PlatformManager.getInstance().getGameContext().userName = "";
			ui.showLoginDialog(mContext, ControlUI.LOGIN_TYPE.REG);
		} else if (v == phone_reg_tv) {
			ui.showLoginDialog(mContext, ControlUI.LOGIN_TYPE.REG_PHONE);
		} else if (v == forget_password_btn) {
			ui.showLoginDialog(mContext, ControlUI.LOGIN_TYPE.FORGET);
		} else if (v == service_tv) {
			// The flag is cleared before the OTHER screen opens, so that screen reads false.
			AppConfig.usePasswordLogin = false;
			ui.showLoginDialog(mContext, ControlUI.LOGIN_TYPE.OTHER);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Unlike RegDialog, RegPhoneDialog and ResetPassDialog, this screen hides back_layout and
		// gives it no listener.
		back_layout.setVisibility(View.INVISIBLE);
		// onClick matches views by identity, so every clickable view must appear in this array and
		// also in one of its branches.
		for (View v : new View[] { login_btn, more_tv, new_user_btn, phone_reg_tv, forget_password_btn, service_tv }) {
			v.setOnClickListener(this);
		}
	}
}
