/*
 * Offers one-tap registration with a random account and password, or with the pair a refused
 * registration left in GameContext. It then saves a picture of the screen and passes the pair to
 * ControlUI's loading-registration screen. The back area and the old-account link return to the
 * login screen.
 */
package com.quanonor.xxby.inner.ui.login;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanonor.xxby.inner.base.GameContext;
import com.quanonor.xxby.inner.platform.ControlUI;
import com.quanonor.xxby.inner.platform.PlatformManager;
import com.quanonor.xxby.inner.ui.uiUtils;
import com.quanonor.xxby.inner.utils.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

// 一键注册
public class RegDialog extends LoginBase implements View.OnClickListener {

	private EditText account_et, password_et;
	private Button reg_btn;
	private TextView old_account_tv;

	public RegDialog(Context context) {
		super(context, TITLE_TYPE.REG);
	}

	@Override
	protected LinearLayout createContent(Context c) {
		account_et = uiUtils.createEditText(uiUtils.INPUT.ACCOUT, c);
		password_et = uiUtils.createEditText(uiUtils.INPUT.PASSWORD, c);
		// Plain text input class, so the proposed password stays readable and appears in the
		// screenshot.
		password_et.setInputType(InputType.TYPE_CLASS_TEXT);
		// 注册被拒后 LoadingRegDialog 把账号密码放在 userName/password 里重新打开本界面
		GameContext gc = PlatformManager.getInstance().getGameContext();
		Random rnd = new Random();
		// nextInt(900000) yields 0 to 899999, so the number is always six digits, 100000 to
		// 999999, giving for example qn100042.
		account_et.setText(TextUtils.isEmpty(gc.userName) ? "qn" + (100000 + rnd.nextInt(900000)) : gc.userName);
		// Gives an eight-digit string from 10000000 to 99999999. Only userName is tested, so a
		// non-empty userName brings gc.password with it even when that is empty.
		password_et.setText(TextUtils.isEmpty(gc.userName) ? "" + (10000000 + rnd.nextInt(90000000)) : gc.password);

		TextView tip_tv = new TextView(c);
		tip_tv.setText("请牢记账号密码，注册时将截图保存");
		tip_tv.setTextColor(0xff777777);
		tip_tv.setTextSize(ajustFontSize(11));
		reg_btn = uiUtils.createButton(uiUtils.BTN.LOGIN, c);
		reg_btn.setText("注册并登录");
		reg_btn.setTextSize(ajustFontSize(14));
		old_account_tv = uiUtils.createTextView(uiUtils.TEXT.OLD_ACCOUNT, c);
		old_account_tv.setTextColor(0xff338fcc);
		old_account_tv.setTextSize(ajustFontSize(12));
		return form(c, new LinearLayout[] {
				inputRow(c, "quanonor_iduser", account_et, null),
				inputRow(c, "quanonor_lock", password_et, null) }, tip_tv, reg_btn, old_account_tv);
	}

	// 账号密码截图保存
	private void saveScreenShot() {
		View v = getWindow().getDecorView();
		// The bitmap takes the decor view's current size and holds what draw paints, so the
		// picture shows the form as it looks at tap time.
		Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(bitmap));
		try {
			// Creates the directories above the target file; mkdirs returns false without throwing
			// when they already exist.
			new File(AppConfig.SCREENSHOT_PATH).getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(AppConfig.SCREENSHOT_PATH);
			// PNG is lossless, so the quality argument 100 does not change the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (IOException e) {
			// A failed write is only logged, and registration continues.
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == back_layout || v == old_account_tv) {
			ControlUI.getInstance().showLoginDialog(mContext, ControlUI.LOGIN_TYPE.LOGIN);
		} else if (!anyEmpty(mContext, "账号或密码不能为空！", account_et, password_et)) {
			// Generated pairs never match, because the account starts with qn and the password is
			// all digits; this check catches pairs the user typed.
			if (text(account_et).equals(text(password_et))) {
				toast(mContext, "账号和密码不能一样！");
				return;
			}
			// The screenshot is taken before the loading screen opens, while this form still shows
			// both fields.
			saveScreenShot();
			ControlUI.getInstance().showLoadingRegDialog(text(account_et), text(password_et));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		back_layout.setOnClickListener(this);
		old_account_tv.setOnClickListener(this);
		reg_btn.setOnClickListener(this);
	}
}
