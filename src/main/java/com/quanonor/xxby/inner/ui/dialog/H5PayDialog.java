/*
 * Builds a payment dialog in code that shows the amount due and lets the player pick Alipay or
 * WeChat for one order. The constructor only stores the money string and order ID. onCreate calls
 * createUI, which stacks the title bar from createTitle above the body from createContentPay, and
 * the body builds the channel icons through payType with this dialog as their click listener. A
 * tap on an icon swaps the icon bitmaps, starts the matching H5 payment with the stored values,
 * and dismisses the dialog. The close button instead reports a failed payment to PlatformManager
 * before dismissing.
 */
package com.quanonor.xxby.inner.ui.dialog;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanonor.xxby.inner.base.GameContext;
import com.quanonor.xxby.inner.base.PayParam;
import com.quanonor.xxby.inner.pay.H5AliPay;
import com.quanonor.xxby.inner.pay.H5WechatPay;
import com.quanonor.xxby.inner.platform.PlatformManager;
import com.quanonor.xxby.inner.ui.BaseDialog;
import com.quanonor.xxby.inner.ui.uiUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 类描述：支付具体界面
 */
public class H5PayDialog extends BaseDialog implements View.OnClickListener {

    private static final String TAG = "PayDialog";
    /**
     * payType overwrites mIv_payType on every call, so after createContentPay it holds the last
     * icon built, the WeChat one.
     */
    private ImageView mIv_payType, mAli_iv, mWachat_iv;
    private ImageView mPingtai_iv, mWanBi_iv;
    /**
     * Written by onClick: 1 for Alipay, 2 for WeChat, 3 and 4 for the other two icon fields.
     */
    private int mPayChannel;

    private GameContext baseInfo;
    private List<String> mPayList;

    private boolean isShow = false;
    private PopupWindow pop;
    private String mOrderJson = "";
    private PayParam mPayParam = new PayParam();
    private String mMoney;
    private String mOrderID;
    private TextView mPaySumMoney;


    /**
     * Only stores the values; no view exists yet, and createContentPay reads mMoney later, when
     * onCreate runs.
     */
    public H5PayDialog(Context context,String money,String orderID) {
        super(BaseDialog.TYPE.PAY, context);
        this.mMoney = money;
        this.mOrderID = orderID;

    }

    /**
     * Acts only when isShow is true and pop is non-null, and resets both, so a repeated call (for
     * example from a second dismiss) does nothing.
     */
    private void closePopWindow() {
        if (isShow && pop != null) {
            pop.dismiss();
            pop = null;
            isShow = false;
        }
    }

    /**
     * Chooses the icon key in payType; LATFORM has no case there and falls to default, so its
     * ImageView gets a null bitmap and shows no image.
     */
    public enum PAYTYPE {
        WECHAT,ALI, LATFORM, WANGBI
    }

    /**
     * Returns the horizontal title bar that createUI places in the 0.8 share of the dialog's
     * vertical weight.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private LinearLayout createTitle(final Context context) {
        // weight splits the bar into back, title and close slots with weights 1.5 : 7 : 1.
        // backWeight and closeWeight are split into an icon part (first two values) and a total
        // used as the column's weight sum.
        final float[] weight = new float[]{1.5f, 7f, 1.0f};
        final float[] backWeight = new float[]{1f, 1.3f, 2.5f};
        final float[] closeWeight = new float[]{0.3f, 0.8f,
                1.0f};
        LinearLayout title = new LinearLayout(context);
        title.setOrientation(LinearLayout.HORIZONTAL);
        title.setGravity(Gravity.CENTER);
        title.setBackgroundColor(-11171670);
        LinearLayout back = new LinearLayout(context);
        back.setOrientation(LinearLayout.VERTICAL);
        back.setWeightSum(getSum(backWeight));
        // The back column has weight sum 4.8 but the icon takes 2.3, leaving the rest empty below
        // it; the column is then hidden but still occupies its weight[0] share so the title stays
        // centred.
        back.addView(createImageLayout("quanonor_btn_back", Arrays.copyOfRange(backWeight, 0, 2), context), getLayoutParamV(getSum(backWeight, 2)));
        back.setVisibility(View.INVISIBLE);
        TextView title_tv = new TextView(context);
        title_tv.setText("游戏充值");
        title_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f);
        title_tv.setTextColor(Color.WHITE);
        title_tv.setGravity(Gravity.CENTER);
        LinearLayout close_layout = new LinearLayout(context);
        close_layout.setOrientation(LinearLayout.VERTICAL);
        close_layout.setWeightSum(getSum(closeWeight));
        close_layout.setGravity(Gravity.CENTER);
        close_layout.addView(createImageLayout("quanonor_close_big", Arrays.copyOfRange(closeWeight, 0, 2), context), getLayoutParamV(getSum(closeWeight, 2)));
        // Closing counts as a failure: status 0 and the failure message go to PlatformManager
        // before the dialog is dismissed, so the caller receives a result even when no channel was
        // chosen.
        close_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlatformManager.getInstance().notifyPayResult(0, "支付失败");
                H5PayDialog.this.dismiss();
            }
        });
        title.addView(back, getLayoutParamH(weight[0]));
        title.addView(title_tv, getLayoutParamH(weight[1]));
        title.addView(close_layout, getLayoutParamH(weight[2]));
        return title;
    }

    /**
     * Stacks the title and the body with vertical weights 0.8 and 3.5 taken from sum.
     */
    private LinearLayout createUI(final Context context) {
        final float[] sum = {0.8f, 3.5f};
        LinearLayout base_layout = uiUtils.createLayout(uiUtils.LAYOUT.LOGIN_BASE, context);
        base_layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout content_layout = new LinearLayout(context);
        content_layout.setOrientation(LinearLayout.HORIZONTAL);
        content_layout.setGravity(Gravity.CENTER);
        // The row's weight sum is 5 while its only child takes weight 4, so a fifth of the row
        // width is not given to the pay body.
        content_layout.setWeightSum(5f);

        /**
         * 主要内容布局
         */
        View lLayout_content = createContentPay(context);
        lLayout_content.setLayoutParams(getLayoutParamH(4f));

        content_layout.addView(lLayout_content);

        base_layout.addView(createTitle(context), getLayoutParamV(sum[0]));
        base_layout.addView(content_layout, getLayoutParamV(sum[1]));
        return base_layout;
    }

    /**
     * Builds four stacked rows whose weights 1, 1, 1.3 and 0.7 add up exactly to the weight sum of
     * 4: amount, prompt with side lines, channel icons, and the games link. It also assigns
     * mAli_iv and mWachat_iv, which onClick compares against, so it must run before any click can
     * be matched.
     */
    protected LinearLayout createContentPay(final Context context) {
        LinearLayout pay_layout = new LinearLayout(context);
        pay_layout.setOrientation(LinearLayout.VERTICAL);
        pay_layout.setWeightSum(4f);

        //支付金额
        RelativeLayout sumLayout = new RelativeLayout(mContext);
        sumLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        sumLayout.setGravity(Gravity.CENTER);
        sumLayout.setBackgroundColor(Color.WHITE);
        //支付金额文本
        TextView paySumMsg = new TextView(mContext);
        paySumMsg.setText("支付金额: ");
        paySumMsg.setTextColor(Color.BLACK);
        paySumMsg.setId(1);
        paySumMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        RelativeLayout.LayoutParams pay_layout_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paySumMsg.setLayoutParams(pay_layout_params);

        mPaySumMoney = new TextView(mContext);
        mPaySumMoney.setId(2);
        // The amount is shown as given with ".00元" appended, so "6" becomes "¥6.00元"; a null
        // mMoney would print as "null" through string concatenation.
        mPaySumMoney.setText("¥"+mMoney+".00元");
        mPaySumMoney.setTextColor(0xff737373);
        mPaySumMoney.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mPaySumMoney.setTextColor(Color.RED);
        mPaySumMoney.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams pay_sum = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pay_sum.setMargins(0, 0, uiUtils.dpToPx(17), 0);
        // Pinned to the right edge with a 17 dp right margin; the label has no rule and stays at
        // the left.
        pay_sum.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        mPaySumMoney.setLayoutParams(pay_sum);
        sumLayout.addView(paySumMsg);
        sumLayout.addView(mPaySumMoney);


        //中间分割线
        LinearLayout OtherORlineLayout = new LinearLayout(context);
        OtherORlineLayout.setOrientation(LinearLayout.HORIZONTAL);
        OtherORlineLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        OtherORlineLayout.setGravity(Gravity.CENTER);
        // 0.8 + 1.4 + 0.8 equals this sum of 3, so the two lines and the prompt fill the row
        // between them.
        OtherORlineLayout.setWeightSum(3f);

        //提示文字
        TextView otherORcontent = new TextView(context);
        otherORcontent.setText("请选择支付方式");
        otherORcontent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        otherORcontent.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.4f);
        params.setMargins(uiUtils.scaleByDensity(14), 0, uiUtils.scaleByDensity(14), 0);
        otherORcontent.setLayoutParams(params);

        //左边线
        View o_leftline = new View(context);
        // Height is 1 pixel, not dp, so the line is one physical pixel thick on every screen.
        LinearLayout.LayoutParams leftline_params = new LinearLayout.LayoutParams(0, 1, 0.8f);
        o_leftline.setLayoutParams(leftline_params);
        o_leftline.setBackgroundColor(Color.LTGRAY);


        //右边线
        View o_rightline = new View(context);
        LinearLayout.LayoutParams rigihtline_params = new LinearLayout.LayoutParams(0, 1, 0.8f);
        o_rightline.setLayoutParams(rigihtline_params);
        o_rightline.setBackgroundColor(Color.LTGRAY);


        OtherORlineLayout.addView(o_leftline);
        OtherORlineLayout.addView(otherORcontent);
        OtherORlineLayout.addView(o_rightline);

        //选择支付方式（支付宝、微信）
        LinearLayout Wy_layout = new LinearLayout(context);
        Wy_layout.setPadding(0, 0, 0, uiUtils.dpToPx(10));
        Wy_layout.setOrientation(LinearLayout.HORIZONTAL);
        // The 1.3 weight makes the icon row the tallest of the four rows.
        Wy_layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.3f));
        // Each payType call returns an ImageView with weight 1, so the two icons split the row in
        // halves, with Alipay on the left.
        mAli_iv = payType(context, PAYTYPE.ALI);
        mWachat_iv = payType(context, PAYTYPE.WECHAT);
        mAli_iv.setOnClickListener(this);
        mWachat_iv.setOnClickListener(this);
        Wy_layout.addView(mAli_iv);
        Wy_layout.addView(mWachat_iv);

        //底部布局
        LinearLayout.LayoutParams bleft_Part_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
        bleft_Part_params.setMargins(0, uiUtils.dpToPx(20), 0, uiUtils.dpToPx(20));
        RelativeLayout right_layout = new RelativeLayout(context);
        right_layout.setGravity(Gravity.RIGHT);
        right_layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.7f));
        TextView tv_ckgd = new TextView(context);
        tv_ckgd.setText("更多好玩游戏>>");
        tv_ckgd.setTextColor(Color.RED);
        tv_ckgd.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Opens the games page with ACTION_VIEW through the dialog's context; if no activity can
        // handle the link, startActivity throws ActivityNotFoundException.
        tv_ckgd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent  = new Intent(Intent.ACTION_VIEW, Uri.parse("http://h5.games.example?channel=partnerSDK"));
                mContext.startActivity(intent);
            }
        });
        right_layout.addView(tv_ckgd);
        //分割线
        View view_line = new View(mContext);
        LinearLayout.LayoutParams view_line_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, uiUtils.dpToPx(0.5f));
        view_line.setLayoutParams(view_line_params);
        view_line.setBackgroundColor(Color.LTGRAY);


        pay_layout.addView(sumLayout);
        pay_layout.addView(OtherORlineLayout);
        pay_layout.addView(Wy_layout);
        pay_layout.addView(right_layout);
        return pay_layout;
    }


    /**
     * Creates an ImageView with weight 1 and full height, loads the unselected icon for the type
     * from the uiUtils bitmap cache by key, and also keeps it in mIv_payType.
     */
    public ImageView payType(Context context, PAYTYPE payType) {
        Bitmap bitmap = null;
        mIv_payType = new ImageView(context);
        mIv_payType.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        switch (payType) {
            case WECHAT:
                bitmap = uiUtils.getCachedBitmap("quanonor_wachat_pay_icon");
                break;
            case ALI:
                bitmap = uiUtils.getCachedBitmap("quanonor_alipay_icon");
                break;
            case WANGBI:
                bitmap = uiUtils.getCachedBitmap("quanonor_yinglian_icon");
                break;
            default:
                break;
        }
        mIv_payType.setImageBitmap(bitmap);
        return mIv_payType;
    }


    /**
     * Builds the whole view tree here, so every field set in createContentPay exists only after
     * the dialog is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(createUI(mContext), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Back presses and outside taps do not close the dialog, so leaving it normally goes
        // through the close button or a channel tap.
        setCancelable(false);
        // Keeps the keyboard hidden on open and resizes the window if it does appear.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public void dismiss() {
        closePopWindow();
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        Bitmap aliIcon = uiUtils.getCachedBitmap("quanonor_alipay_icon");
        Bitmap aliIconSelected = uiUtils.getCachedBitmap("quanonor_alipay_iconN");
        Bitmap wechatIcon = uiUtils.getCachedBitmap("quanonor_wachat_pay_icon");
        Bitmap wechatIconSelected = uiUtils.getCachedBitmap("quanonor_wachat_pay_iconN");
        if (v == mAli_iv) {
            mPayChannel = 1;
            mAli_iv.setImageBitmap(aliIconSelected);
            mWachat_iv.setImageBitmap(wechatIcon);
            // The payment uses the same money string and order ID the dialog displays; dismiss
            // follows at once, and this dialog neither waits for nor reports the payment result.
            new H5AliPay(mMoney,mOrderID).pay();
            dismiss();
        } else if (v == mWachat_iv) {
            mPayChannel = 2;
            mAli_iv.setImageBitmap(aliIcon);
            mWachat_iv.setImageBitmap(wechatIconSelected);
            new H5WechatPay(mMoney,mOrderID).pay();
            dismiss();
        } else if (v == mWanBi_iv) {
            mPayChannel = 3;
            mAli_iv.setImageBitmap(aliIcon);
            mWachat_iv.setImageBitmap(wechatIcon);
            dismiss();
        } else if (v == mPingtai_iv) {
            mPayChannel = 4;
        }
    }
}
