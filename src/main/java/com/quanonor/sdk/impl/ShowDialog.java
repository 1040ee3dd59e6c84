/*
 * Builds and shows a dialog for picking a payment method for one order: a title bar with a close
 * control, the order price, and tappable Alipay and WeChat icons. onCreate first records screen
 * metrics in static fields and loads asset bitmaps into mResMap. It then sizes the dialog from
 * those metrics and assembles the view tree in code, and show() applies the computed width and
 * height to the window. Picking an icon opens ShowWebViewActivity with the pay URL plus a channel
 * suffix, then dismisses the dialog. The layout builders read mResMap and the static metrics, so
 * they only work after the first steps of onCreate.
 */
package com.quanonor.sdk.impl;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quanonor.sdk.PayParams;
import com.quanonor.xxby.inner.ui.login.ShowWebViewActivity;
import com.quanonor.xxby.inner.ui.uiUtils;

import java.util.HashMap;

/**
 * Acts as its own click listener; only the two pay icons are registered with it, and the close
 * control uses a separate anonymous listener.
 */
public class ShowDialog extends Dialog implements android.view.View.OnClickListener {

    private Context mContext;
    private ImageView mAli_iv;
    /**
     * Holds the view from the most recent payType call; after createContentPay runs, that is the
     * WeChat icon, the same object as mWachat_iv.
     */
    private ImageView mWachat_iv;
    private ImageView mIv_payType;

    /**
     * Only WECHAT and ALI get an icon in payType; the other two values produce an ImageView with
     * no bitmap.
     */
    public enum PAYTYPE {
        WECHAT, ALI, LATFORM, YINGLIAN;
    }

    /**
     * 用于加载本地图片
     */
    private HashMap<String, Bitmap> mResMap;

    /* 0 为横屏，1 为竖屏 */
    public static int screenOrientation = -1;
    /**
     * Static, so all instances share them, and each onCreate overwrites them through
     * adapterScreen; screenWidth and screenHeight are in pixels.
     */
    public static int screenWidth;
    public static int screenHeight;
    public static float screenDensityDpi;
    public static float screenDensity;


    /**
     * Fractions used by initSize: the dialog width as a share of screenWidth in landscape and in
     * portrait, then the height-to-width ratio.
     */
    protected final float PAY_WIDTH_LAND = 0.5f;
    protected final float PAY_WIDTH_PORT = 0.8f;
    protected final float PAY_HEIGHT_WIDTH = 0.65f;
    /* 缩放比例 */
    protected float sizeRatio;
    /* 高度 */
    protected float mHeight;
    protected float mWidth;
    /* 用户指定的位置 */
    protected int mX = 0;
    /**
     * A zero in mX or mY means show() keeps the window's own x or y, so an offset of exactly 0
     * cannot be forced.
     */
    protected int mY = 0;
    private String mPayUrl;
    private PayParams mData;


    /**
     * mData must be non-null by the time onCreate builds the content, since createContentPay reads
     * its price.
     */
    public ShowDialog(Context context, final String payUrl, PayParams data) {
        super(context);
        this.mContext = context;
        mPayUrl = payUrl;
        mData = data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initSize, which reads the static metrics set here.
        adapterScreen(mContext);
        // Must come before setContentView, because createTitle and payType look up bitmaps in
        // mResMap, and getResBitmap would throw a NullPointerException on a null map.
        setResMap(uiUtils.loadAssetImages(mContext));
        // Android requires window features to be requested before content is set, so this call has
        // to stay ahead of setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Zero dim leaves the screen behind fully visible, and the transparent window background
        // lets the layout's rounded corners show.
        getWindow().setDimAmount(0);
        initSize();
        setContentView(createUI());

        // The back key and outside taps do not close it; within this class, only the title's right
        // column or a pay choice dismisses it.
        setCancelable(false);
    }


    private void initSize() {
        // screenOrientation 0 (wider than tall) takes half the width, anything else 80 percent;
        // e.g. portrait 1080 px wide gives mWidth 864 and mHeight (int)(864*0.65) = 561.
        if (screenOrientation == 0) {
            mWidth = (int) (screenWidth * PAY_WIDTH_LAND);
            mHeight = (int) (mWidth * PAY_HEIGHT_WIDTH);
        } else {
            mWidth = (int) (screenWidth * PAY_WIDTH_PORT);
            mHeight = (int) (mWidth * PAY_HEIGHT_WIDTH);
        }

        // The dialog's diagonal in pixels divided by dpi gives inches, then halved; for 864 by 561
        // at 480 dpi, sqrt(1061217) ≈ 1030.2, /480 ≈ 2.15, /2 ≈ 1.07.
        sizeRatio = (float) Math.sqrt(mWidth * mWidth + mHeight * mHeight)
                / screenDensityDpi / 2;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private LinearLayout createUI() {
        // Title and content split the height 0.8 to 3.5, so the title gets about 18.6 percent
        // (0.8/4.3).
        float[] ui_weights_v = {0.8f, 3.5f};
        final LinearLayout layout = new LinearLayout(mContext);
        // 8.5 is a radius in pixels, and no stroke is drawn because the width argument is 0.
        layout.setBackground(createDrawable(8.5f, Color.WHITE, 0, 0));
        layout.setOrientation(LinearLayout.VERTICAL);

        final LinearLayout layout_content = new LinearLayout(mContext);
        layout_content.setOrientation(LinearLayout.HORIZONTAL);
        layout_content.setGravity(Gravity.CENTER);
        // The pay column weighs 4 out of a weight sum of 5, so it spans four fifths of the width,
        // and centre gravity splits the spare fifth between both sides.
        layout_content.setWeightSum(5f);
        layout_content.addView(createContentPay(mContext), getLayoutParamH(4f));

        layout.addView(createTitle(mContext), getLayoutParamV(ui_weights_v[0]));
        layout.addView(layout_content, getLayoutParamV(ui_weights_v[1]));
        return layout;
    }

    /**
     * Returns a rounded rectangle filled with colorBG; a stroke is added only when storkeWidth is
     * non-zero, so strokeColor is ignored for 0.
     */
    private static Drawable createDrawable(float corner, int colorBG, int strokeColor, int storkeWidth) {
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(colorBG);
        gd.setCornerRadius(corner);
        if (storkeWidth != 0) {
            gd.setStroke(storkeWidth, strokeColor);
        }
        return gd;
    }

    protected LinearLayout createContentPay(Context context) {
        // Local view ids for the price label and the amount; nothing in this method looks them up.
        int tv_price_porcn = 0x01;
        int tv_recharge_por = 0x02;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setWeightSum(4);
        //第一行：支付金额
        RelativeLayout layoutData = new RelativeLayout(mContext);
        // Height 0 with weights lets the four rows share the column at 1, 1, 1.3 and 0.7, which
        // add up to the weight sum of 4.
        layoutData.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                0, 1f));
        layoutData.setGravity(Gravity.CENTER);
        layoutData.setBackgroundColor(Color.WHITE);

        TextView payNum = new TextView(mContext);
        payNum.setText("支付金额: ");
        payNum.setTextColor(0xff737373);
        payNum.setId(tv_price_porcn);
        payNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        //支付金额string
        RelativeLayout.LayoutParams paramsPaySum = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        payNum.setLayoutParams(paramsPaySum);

        TextView paySumMoney = new TextView(mContext);
        paySumMoney.setId(tv_recharge_por);
        // Built by string concatenation, so whatever getPrice returns appears as is between the
        // currency sign and the unit.
        paySumMoney.setText("¥" + mData.getPrice() + "元");
        paySumMoney.setTextColor(0xff737373);
        paySumMoney.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // Replaces the grey set a few lines above, so the amount ends up red.
        paySumMoney.setTextColor(Color.RED);
        paySumMoney.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams paramsPaySumMoney = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Keeps the amount 17 dp in from the right edge, converted to pixels by getDipSize.
        paramsPaySumMoney.setMargins(0, 0, getDipSize(17), 0);
        paramsPaySumMoney.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        paySumMoney.setLayoutParams(paramsPaySumMoney);

        layoutData.addView(payNum);
        layoutData.addView(paySumMoney);

        //第二行： ---请选择支付方式--
        LinearLayout desLayout = new LinearLayout(context);
        desLayout.setOrientation(LinearLayout.HORIZONTAL);
        desLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                0, 1f));
        desLayout.setGravity(Gravity.CENTER);
        TextView tv_des = new TextView(context);
        tv_des.setText("请选择支付方式");
        tv_des.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv_des.setGravity(Gravity.CENTER);
        // The label weighs 2 against two divider lines of weight 1 each, so line, text and line
        // take 1:2:1 of the width; its 14 margins are raw pixels, not dp.
        LinearLayout.LayoutParams desparams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 2f);
        desparams.setMargins(14, 0, 14, 0);
        tv_des.setLayoutParams(desparams);
        View line_left = new View(context);
        // Divider lines are 2 pixels high, not dp.
        line_left.setLayoutParams(new LinearLayout.LayoutParams(0, 2, 1));
        line_left.setBackgroundColor(Color.LTGRAY);
        View line_right = new View(context);
        line_right.setLayoutParams(new LinearLayout.LayoutParams(0, 2, 1));
        line_right.setBackgroundColor(Color.LTGRAY);
        desLayout.addView(line_left);
        desLayout.addView(tv_des);
        desLayout.addView(line_right);


        //第三行： 微信和  支付宝支付
        LinearLayout pay_layout = new LinearLayout(context);
        pay_layout.setOrientation(LinearLayout.HORIZONTAL);
        pay_layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                0, 1.3f));
        // Two icons of weight 1 each under a weight sum of 2 split the row in halves, Alipay on
        // the left and WeChat on the right.
        pay_layout.setWeightSum(2);
        mAli_iv = payType(context, PAYTYPE.ALI);
        mWachat_iv = payType(context, PAYTYPE.WECHAT);
        // Both icons go to onClick, which tells them apart by reference against these fields.
        mAli_iv.setOnClickListener(this);
        mWachat_iv.setOnClickListener(this);
        pay_layout.addView(mAli_iv);
        pay_layout.addView(mWachat_iv);


        //第四行：说明文字
        RelativeLayout rl_des = new RelativeLayout(context);
        rl_des.setGravity(Gravity.RIGHT);
        rl_des.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                0, 0.7f));
        TextView textView = new TextView(context);
        // Empty text leaves this row as blank space of weight 0.7 at the bottom.
        textView.setText("");
        textView.setTextColor(0xfff2c685);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        rl_des.addView(textView);


        layout.addView(layoutData);
        layout.addView(desLayout);
        layout.addView(pay_layout);
        layout.addView(rl_des);

        return layout;
    }

    /**
     * 像素转换
     */
    public int getDipSize(int value) {
        // Converts dp to pixels with the display density and rounds by adding 0.5 before
        // truncating; e.g. 17 dp at density 2.625 is 44.625, plus 0.5 gives 45.
        Resources res = mContext.getResources();
        return (int) (TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, value,
                res.getDisplayMetrics()) + 0.5f);
    }

    /**
     * 用于制造按钮
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public Button createButton() {
        Button btn = new Button(mContext);
        btn.setPadding(0, 0, 0, 0);
        StateListDrawable sd = new StateListDrawable();
        // The pressed state must be added before the empty state set, because a StateListDrawable
        // uses the first matching entry and an empty set matches every state.
        sd.addState(new int[]{android.R.attr.state_pressed}, createDrawable(8.5f, -13398068, 0, 0));
        sd.addState(new int[]{}, createDrawable(8.5f, -14511395, 0, 0));
        btn.setTextColor(Color.WHITE);
        btn.setBackground(sd);
        return btn;
    }

    /**
     * Zero height with a weight makes a vertical LinearLayout parent divide its height by weight;
     * getLayoutParamH does the same for width in a horizontal parent.
     */
    protected LinearLayout.LayoutParams getLayoutParamV(float weight) {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, weight);
    }

    protected LinearLayout.LayoutParams getLayoutParamH(float weight) {
        return new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, weight);
    }

    /**
     * 创建上面的布局
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private LinearLayout createTitle(Context context) {
        // Title bar weights: the columns across are 1.5, 7 and 1; each side array sets its
        // column's weight sum, and its first two entries size the child.
        float[] weights_h = {1.5f, 7f, 1f},
                left_weights_v = {1f, 1.3f, 2.5f},
                fs = {1f, 4f, 1f}, // 占比 fs[1]/getsum(fs)
                right_weights_v = {0.3f, 0.8f, 1f};

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(0xFF5588AA);

        LinearLayout left_layout = new LinearLayout(context);
        left_layout.setOrientation(LinearLayout.VERTICAL);
        left_layout.setWeightSum(getSum(left_weights_v));
        TextView textView = new TextView(mContext);
        textView.setText("<返回");
        // getSum of the first two weights is 2.3 out of 4.8, so the back text fills just under
        // half the left column's height.
        left_layout.addView(textView, getLayoutParamV(getSum(left_weights_v, 2)));
        // INVISIBLE rather than GONE keeps the left column's 1.5 share of the width, so the title
        // stays between two side columns.
        left_layout.setVisibility(View.INVISIBLE);

        TextView tv_title = new TextView(context);
        tv_title.setText("游戏充值");
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        tv_title.setTextColor(Color.WHITE);
        tv_title.setGravity(Gravity.CENTER);

        LinearLayout right_layout = new LinearLayout(context);
        right_layout.setOrientation(LinearLayout.VERTICAL);
        right_layout.setWeightSum(getSum(right_weights_v));
        right_layout.setGravity(Gravity.CENTER);
        final ImageView closeView = new ImageView(mContext);
        closeView.setImageBitmap(getResBitmap("quanonor_close_big"));

        // The close icon gets 1.1 of 2.1 of the right column's height.
        right_layout.addView(closeView, getLayoutParamV(getSum(right_weights_v, 2)));
        // The listener is on the whole right column, not on the icon, so the tap area is the full
        // column.
        right_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        layout.addView(left_layout, getLayoutParamH(weights_h[0]));
        layout.addView(tv_title, getLayoutParamH(weights_h[1]));
        layout.addView(right_layout, getLayoutParamH(weights_h[2]));
        return layout;
    }

    /**
     * Returns 0 for an empty array.
     */
    protected float getSum(float[] fs) {
        float sum = 0;
        for (float num : fs)
            sum += num;
        return sum;
    }

    /**
     * Sums the first len entries. The count is checked after adding, so len 0 or 1 both give the
     * first entry, and a len past the end gives the full sum; e.g. {1, 1.3, 2.5} with 2 yields
     * 2.3.
     */
    protected float getSum(float[] fs, int len) {
        float sum = 0;
        int count = len;
        for (float num : fs) {
            sum += num;
            if (--count <= 0)
                break;
        }
        return sum;
    }

    /**
     * 获得屏幕像素
     */
    public static void adapterScreen(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // Orientation is judged from the default display's current size: 0 only when width exceeds
        // height, so a square display counts as 1.
        screenOrientation = wm.getDefaultDisplay().getWidth() > wm
                .getDefaultDisplay().getHeight() ? 0 : 1;

        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();
        // 屏幕密度
        DisplayMetrics metric = context.getApplicationContext()
                .getResources().getDisplayMetrics();
        screenDensity = metric.density;
        // densityDpi is an int, stored widened to float so initSize divides in floating point.
        screenDensityDpi = metric.densityDpi;
    }

    @Override
    public void show() {
        super.show();
        // The size is applied after super.show(), giving the window attributes the pixel width and
        // height from initSize.
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = (int) mWidth;
        p.height = (int) mHeight;
        p.x = mX == 0 ? p.x : mX;
        p.y = mY == 0 ? p.y : mY;
        getWindow().setAttributes(p);
    }


    /**
     * Returns null for a name absent from the map.
     */
    public Bitmap getResBitmap(String resName) {
        return getResMap().get(resName);
    }

    public HashMap<String, Bitmap> getResMap() {
        return mResMap;
    }

    public void setResMap(HashMap<String, Bitmap> resMap) {
        mResMap = resMap;
    }

    /**
     * 支付方式
     */
    public ImageView payType(Context context, PAYTYPE type) {
        Bitmap pay_icon = null;
        // Each call creates a new ImageView with zero width and weight 1, sized by the pay row's
        // weights.
        mIv_payType = new ImageView(context);
        mIv_payType.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        switch (type) {
            case WECHAT:
                pay_icon = getResBitmap("quanonor_wachat_pay_icon");
                break;
            case ALI:
                pay_icon = getResBitmap("quanonor_alipay_icon");
                break;
            // LATFORM and YINGLIAN land here, so setImageBitmap below gets null and the view shows
            // no image.
            default:
                break;
        }

        mIv_payType.setImageBitmap(pay_icon);
        return mIv_payType;
    }


    @Override
    public void onClick(View v) {
        // Bitmaps are looked up on every click; the N variants mark the chosen method, while the
        // other icon is reset to its normal image.
        Intent intent = new Intent(mContext, ShowWebViewActivity.class);
        Bitmap Alipay_icon = getResBitmap("quanonor_alipay_icon");
        Bitmap Alipay_iconN = getResBitmap("quanonor_alipay_iconN");
        Bitmap wxpay_icon = getResBitmap("quanonor_wachat_pay_icon");
        Bitmap wachat_pay_iconN = getResBitmap("quanonor_wachat_pay_iconN");
        // Views are matched by identity, so any other view passed in does nothing.
        if (v == mAli_iv) {
            mPayChannel = 1;
            mAli_iv.setImageBitmap(Alipay_iconN);
            mWachat_iv.setImageBitmap(wxpay_icon);
            intent.putExtra("showType", mPayChannel + "");
            // The suffix starts with '&', so mPayUrl is expected to already carry a query string;
            // showType carries the channel number as text, "1" here.
            intent.putExtra("payUrl", mPayUrl+"&payType=alipay&mobileos=android");
            mContext.startActivity(intent);
            // The dialog closes right after the activity starts, so the icon swap above is only
            // visible until dismissal.
            this.dismiss();
            Toast.makeText(mContext, "正在启动支付", Toast.LENGTH_LONG).show();
        } else if (v == mWachat_iv) {
            // The WeChat branch mirrors the Alipay one, with channel 2 and payType=wxpay.
            mPayChannel = 2;
            mAli_iv.setImageBitmap(Alipay_icon);
            mWachat_iv.setImageBitmap(wachat_pay_iconN);
            intent.putExtra("showType", mPayChannel + "");
            intent.putExtra("payUrl", mPayUrl+"&payType=wxpay&mobileos=android");
            mContext.startActivity(intent);
            this.dismiss();
            Toast.makeText(mContext, "正在启动支付", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * 0 until a choice is made; onClick sets 1 for Alipay and 2 for WeChat and passes it on as
     * showType.
     */
    private int mPayChannel;

}
