/*
 * Abstract base for the account dialogs. onCreate builds a title bar with back, title and close
 * slots above a centred area holding the subclass's createContent, all sized as weighted shares of
 * BaseDialog's window. Subclasses build fields in createContent and wire clicks afterwards. Static
 * helpers check and read inputs, show toasts, lay out icon rows and stacked forms, and Reply turns
 * server replies into onOk or an error toast.
 */
package com.quanonor.xxby.inner.ui.login;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quanonor.xxby.inner.dtos.BaseResponse;
import com.quanonor.xxby.inner.dtos.SimpleResponse;
import com.quanonor.xxby.inner.platform.ControlUI;
import com.quanonor.xxby.inner.ui.BaseDialog;
import com.quanonor.xxby.inner.ui.uiUtils;

/**
 * Account screens: a title bar (back, title, close) above the subclass's content. close_layout
 * and back_layout exist once super.onCreate has returned.
 */
public abstract class LoginBase extends BaseDialog {

	/**
	 * LOGO puts the logo image in the title. Every other type shows text from getTitleText, and
	 * TIP falls to the default.
	 */
	public enum TITLE_TYPE {
		LOGO, REAL, REG, PHONE, FORGET, RESET, BIND, TIP
	}

	/**
	 * close_layout gets its listener in createTitle. back_layout gets none here, so a subclass
	 * that wants back to act sets one.
	 */
	protected LinearLayout close_layout, back_layout;
	private TITLE_TYPE mTitleType;

	public LoginBase(Context context, TITLE_TYPE type) {
		super(BaseDialog.TYPE.LOGIN, context);
		mTitleType = type;
	}

	protected abstract LinearLayout createContent(Context c);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super first: it requests no-title and computes mHeight, which ajustFontSize needs in
		// createContent and createTitle.
		super.onCreate(savedInstanceState);
		LinearLayout base = uiUtils.createLayout(uiUtils.LAYOUT.LOGIN_BASE, mContext);
		base.setOrientation(LinearLayout.VERTICAL);

		LinearLayout center = new LinearLayout(mContext);
		center.setOrientation(LinearLayout.HORIZONTAL);
		center.setGravity(Gravity.CENTER);
		// Content takes 7 of 9 weight, and the centre gravity splits the other 2 between both
		// sides. With mWidth 960 the content is about 747 px wide.
		center.setWeightSum(9);
		// createContent runs before createTitle, so back_layout and close_layout are still null
		// inside it.
		center.addView(createContent(mContext), getLayoutParamH(7));

		// Title takes 1 of 5 and content 4 of 5: mHeight 624 gives about 125 and 499 px.
		base.addView(createTitle(mContext), getLayoutParamV(1f));
		base.addView(center, getLayoutParamV(4f));
		setContentView(base, new ViewGroup.LayoutParams(-1, -1));
	}

	private LinearLayout createTitle(Context c) {
		LinearLayout title = new LinearLayout(c);
		title.setOrientation(LinearLayout.HORIZONTAL);
		title.setGravity(Gravity.CENTER);

		// Uses LoginBase's float overload, where weight 1 makes the image fill its slot.
		back_layout = createImageLayout("quanonor_btn_back", 1f, c);
		close_layout = createImageLayout("quanonor_close_big", 1f, c);
		close_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ControlUI.getInstance().dismiss();
				dismiss();
			}
		});

		View center;
		if (mTitleType == TITLE_TYPE.LOGO) {
			center = createImageLayout("quanonor_logo", 1f, c);
		} else {
			TextView tv = new TextView(c);
			tv.setText(getTitleText());
			tv.setTextColor(0xff338fcc);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, ajustFontSize(18));
			tv.setGravity(Gravity.CENTER);
			center = tv;
		}
		// 1.5 + 6 + 1.5 = 9: with mWidth 960 the slots are 160, 640 and 160 px.
		title.addView(back_layout, getLayoutParamH(1.5f));
		title.addView(center, getLayoutParamH(6f));
		title.addView(close_layout, getLayoutParamH(1.5f));
		return title;
	}

	private String getTitleText() {
		switch (mTitleType) {
		case REAL:
			return "实名认证";
		case REG:
			return "快速注册";
		case PHONE:
			return "手机注册";
		case FORGET:
			return "找回密码";
		case RESET:
			return "重置密码";
		case BIND:
			return "绑定手机";
		default:
			return "温馨提示";
		}
	}

	/**
	 * Font sizes are given for a dialog 260dp high; smaller dialogs shrink them.
	 */
	protected float ajustFontSize(int sp) {
		float density = mContext.getResources().getDisplayMetrics().density;
		// The reference height is 260 dp in pixels, which is 780 at density 3. mHeight 624 then
		// gives factor 0.8, turning 14 sp into about 11.2. Taller dialogs keep the size, and
		// mHeight 0 before BaseDialog.onCreate would give 0.
		return sp * Math.min(1f, mHeight / (260 * density));
	}

	/**
	 * An image (or, for "", an empty slot) one unit wide, centred in a layout whose weight sum is
	 * the given weight.
	 */
	protected LinearLayout createImageLayout(String img, float weight, Context c) {
		LinearLayout layout = new LinearLayout(c);
		layout.setGravity(Gravity.CENTER);
		layout.setWeightSum(weight);
		ImageView iv = new ImageView(c);
		if (!"".equals(img)) {
			iv.setImageBitmap(uiUtils.getCachedBitmap(img));
		}
		// Weight 1 in a layout whose weight sum is the argument w: w = 1 fills it, and w = 2 (as
		// inputRow uses) takes half, centred.
		layout.addView(iv, getLayoutParamH(1));
		return layout;
	}

	/**
	 * 请求回调：OperateCode 为 0 时执行 onOk，否则提示服务器返回的错误
	 */
	protected static abstract class Reply<T extends BaseResponse> extends SimpleResponse<T> {
		private Context c;

		Reply(Context c) {
			this.c = c;
		}

		abstract void onOk(T response);

		@Override
		public void onSuccess(T response) {
			if (response.getOperateCode() == 0) {
				onOk(response);
			} else {
				toast(c, response.getError());
			}
		}

		@Override
		public void onFail(Exception e) {
			// Any failure gives the same toast, and onOk is skipped.
			toast(c, "网络超时，请重试");
		}
	}

	protected static void toast(Context c, String msg) {
		Toast.makeText(c, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Checks fields in order, toasts once at the first one blank after trimming, and returns true
	 * to block the action. With no fields, or all filled, it returns false.
	 */
	protected static boolean anyEmpty(Context c, String msg, EditText... fields) {
		for (EditText et : fields) {
			if (TextUtils.isEmpty(text(et))) {
				toast(c, msg);
				return true;
			}
		}
		return false;
	}

	/**
	 * Trims, so whitespace-only input counts as empty.
	 */
	protected static String text(EditText et) {
		return et.getText().toString().trim();
	}

	// 一行输入：图标 + 输入框 (+ 尾部控件)
	protected LinearLayout inputRow(Context c, String icon, EditText et, View tail) {
		et.setTextSize(ajustFontSize(12));
		LinearLayout row = new LinearLayout(c);
		row.setGravity(Gravity.CENTER_VERTICAL);
		// Icon 1 plus editor 9, or icon 1, editor 6 and tail 3: both add up to 10, so icons and
		// editors line up across rows.
		row.addView(createImageLayout(icon, 2, c), new LinearLayout.LayoutParams(0, -1, 1));
		row.addView(et, new LinearLayout.LayoutParams(0, -1, tail == null ? 9 : 6));
		if (tail != null) {
			row.addView(tail, new LinearLayout.LayoutParams(0, -1, 3));
		}
		return row;
	}

	// 输入框区域（行间分隔线），其下依次为按钮及其他控件
	protected static LinearLayout form(Context c, LinearLayout[] rows, View... below) {
		LinearLayout ll = new LinearLayout(c);
		ll.setOrientation(LinearLayout.VERTICAL);
		LinearLayout all_input_ly = uiUtils.createLayout(uiUtils.LAYOUT.INPUT, c);
		all_input_ly.setOrientation(LinearLayout.VERTICAL);
		for (int i = 0; i < rows.length; i++) {
			if (i > 0) {
				// A separator goes between rows only, never above the first, and is added without
				// weight.
				all_input_ly.addView(uiUtils.createLayout(uiUtils.LAYOUT.INPUT_LINE, c));
			}
			all_input_ly.addView(rows[i], new LinearLayout.LayoutParams(-1, 0, 1));
		}
		ll.addView(new View(c), new LinearLayout.LayoutParams(-1, 0, 0.5f));
		// Heights run 0.5 top gap, one unit per input row, then for each item a 0.3 gap and 1
		// unit, and a 0.5 bottom gap. Two rows and one item give 4.3 in all.
		ll.addView(all_input_ly, new LinearLayout.LayoutParams(-1, 0, rows.length));
		for (View v : below) {
			ll.addView(new View(c), new LinearLayout.LayoutParams(-1, 0, 0.3f));
			ll.addView(v, new LinearLayout.LayoutParams(-1, 0, 1));
		}
		ll.addView(new View(c), new LinearLayout.LayoutParams(-1, 0, 0.5f));
		return ll;
	}

	protected static TextView link(Context c, String text, float size) {
		TextView tv = new TextView(c);
		tv.setText(text);
		// Size is taken as already adjusted; setTextSize(float) reads it as sp.
		tv.setTextSize(size);
		tv.setTextColor(0xff338fcc);
		tv.setGravity(Gravity.CENTER);
		return tv;
	}
}
