/*
 * Builds and runs an in-game recharge dialog that shows the price and discount, lets the player
 * apply a play-coin (玩币) balance and a voucher, and then starts payment by Alipay, WeChat Pay or a
 * play-coin-only path. onCreate must run first: it applies the optional activity JSON to the price
 * and discount, snapshots the price into mPayParamPrice, and only then builds the view tree
 * through createUI, title and content. The coin row, the voucher dialog and the payment-icon
 * handler all read and rewrite the same PayParam and the fields mMoney and mischecked. They switch
 * between third-party icons and a single pay button depending on whether coins plus voucher cover
 * the price exactly. Amounts in PayParam are in hundredths and are divided by 100 for display,
 * while mMoney is in whole yuan and is multiplied by 100 before any comparison.
 */
package com.quanonor.xxby.inner.ui.login;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quanonor.xxby.inner.voucher.VoucherAdapter;
import com.quanonor.xxby.inner.base.ActivityInfo;
import com.quanonor.xxby.inner.base.PayParam;
import com.quanonor.xxby.inner.base.ReturnCode;
import com.quanonor.xxby.inner.base.GameContext;
import com.quanonor.xxby.inner.custom.backGroundText;
import com.quanonor.xxby.inner.net.NetworkHelper;
import com.quanonor.xxby.inner.pay.Alipay;
import com.quanonor.xxby.inner.pay.WanBi;
import com.quanonor.xxby.inner.pay.WechatPay;
import com.quanonor.xxby.inner.platform.ControlUI;
import com.quanonor.xxby.inner.platform.PlatformManager;
import com.quanonor.xxby.inner.ui.BaseDialog;
import com.quanonor.xxby.inner.ui.dialog.LoadingAlertDialog;
import com.quanonor.xxby.inner.ui.dialog.TabDialog;
import com.quanonor.xxby.inner.ui.uiUtils;
import com.quanonor.xxby.inner.utils.DeviceInfo;
import com.quanonor.xxby.inner.utils.AppConfig;

import java.util.Arrays;

/**
 * Acts as its own click listener for the payment icons; onClick tells them apart by comparing the
 * clicked view with the stored ImageView fields.
 */
public class PayDialog extends BaseDialog implements OnClickListener {
	private static final String TAG = "PayDialog";

	private GameContext baseInfo;

	private Activity mActivity;

	/**
	 * 支付参数
	 */
	private PayParam mPayParam;

	/**
	 * 是否显示弹出窗口
	 */
	private boolean isShow = false;
	/**
	 * 支付方式
	 */
	public enum PAYTYPE {
		/**
		 * Only payType reads these values; LATFORM has no case there, so it gets a null bitmap.
		 */
		WECHAT, ALI, LATFORM, WANGBI
	};

	/**
	 * 支付方式
	 */
	private int mPayChannel;

	/** 支付宝按钮 */
	private ImageView mAli_iv;
	/** 微信按钮 */
	private ImageView mWachat_iv;
	/**
	 * No shown code assigns this field, so onClick compares clicked views against null for it.
	 */
	private ImageView mPingtai_iv;
	private ImageView mWanBi_iv;

	/**
	 * 显示支付方式
	 */
	private ImageView mIv_payType;

	/** 充值 */
	private Button mBt_pay;

	/**
	 * Passed to setSumCoin on the WeChat path; no shown code assigns it, so it holds its default
	 * of 0.
	 */
	private int mPayParamCoin;

	/**
	 * Read only by closePopWindow, which dismisses it only while isShow is also set.
	 */
	private PopupWindow pop;

	/**
	 * 显示玩币使用数量
	 */
	private TextView mTv_wbNum;
	/**
	 * 用于记录选中
	 */
	boolean mischecked = true;

	/**
	 * 支付地址
	 */
	private String payUrl;

	/**
	 * 玩币总数
	 */
	private final String mSumcoin;

	/**
	 * 显示优惠券数量
	 */
	private backGroundText mBackGroundText;

	/**
	 * 显示优惠券文字
	 */
	private TextView mYh_textView;
	
	/**
	 * 支付金额
	 */
	private TextView mPaySumMoney;

	/**
	 * activityInfo
	 */
	private ActivityInfo mActivityInfo;
	/**
	 * Selected voucher value in whole yuan, set when the voucher dialog is confirmed; it stays 0
	 * until then, so the coin-row checks treat that state as no voucher.
	 */
	private int mMoney;
	private int mActivityMoney;


	/**
	 * 支付金额
	 */
	private String mPayParamPrice = "";

	/**
	 * Captures the pay URL and the full coin balance now, before onCreate resets the coin in
	 * PayParam to "0"; mSumcoin is later used to restore that balance each time the coin row is
	 * tapped.
	 */
	public PayDialog(Activity activity, Context context, PayParam paramPay) {
		super(BaseDialog.TYPE.PAY, context);
		mActivity = activity;
		this.mPayParam = paramPay;
		payUrl = mPayParam.getPayUrl();
		mSumcoin = mPayParam.getCoin();
	}

	/**
	 * Runs only when both isShow and pop are set, and clears both so that a second call does
	 * nothing.
	 */
	private void closePopWindow() {
		if (isShow) {
			if (pop != null) {
				pop.dismiss();
				pop = null;
				isShow = false;
			}
		}
	}

	/**
	 * Title组件，高36dip
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private LinearLayout createTitle(Context context) {
		// Each array holds weights: lable_btnWeight splits the title row among back slot, title
		// and close button. In each of the others, the first two entries go to createImageLayout
		// and the third sizes the image's own layout parameters.
		float[] lable_btnWeight = { 1.5f, 7, 1 };
		float[] ins_btnWeight = { 1, 1.3f, 2.5f };
		float[] tv_titleWeight = { 1, 4, 1 };
		float[] iv_closeWeight = { 0.3f, 0.8f, 1 };

		LinearLayout title = new LinearLayout(context);
		title.setOrientation(LinearLayout.HORIZONTAL);
		title.setGravity(Gravity.CENTER);
		title.setBackgroundColor(0xFF5588AA);
		title.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, uiUtils.dpToPx(36)));

		// 返回按钮（隐藏）
		LinearLayout ins_Layout = new LinearLayout(context);
		ins_Layout.setOrientation(LinearLayout.VERTICAL);
		ins_Layout.setWeightSum(getSum(ins_btnWeight));
		ins_Layout.addView(createImageLayout("quanonor_btn_back",
				Arrays.copyOfRange(ins_btnWeight, 0, 2), context),
				getLayoutParamV(getSum(ins_btnWeight, 2)));
		// INVISIBLE rather than GONE keeps the back slot's weight, so the title text stays centred
		// between two equal-sized side areas.
		ins_Layout.setVisibility(View.INVISIBLE);

		// 标题里的文字
		TextView tv_title = new TextView(context);
		tv_title.setText("游戏充值");
		tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22); // 此处字号需要根据屏幕适配？
		tv_title.setTextColor(Color.WHITE);
		tv_title.setGravity(Gravity.CENTER);

		// 关闭按钮
		LinearLayout sbtn_close = new LinearLayout(context);
		sbtn_close.setOrientation(LinearLayout.VERTICAL);
		sbtn_close.setWeightSum(getSum(iv_closeWeight));
		sbtn_close.setGravity(Gravity.CENTER);
		sbtn_close.addView(createImageLayout("quanonor_close_big",
				Arrays.copyOfRange(iv_closeWeight, 0, 2), context),
				getLayoutParamV(getSum(iv_closeWeight, 2)));
		// 点击关闭
		sbtn_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing counts as a cancelled payment: the platform gets COM_PAY_COIN_FAIL
				// before the UI is torn down.
				PlatformManager.getInstance().notifyError(ReturnCode.COM_PAY_COIN_FAIL, "支付取消");
				ControlUI.getInstance().dismiss();
			}
		});

		title.addView(ins_Layout, getLayoutParamH(lable_btnWeight[0]));
		title.addView(tv_title, getLayoutParamH(lable_btnWeight[1]));
		title.addView(sbtn_close, getLayoutParamH(lable_btnWeight[2]));
		return title;
	}

	/**
	 * Stacks the 36dp title above a full-size row that holds the content from createContentPay;
	 * the content reads fields set in onCreate, so call this only after them.
	 */
	private LinearLayout createUI(Context context) {
		float[] contentWeight = { 0.8f, 1 };
		LinearLayout background = uiUtils.createLayout(uiUtils.LAYOUT.LOGIN_BASE, context);
		background.setOrientation(LinearLayout.VERTICAL);
		background.setBackgroundColor(Color.WHITE);

		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.setGravity(Gravity.CENTER);
		linearLayout.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		background.addView(createTitle(context));
		background.addView(linearLayout);
		linearLayout.addView(createContentPay(context));
		return background;
	}

	/**
	 * 显示支付按钮
	 * */
	private void showPayButton() {
		// Used when coins plus voucher cover the whole price: the Alipay and WeChat icons stay
		// INVISIBLE, so they keep their row space, and the coin-only pay button shows.
		mAli_iv.setVisibility(View.INVISIBLE);
		mWachat_iv.setVisibility(View.INVISIBLE);
		mBt_pay.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 显示支付方式
	 * */
	private void showPayType() {
		mAli_iv.setVisibility(View.VISIBLE);
		mWachat_iv.setVisibility(View.VISIBLE);
		// GONE frees the pay button's space so the two payment icons share the row.
		mBt_pay.setVisibility(View.GONE);
	}
	
	
	/**
	 * 显示优惠券/活动选择框
	 */
	private void showTabDialog() {
		// Builds a two-tab dialog each time it is called: one tab lists vouchers from
		// NetworkHelper, the other shows mActivityInfo, which may be null.
		Log.e("SGSDK", "showTabDialog01");
		final TabDialog tabDialog = new TabDialog(mContext);
		ListView vouListView = new ListView(mContext);
		vouListView.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		vouListView.setCacheColorHint(0);
		vouListView.setDivider(new ColorDrawable(0x00000000));
		vouListView.setDividerHeight(uiUtils.dpToPx(2));
		VoucherAdapter voucherAdapter = new VoucherAdapter(
				NetworkHelper.getVouchers(), mContext, vouListView);
		vouListView.setAdapter(voucherAdapter);
		vouListView.setVerticalScrollBarEnabled(false);
		
		TextView textView = new TextView(mContext);
		textView.setText("暂无优惠券");
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
		textView.setGravity(Gravity.CENTER);
		
		// With no vouchers, the tab shows the "暂无优惠券" label in place of an empty list.
		tabDialog.addView("优惠券", NetworkHelper.getVouchers().size() == 0 ? textView : vouListView);
		Log.e("GameSDK", "size" + (mActivityInfo != null ? mActivityInfo.getActivityInfos().size() : ""));
		tabDialog.addView("活动", mActivityInfo);
		
		tabDialog.addBut("确认").setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Confirm only closes the dialog when there are no vouchers; otherwise it applies
				// the voucher stored in preferences, which onCreate seeds with the first voucher.
				if(NetworkHelper.getVouchers().size() == 0){
				    tabDialog.dismiss();
				}else{
					// 读取已保存的玩币数
					int sumcoin = DeviceInfo.getSumCoin(mContext, "0");
					mMoney = Integer.parseInt(DeviceInfo.getPreference(mContext, "pay", "0"));
					// 判断当前取得优惠券是否超出可选
					if(mMoney*100 > Integer.parseInt(mPayParamPrice)){
						Toast.makeText(mContext, "当前优惠金额超出支付金额",Toast.LENGTH_SHORT).show();
					}else{
						// Caps coin use so that coin plus voucher equals the price. Price 600,
						// voucher 2 yuan, stored coins 500: 500+200 > 600, so coin becomes "400"
						// and the label shows "-4.0玩币".
						if(sumcoin+mMoney*100>Integer.parseInt(mPayParamPrice)){
							// 显示玩币使用情况
							String coins = Integer.parseInt(mPayParamPrice)-(mMoney*100) + "";
							mTv_wbNum.setText("-" + Double.parseDouble(coins)/100 + "玩币");
							// 重新设置玩币使用情况
							mPayParam.setCoin(coins);
						}
						// 读取优惠券ID
						String userWelfareId = DeviceInfo.getUserWelfareId(mContext, "0");
						// 显示优惠折扣
						mPayParam.setWelfareMoney(mMoney);
						mYh_textView.setText("-¥"+mMoney + "元 >");
						mYh_textView.setTextColor(Color.RED);
						mBackGroundText.setText("已选");
						// 设置使用的优惠券ID
						mPayParam.setUserWelfareID(Integer.parseInt(userWelfareId));
							// An exact match means coins and voucher pay everything, so only the
							// coin pay button is offered; any shortfall brings the third-party
							// icons back.
							if(Double.parseDouble(mPayParam.getCoin()) + mMoney*100 == Double.parseDouble(mPayParamPrice)){
								showPayButton();
							}else{
								showPayType();
							}
						tabDialog.dismiss();
					}
				}
			}
		});
	}

	/**
	 * 充值界面背景
	 * 
	 * @param context
	 */
	protected LinearLayout createContentPay(final Context context) {
		// Weight sum 6 divides height among rows weighted 1, 1, 0.7, 1, 1.3 and 0.7; the 1dp
		// dividers use fixed heights.
		LinearLayout lin_conten = new LinearLayout(context);
		lin_conten.setOrientation(LinearLayout.VERTICAL);
		lin_conten.setWeightSum(6);
		lin_conten.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		
		// 第一部分(支付金额，原价)
		RelativeLayout home_0 = new RelativeLayout(mContext);
		home_0.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		home_0.setGravity(Gravity.CENTER);
		home_0.setBackgroundColor(Color.WHITE);
		home_0.setPadding(uiUtils.dpToPx(30), 0, uiUtils.dpToPx(30), 0);
		
		// 支付金额
		TextView tv_paytip = new TextView(mContext); // 支付金额
		tv_paytip.setText("支付金额");
		tv_paytip.setTextColor(0xFF000000);
		// The ids 1, 2 and 3 exist only for RelativeLayout rules inside home_0: lp3 places the
		// discount badge right of id 1, so ids must stay unique within this layout.
		tv_paytip.setId(1);
		tv_paytip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		tv_paytip.setLayoutParams(lp1);
		
		// 折扣
		backGroundText mDiscount = new backGroundText(mContext); // 折扣
		String discount = mPayParam.getDisCount();
		String disStr;
		// A discount of "10.0" means full price, so the badge stays empty; otherwise "8.0" becomes
		// "8.0折". onCreate produces these strings as activity discount times 10, for example 0.8 →
		// "8.0".
		if(TextUtils.equals(discount,"10.0")){
			disStr="";
		}else{
			disStr = mPayParam.getDisCount() + "折";
		}
		mDiscount.setText(disStr);
		mDiscount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
		mDiscount.setTextColor(Color.RED);
		mDiscount.setId(3);
		RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp3.addRule(RelativeLayout.RIGHT_OF, 1);
		lp3.setMargins(uiUtils.dpToPx(2), uiUtils.dpToPx(5), 0, 0);
		mDiscount.setLayoutParams(lp3);

		// 支付金额
		mPaySumMoney = new TextView(mContext);
		mPaySumMoney.setId(2);
		// mPayParamPrice holds the same price string, so the first branch holds only when the
		// price is 0 and shows "¥0.0元". Price "600" shows "¥600元" when version is "1" and "¥6.0元"
		// otherwise.
		mPaySumMoney.setText( 
				Double.valueOf(mPayParam.getPrice()) == (Integer.parseInt(mPayParamPrice) * 100) ? 
				"¥"+Double.valueOf(mPayParam.getPrice())/100+"元":
						"¥"+(mPayParam.getVersion().equals("1") ? 
								mPayParam.getPrice()+"元" : 
									Double.valueOf(mPayParam.getPrice())/100+"元"));
		mPaySumMoney.setTextColor(0xFF737373);
		mPaySumMoney.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14); // 此处字号需要根据屏幕适配？
		
		mPaySumMoney.setTextColor(Color.RED);
		mPaySumMoney.setEllipsize(TextUtils.TruncateAt.END);
		RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		mPaySumMoney.setLayoutParams(lps);

		home_0.addView(tv_paytip);
		home_0.addView(mDiscount);
		home_0.addView(mPaySumMoney);

		// 支付金额下面的分界线
		View view1 = new View(context);
		view1.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, uiUtils.dpToPx(1)));
		view1.setBackgroundColor(0xFFF4F4F4);
		view1.setPadding(uiUtils.dpToPx(30), 0, uiUtils.dpToPx(30), 0);

		// 玩币区下面的分界线
		View view2 = new View(context);
		view2.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, uiUtils.dpToPx(1)));
		view2.setBackgroundColor(0xFFF4F4F4);
		
		View view3 = new View(context);
		view3.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, uiUtils.dpToPx(1)));
		view3.setBackgroundColor(0xFFF4F4F4);
		
		View view4 = new View(context);
		view4.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, uiUtils.dpToPx(1)));
		view4.setBackgroundColor(0xFFF4F4F4);
		
		View view5 = new View(context);
		view5.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, uiUtils.dpToPx(1)));
		view5.setBackgroundColor(0xFFF4F4F4);

		// 第二部分点击选择使用多少玩币
		final LinearLayout linearLayout2 = new LinearLayout(mContext);
		linearLayout2.setBackgroundColor(Color.WHITE);
		linearLayout2.setGravity(Gravity.CENTER_VERTICAL);
		linearLayout2.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		linearLayout2.setPadding(uiUtils.dpToPx(4), 0, uiUtils.dpToPx(30), 0);
		linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout2.setBackgroundColor(0xFFFCFCFC);
		
		/**
		 * 当前玩币数量
		 */
		final String coin = mPayParam.getCoin();
		
		final ImageView mCoin_iv_right = new ImageView(context); // 选中状态图标
		mCoin_iv_right.setLayoutParams(new ViewGroup.LayoutParams(uiUtils.dpToPx(15), uiUtils.dpToPx(15)));
		
		TextView mWBTextView = new TextView(mContext); // 玩币总数
		// Also built before the reset, so it shows the full balance, for example "1000" as "玩币
		// 共10.0玩币".
		mWBTextView.setText("玩币 共"+Double.parseDouble(mPayParam.getCoin())/100 + "玩币");
		mWBTextView.setTextColor(Color.BLACK);
		mWBTextView.setPadding(uiUtils.dpToPx(10), 0, 0, 0);
		mWBTextView.setGravity(Gravity.LEFT);
		mWBTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		mWBTextView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		
		
		
		mTv_wbNum = new TextView(context); // 玩币支付数量
		mTv_wbNum.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		mTv_wbNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		mTv_wbNum.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		mTv_wbNum.setTextColor(Color.RED);

		linearLayout2.addView(mCoin_iv_right);
		linearLayout2.addView(mWBTextView);
		linearLayout2.addView(mTv_wbNum);
		
		linearLayout2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Every tap starts from the full balance captured in the constructor, because
				// earlier taps or the voucher dialog may have lowered the coin in PayParam.
				mPayParam.setCoin(""+mSumcoin);
				// 以点击玩币使用按钮为触发条件
				if(Double.parseDouble(mPayParam.getCoin()) > Double.parseDouble(mPayParam.getPrice())){
					Log.e("GameSDK" , "coin"+Double.parseDouble(mPayParam.getCoin()));
					
					if(mMoney + Double.parseDouble(mPayParam.getPrice()) > Double.parseDouble(mPayParam.getPrice())){
						String balance = (Integer.parseInt(mPayParam.getPrice())-(mMoney*100))+"";
						mTv_wbNum.setText("-" + Double.parseDouble(balance)/100+"玩币");
						mPayParam.setCoin(balance);
					}else{
						mPayParam.setCoin(mPayParam.getPrice()+"");
						mTv_wbNum.setText("-" + Double.parseDouble(mPayParam.getPrice())+ "玩币");
					}
				}
				// An empty balance only shows a toast; mischecked is not flipped, so the row never
				// becomes ticked.
				if(Double.parseDouble(mSumcoin) <= 0 ){
					Toast.makeText(mContext, "玩币不足", Toast.LENGTH_SHORT).show();
				}else{
				// mischecked starts true, so the first valid tap ticks the row and the next one
				// unticks it; the flip at the end of the branch drives this toggle.
				if(mischecked){
				// 保存玩币选择
				DeviceInfo.saveCoin(context, coin);
				mPayParam.setSumCoin(DeviceInfo.getSumCoin(context, "0"));
				mCoin_iv_right.setImageBitmap(uiUtils.getCachedBitmap("quanonor_radio_checked"));
				// 设置选中背景色
				linearLayout2.setBackgroundColor(0xFFFCFCFC);
				// 根据条件来判断当前是否需要隐藏第三方支付
				if(Double.parseDouble(mPayParam.getCoin()) + mMoney*100 == Double.parseDouble(mPayParam.getPrice()) 
						|| TextUtils.equals(mMoney*100+"", mPayParam.getPrice())){
					showPayButton();
				}else{
					showPayType();
				}
				// 玩币不超过支付金额时显示玩币使用数量
				if(!(Double.parseDouble(mPayParam.getCoin()) > Double.parseDouble(mPayParam.getPrice()))){
					mTv_wbNum.setText("-"+ (mPayParam.getVersion().equals("1") ? mPayParam.getPrice() + "玩币" : Double.parseDouble(mPayParam.getCoin())/100+"玩币"));
					mPayParam.setCoin(mPayParam.getCoin());
				}
				// 以下是未选中的时候
			}else {
				// Unticking stores and applies zero coins; a voucher equal to the price still
				// keeps the pay button, so the icons are not brought back in that case.
				DeviceInfo.saveCoin(context, "0");
				mPayParam.setCoin("0");
				mCoin_iv_right.setImageBitmap(uiUtils.getCachedBitmap("quanonor_radio_unchecked"));
				linearLayout2.setBackgroundColor(Color.WHITE);
				mTv_wbNum.setText("");
				if(!TextUtils.equals(mMoney*100+"", mPayParam.getPrice())){
					showPayType();
				}
			}
			mischecked = !mischecked;
				}
		}
	});
	
		// 第三部分优惠券/ 活动
		final LinearLayout linearLayout3 = new LinearLayout(mContext);
		linearLayout3.setGravity(Gravity.CENTER_VERTICAL);
		linearLayout3.setPadding(uiUtils.dpToPx(30), 0, uiUtils.dpToPx(30), 0);
		linearLayout3.setBackgroundColor(0xFFFFFFFF);
		linearLayout3.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 0, (float) 0.7));
		TextView text = new TextView(mContext);
		text.setText("优惠券/活动");
		text.setTextColor(0xFF000000);
		text.setGravity(Gravity.LEFT);
		text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		
		mBackGroundText =new backGroundText(mContext);
		// Shows the voucher count when the dialog is built; it later changes to "已选" once a
		// voucher is confirmed.
		mBackGroundText.setText(NetworkHelper.getVouchers().size()+"张");
		mBackGroundText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
		mBackGroundText.setTextColor(Color.RED);
		mBackGroundText.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		
		mYh_textView = new TextView(mContext);
		mYh_textView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		mYh_textView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		mYh_textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		mYh_textView.setTextColor(0xFF000000);
		mYh_textView.setText("请选择 >");
		// Only this right-hand text opens the voucher/activity dialog; taps on the rest of the row
		// do nothing.
		mYh_textView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				showTabDialog();
			}
		});
		
		linearLayout3.addView(text);
        linearLayout3.addView(mBackGroundText);
        linearLayout3.addView(mYh_textView);
        
        // 选择支付方式提示
        LinearLayout linearLayout4 = new LinearLayout(context);
        linearLayout4.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout4.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        linearLayout4.setGravity(Gravity.CENTER);
        linearLayout4.setWeightSum(3);
        linearLayout4.setBackgroundColor(Color.WHITE);
        linearLayout4.setPadding(uiUtils.dpToPx(30), 0, uiUtils.dpToPx(30), 0);
        
        TextView payModeText = new TextView(context);
		payModeText.setText("请选择支付方式");
		payModeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		payModeText.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams payModeTextParams = new LinearLayout.LayoutParams(
				0, ViewGroup.LayoutParams.WRAP_CONTENT, (float) 1.4);
		// Margins go through scaleByDensity while the other sizes here use dpToPx.
		payModeTextParams.setMargins(uiUtils.scaleByDensity(14), 0, uiUtils.scaleByDensity(17), 0);
		payModeText.setLayoutParams(payModeTextParams);
        
		View view01 = new View(context);
		view01.setLayoutParams(new LinearLayout.LayoutParams(
				0, uiUtils.dpToPx(1), (float) 0.8));
		view01.setBackgroundColor(Color.LTGRAY);
		
		View view02 = new View(context);
		view02.setLayoutParams(new LinearLayout.LayoutParams(
				0, uiUtils.dpToPx(1), (float) 0.8));
		view02.setBackgroundColor(Color.LTGRAY);

        linearLayout4.addView(view01);
        linearLayout4.addView(payModeText);
        linearLayout4.addView(view02);
		
		// 支付方式区
		LinearLayout linearLayout5 = new LinearLayout(context);
		linearLayout5.setBackgroundColor(Color.WHITE);
		linearLayout5.setPadding(0,0,0,uiUtils.dpToPx(10));
		linearLayout5.setGravity(Gravity.CENTER);
        linearLayout5.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout5.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,0, (float) 1.3));

		// Each payType call replaces mIv_payType, so after these two calls that field refers to
		// the WeChat icon.
		mAli_iv = payType(context, PAYTYPE.ALI);
		mWachat_iv = payType(context, PAYTYPE.WECHAT);
		LinearLayout wanBiLayout = new LinearLayout(context);
        wanBiLayout.setOrientation(LinearLayout.VERTICAL);
		wanBiLayout.setLayoutParams(new LinearLayout.LayoutParams(
				0, ViewGroup.LayoutParams.MATCH_PARENT,1));
        wanBiLayout.setBackgroundColor(Color.WHITE);
		// This icon is wired to onClick, where taps on it do nothing.
		mWanBi_iv = new ImageView(context);
        mWanBi_iv.setLayoutParams(
				new LinearLayout.LayoutParams(uiUtils.dpToPx(20),uiUtils.dpToPx(20)));
		mWanBi_iv.setImageBitmap(uiUtils.getCachedBitmap("quanonor_yinglian_icon"));
        wanBiLayout.addView(mWanBi_iv);
		mAli_iv.setOnClickListener(this);
		mWachat_iv.setOnClickListener(this);
		mWanBi_iv.setOnClickListener(this);

		mBt_pay = uiUtils.createButton(uiUtils.BTN.PAYBUTTON, context);
		mBt_pay.setGravity(Gravity.CENTER);
		mBt_pay.setLayoutParams(new ViewGroup.LayoutParams(uiUtils.dpToPx(200), uiUtils.dpToPx(50)));
		
		linearLayout5.addView(mAli_iv);
		// The pay button sits between the two icons; showPayType and showPayButton toggle
		// visibility so that only one of the two modes shows at a time.
		linearLayout5.addView(mBt_pay);
		linearLayout5.addView(mWachat_iv);
		mBt_pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				LoadingAlertDialog.getInstance().show("支付中...");
				// After a fixed 1000 ms, runs the coin-only payment and closes this dialog; the
				// Handler is created inside the click callback, so the task runs on that thread's
				// looper.
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						// 玩币支付
						new WanBi(mPayParam).pay();
						dismiss();
					}
				},1000);
			}
		});

		// 默认不使用玩币
		mCoin_iv_right.setImageBitmap(uiUtils.getCachedBitmap("quanonor_radio_unchecked"));
		mTv_wbNum.setText("");

		// 支付方式显示
		showPayType();

		RelativeLayout moregame = new RelativeLayout(context);
		moregame.setPadding(uiUtils.dpToPx(30), 0, uiUtils.dpToPx(30), 0);
		moregame.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		moregame.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 0,(float) 0.7));

		TextView more = new TextView(context);
		more.setText("更多好玩游戏>>");
		moregame.setBackgroundColor(0xFFFFFFFF);
		more.setTextColor(Color.RED);
		more.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14); // 此处字号需要根据屏幕适配？
		more.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				// Opens the URL with ACTION_VIEW through mContext, so whatever app handles the
				// link is launched from the dialog's context.
				Uri uri = Uri.parse("http://h5.games.example?channel=gameSDK");
				intent.setData(uri);
				mContext.startActivity(intent);
			}
		});

		moregame.addView(more);

		lin_conten.addView(home_0);
		lin_conten.addView(view1);
		lin_conten.addView(linearLayout2); // 玩币余额
		lin_conten.addView(view2); // 线
		lin_conten.addView(linearLayout3); // 优惠券/ 活动
		lin_conten.addView(linearLayout4);
		lin_conten.addView(linearLayout5);
		lin_conten.addView(moregame);

		return lin_conten;
	}
	
	

	@Override
	public void dismiss() {
		// Clears any popup first so that it does not outlive the dialog that owns it.
		closePopWindow();
		super.dismiss();
	}

	@Override
	public void onClick(View v) {
		// Every tap loads all the icon bitmaps first, so each branch can swap the normal and
		// selected images without further lookups.
		Bitmap aliIcon = uiUtils.getCachedBitmap("quanonor_alipay_icon");
		Bitmap aliIconN = uiUtils.getCachedBitmap("quanonor_alipay_iconN");
		Bitmap wachatIcon = uiUtils.getCachedBitmap("quanonor_wachat_pay_icon");
		Bitmap wachatIconN = uiUtils.getCachedBitmap("quanonor_wachat_pay_iconN");
		Bitmap yinglianIcon = uiUtils.getCachedBitmap("quanonor_yinglian_icon");
		uiUtils.getCachedBitmap("quanonor_yinglian_icon_N");
		
		// Alipay sets channel 1 and WeChat sets channel 2. Each marks its own icon with the "N"
		// bitmap, starts that payment with the current PayParam, which already holds any coin and
		// voucher choices, and then closes the dialog.
		if (v == mAli_iv) {
			mPayChannel = 1;
			mAli_iv.setImageBitmap(aliIconN);
			mWachat_iv.setImageBitmap(wachatIcon);
			mWanBi_iv.setImageBitmap(yinglianIcon);
			new Alipay(mContext, mPayParam).pay();
			dismiss();
		} else if (v == mWachat_iv) {
			mPayChannel = 2;
			mAli_iv.setImageBitmap(aliIcon);
			mWachat_iv.setImageBitmap(wachatIconN);
			mWanBi_iv.setImageBitmap(yinglianIcon);
			mPayParam.setSumCoin(mPayParamCoin);
            new WechatPay(mPayParam).pay();
			// The WeChat branch also sets AppConfig.wechatPayFlag to false once the payment has
			// been started.
			AppConfig.wechatPayFlag = false;
			dismiss();
		} else if (v == mWanBi_iv) {
			// 玩币图标点击不做处理
		}
		else if (v == mPingtai_iv) {
			mPayChannel = 4;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		String activitiesDataJson = mPayParam.getActivitiesDataJson();
		// Gson returns null for a null or empty JSON string, so mActivityInfo may be null. The
		// null check below covers this block; showTabDialog checks it too and takes the price from
		// mPayParamPrice.
		mActivityInfo = new Gson().fromJson(activitiesDataJson, ActivityInfo.class);
		Log.e("SGSDK", "" + (mActivityInfo != null ? mActivityInfo.getMoney() : ""));
		if(mActivityInfo != null){
			// The activity overrides the price in PayParam and stores its discount times 10 as the
			// discount string, for example 0.8 → "8.0".
			mPayParam.setPrice(mActivityInfo.getMoney()+"");
			double discount = mActivityInfo.getDiscount();
			mPayParam.setDisCount(discount*10+"");
		}
		// Must come before createUI: createContentPay and showTabDialog parse this value with
		// Integer.parseInt.
		mPayParamPrice = mPayParam.getPrice();

		setContentView(createUI(mContext), new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		// Without outside taps or back to cancel, the title's close button, which reports a
		// cancelled payment, is the way out besides finishing a payment.
		setCancelable(false); // 阻止点击外部界面消失
		// Seeds the "pay" amount and welfare-id preferences with the first voucher, so confirming
		// the voucher dialog without a new choice applies that voucher.
		if(NetworkHelper.getVouchers() != null && NetworkHelper.getVouchers().size() > 0) {
			DeviceInfo.saveVoucher(mContext,NetworkHelper.getVouchers().get(0).getMoney()+"" , NetworkHelper.getVouchers().get(0).getUserWelfareID()+"");
		}
		// Runs after the UI is built, so the coin row keeps the original balance in its label and
		// captured local while the order starts with no coins applied.
		DeviceInfo.saveCoin(mContext, "0");
		mPayParam.setCoin("0");
		AppConfig.isWBPay = false;
	}

	/**
	 * Returns a new icon view weighted 1 in a horizontal row and also stores it in mIv_payType,
	 * replacing the previous one.
	 */
	public ImageView payType(Context context, PAYTYPE type) {

		mIv_payType = new ImageView(context);
		mIv_payType.setLayoutParams(new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.MATCH_PARENT,1));
		Bitmap icon = null;
		switch (type) {
		case WECHAT:
			icon = uiUtils.getCachedBitmap("quanonor_wachat_pay_icon");
			break;
		case ALI:
			icon = uiUtils.getCachedBitmap("quanonor_alipay_icon");
			break;
		case WANGBI:
			icon = uiUtils.getCachedBitmap("quanonor_yinglian_icon");
			break;

		default:
			break;
		}
		mIv_payType.setImageBitmap(icon);

		return mIv_payType;
	}

	

}
