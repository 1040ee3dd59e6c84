/*
 * Shows a contact dialog built by createContent as a vertical column of weighted rows: a title, a
 * row of two URL texts, a QQ row with an icon that opens a chat, and a telephone row that keeps
 * its space while hidden. The TYPE given at construction only matters when back_layout is tapped:
 * ControlUI dismisses this dialog and then opens the login or forget-password dialog. tv_qq is
 * assigned in createContent, so that must have run before onCreate attaches its listener.
 */
package com.quanonor.xxby.inner.ui.login;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quanonor.xxby.inner.platform.ControlUI;
import com.quanonor.xxby.inner.ui.uiUtils;

import java.util.List;

/**
 * 联系方式
 */
public class OtherDialog extends LoginBase implements View.OnClickListener {

	/**
	 * Walks the full installed-package list and compares each name with the QQ package. It returns
	 * false when the list is null or nothing matches.
	 */
	public static boolean isQQClientAvailable(Context context) {
		final PackageManager packageManager = context.getPackageManager();
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				if (pn.equals("com.tencent.mobileqq")) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Decides what follows the back button: QQ reopens login, PW reopens forget-password, and
	 * SERICER opens nothing further.
	 */
	public enum TYPE {
		PW, QQ, SERICER
	}

	private TextView tv_qq;
	private TextView tv_url;
	private TYPE mType;

	public OtherDialog(Context context, TYPE type) {
		super(context, LoginBase.TITLE_TYPE.LOGO);
		mType = type;
	}

	@Override
	protected LinearLayout createContent(Context c) {
		LinearLayout content = new LinearLayout(c);
		content.setOrientation(LinearLayout.VERTICAL);
		TextView tv_title = uiUtils.createTextView(uiUtils.TEXT.OTHER_TITLE,
				c);
		TextView tv_url11 = uiUtils.createTextView(uiUtils.TEXT.OTHER_URL1, c);
		TextView tv_url22 = uiUtils.createTextView(uiUtils.TEXT.OTHER_URL2, c);
		tv_qq = uiUtils.createTextView(uiUtils.TEXT.OTHER_QQ, c);
		TextView tv_tel1 = uiUtils.createTextView(uiUtils.TEXT.OTHER_TEL, c);
		tv_title.setTextSize(ajustFontSize(14));
		tv_url11.setTextSize(ajustFontSize(12));
		tv_url22.setTextSize(ajustFontSize(12));
		tv_qq.setTextSize(ajustFontSize(12));
		tv_tel1.setTextSize(ajustFontSize(12));

		LinearLayout layout_url = uiUtils.createLayout(uiUtils.LAYOUT.OTHER, c);
		layout_url.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout layout_qq = uiUtils.createLayout(uiUtils.LAYOUT.OTHER, c);
		layout_url.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout layout_tel = uiUtils.createLayout(uiUtils.LAYOUT.OTHER, c);
		layout_url.setOrientation(LinearLayout.HORIZONTAL);

		// Each row shares its width out of a weight total of 10.
		layout_url.setWeightSum(10);
		layout_qq.setWeightSum(10);
		layout_tel.setWeightSum(10);
		layout_url.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

		layout_url.addView(tv_url11);
		layout_url.addView(tv_url22);

		ImageView qq = new ImageView(mContext);
		qq.setImageBitmap(uiUtils.getCachedBitmap("quanonor_qq"));
		qq.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
		layout_qq.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		layout_qq.addView(tv_qq);
		layout_qq.addView(qq);

		qq.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Opens the QQ chat through the mqqwpa scheme only when QQ is installed. Otherwise
				// it shows a short toast saying QQ is not installed.
				if (isQQClientAvailable(mContext)) {
					final String qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin=123456789";
					mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl)));
				} else {
					Toast.makeText(mContext, "暂未安装QQ", Toast.LENGTH_SHORT).show();
				}

			}
		});

		View tel = createImageLayout("", 2f, c);

		layout_tel.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		layout_tel.addView(tel, getLayoutParamH(1));
		layout_tel.addView(tv_tel1);
		// INVISIBLE still reserves the row's height, unlike GONE, so the rows below it stay where
		// they are.
		layout_tel.setVisibility(View.INVISIBLE);

		// The spacer and row values passed in order, 1/2 + 1 + 3/10 + 1 + 3/10 + 1 + 3/10 + 1 +
		// 8/5, add up to 7.
		content.addView(new View(c), getLayoutParamV(1 / 2f));
		content.addView(tv_title, getLayoutParamV(1));
		content.addView(new View(c), getLayoutParamV(3 / 10f));
		content.addView(layout_url, getLayoutParamV(1));
		content.addView(new View(c), getLayoutParamV(3 / 10f));
		content.addView(layout_qq, getLayoutParamV(1));
		content.addView(new View(c), getLayoutParamV(3 / 10f));
		content.addView(layout_tel, getLayoutParamV(1));
		content.addView(new View(c), getLayoutParamV(8 / 5f));

		return content;
	}

	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void onClick(View v) {

		// Dismissal through ControlUI happens before the switch, so for SERICER the dialog just
		// closes. The return stops the other branches from being checked.
		if (v == back_layout) {
			ControlUI.getInstance().dismiss();
			switch (mType) {
			case QQ:
				ControlUI.getInstance().showLoginDialog(mContext, ControlUI.LOGIN_TYPE.LOGIN);
				break;
			case PW:
				ControlUI.getInstance().showLoginDialog(mContext, ControlUI.LOGIN_TYPE.FORGET);
				break;

			default:
				break;
			}
			return;
		} else if (v == tv_qq) {
			// the QQ label itself does nothing on click
		} else if (v == tv_url) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://company.example"));
			mContext.startActivity(intent);

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Because the dialog is not cancelable, the system back key and outside touches do not
		// dismiss it.
		close_layout.setVisibility(View.INVISIBLE);
		this.setCancelable(false);
		back_layout.setOnClickListener(this);
		// onClick matches tv_qq but performs no action for it.
		tv_qq.setOnClickListener(this);

	}

}
