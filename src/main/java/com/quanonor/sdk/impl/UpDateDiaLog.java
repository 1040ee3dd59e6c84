/*
 * Builds and shows a modal update prompt with a title bar, the caller's message, and yes/no
 * choices; "yes" starts an APK download from the given URL through DownloadUtils, closes the
 * dialog and shows a toast. In onCreate, adapterScreen records the display size and density in
 * static fields, and initSize then turns them into the dialog's width and height. show() applies
 * that size to the window. The whole view tree is built in code from nested weighted
 * LinearLayouts, using the getLayoutParamV and getLayoutParamH helpers. The static screen fields
 * are shared by every instance and are overwritten each time onCreate runs.
 */
package com.quanonor.sdk.impl;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quanonor.sdk.utils.DownloadUtils;

public class UpDateDiaLog extends Dialog {

    /**
     * Filled in by adapterScreen: 0 when the display is wider than it is tall, otherwise 1; -1
     * until the first measurement.
     */
    public static int screenOrientation = -1;
    public static int screenWidth;
    public static int screenHeight;
    public static float screenDensity;
    public static float screenDensityDpi;
    /**
     * A value of 0 means "keep the window's own position" in show(), so a real offset of exactly 0
     * cannot be requested.
     */
    protected int mX = 0, mY = 0;
    protected float mWidth, mHeight;
    /**
     * Set by initSize as half the dialog's diagonal in inches; nothing shown here reads it.
     */
    protected float sizeRatio;
    protected final float WIDTH_LAND = 0.5f;
    protected final float WIDTH_PORT = 0.4f;
    protected final float HEIGHT_WIDTH = 0.65f;
    private Context mContext;
    private String mUrl;
    private String content;

    public UpDateDiaLog(Context context, String url, String content) {
        super(context);
        mContext = context;
        mUrl = url;
        this.content = content;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initSize, which reads screenWidth, screenOrientation and
        // screenDensityDpi from these static fields.
        adapterScreen(mContext);
        // requestFeature has to be called before setContentView adds content to the window, so
        // this order is required.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With a transparent background and no dim, only the rounded white panel from createUI is
        // visible.
        getWindow().setDimAmount(0);
        initSize();
        setContentView(createUI());
        setCancelable(false);
    }

    // 创建对话框布局
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private LinearLayout createUI() {
        // The root has no weightSum, so its children share 0.8 + 3.5 = 4.3: the title gets about
        // 19% of the height and the body about 81%.
        float[] ui_weights_v = {0.8f, 3.5f};
        LinearLayout layout = new LinearLayout(mContext);
        layout.setBackground(createDrawable(8.5f, Color.WHITE, 0, 0));
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout layout_content = new LinearLayout(mContext);
        layout_content.setOrientation(LinearLayout.HORIZONTAL);
        layout_content.setGravity(Gravity.CENTER);
        // With a sum of 5 and one child of weight 4, the content takes 80% of the width and is
        // centred, leaving 10% margins on each side.
        layout_content.setWeightSum(5);
        layout_content.addView(createContent(mContext), getLayoutParamH(4));
        layout.addView(createTitle(mContext), getLayoutParamV(ui_weights_v[0]));
        layout.addView(layout_content, getLayoutParamV(ui_weights_v[1]));
        return layout;
    }

    //创建标题
    private LinearLayout createTitle(Context context) {
        // The weights add up to 9.5; the two empty Views on either side pad the title, so the text
        // gets 7/9.5, about 74% of the width.
        float[] weights_h = {1.5f, 7f, 1f};
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(0xff5588aa);
        TextView tv_title = new TextView(context);
        tv_title.setText("发现新版本");
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tv_title.setTextColor(Color.WHITE);
        tv_title.setGravity(Gravity.CENTER);
        layout.addView(new View(mContext), getLayoutParamH(weights_h[0]));
        layout.addView(tv_title, getLayoutParamH(weights_h[1]));
        layout.addView(new View(mContext), getLayoutParamH(weights_h[2]));
        return layout;
    }

    //创建content
    private LinearLayout createContent(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Splits the height 1.5 : 0.5 : 1.5 among the message, the "update?" prompt and the yes/no
        // row, which are added in that order below.
        layout.setWeightSum(3.5f);
        TextView textView = new TextView(context);
        textView.setText(content);
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.5f));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LinearLayout upDateLayout = new LinearLayout(mContext);
        upDateLayout.setGravity(Gravity.CENTER);
        upDateLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.5f));
        TextView askText = new TextView(mContext);
        askText.setText("是否更新");
        askText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        upDateLayout.addView(askText);
        LinearLayout check_Layout = new LinearLayout(mContext);
        check_Layout.setOrientation(LinearLayout.HORIZONTAL);
        check_Layout.setWeightSum(2);
        check_Layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.5f));
        check_Layout.setGravity(Gravity.CENTER);
        TextView yesText = new TextView(mContext);
        yesText.setText("是");
        yesText.setPadding(getDipSize(56), getDipSize(24), 0, 0);
        yesText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        yesText.setTextColor(Color.RED);
        yesText.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        yesText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download is started before the dialog closes, and it is always saved under
                // the fixed name "game.apk".
                new DownloadUtils(mContext).downloadAPK(mUrl, "game.apk");
                dismiss();
                Toast.makeText(mContext,"正在下载中...",Toast.LENGTH_SHORT).show();
            }
        });
        TextView noText = new TextView(mContext);
        noText.setText("否");
        noText.setGravity(Gravity.RIGHT);
        noText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        noText.setPadding(0, getDipSize(24), getDipSize(56), 0);
        noText.setTextColor(Color.LTGRAY);
        noText.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        noText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        check_Layout.addView(yesText);
        check_Layout.addView(noText);

        layout.addView(textView);
        layout.addView(upDateLayout);
        layout.addView(check_Layout);

        return layout;
    }

    /**
     * Converts dp to whole pixels, rounding to nearest; for example, 56 dp at density 3.0 gives
     * 168 + 0.5, which truncates to 168 px.
     */
    public int getDipSize(int value) {
        Resources r = mContext.getResources();
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, r.getDisplayMetrics()) + 0.5f);
    }

    private void initSize() {
        // Landscape uses 50% of the screen width and portrait 40%; for example, 1920 px wide in
        // landscape gives 960 px, and 1080 px wide in portrait gives 432 px. The height is 0.65 of
        // that: 624 px or 280 px after truncation.
        mWidth = (int) (screenWidth * (screenOrientation == 0 ? WIDTH_LAND : WIDTH_PORT));
        mHeight = (int) (mWidth * HEIGHT_WIDTH);
        // For the 960 × 624 case, the diagonal is about 1145 px; at 480 dpi this gives about 2.39
        // inches, halved to about 1.19.
        sizeRatio = (float) Math.sqrt(mWidth * mWidth + mHeight * mHeight) / screenDensityDpi / 2f;
    }

    private static Drawable createDrawable(float corner, int colorBG, int strokeColor, int strokeWidth) {
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(colorBG);
        gd.setCornerRadius(corner);
        // A stroke width of 0 leaves the shape without a border, so strokeColor is ignored.
        if (strokeWidth != 0)
            gd.setStroke(strokeWidth, strokeColor);
        return gd;
    }

    public static void adapterScreen(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // A square display counts as portrait (1), because only a strictly greater width selects
        // 0.
        screenOrientation = wm.getDefaultDisplay().getWidth() > wm.getDefaultDisplay().getHeight() ? 0 : 1;
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();
        DisplayMetrics metric = context.getApplicationContext().getResources().getDisplayMetrics();
        screenDensity = metric.density;
        screenDensityDpi = metric.densityDpi;
    }

    protected LinearLayout.LayoutParams getLayoutParamV(float weight) {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, weight);
    }

    protected LinearLayout.LayoutParams getLayoutParamH(float weight) {
        return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, weight);
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Dialog.show() runs onCreate the first time it is shown, so mWidth and mHeight are
        // already computed here; they are set after super.show so the window uses this exact pixel
        // size instead of its default size.
        p.width = (int) mWidth;
        p.height = (int) mHeight;
        p.x = mX == 0 ? p.x : mX;
        p.y = mY == 0 ? p.y : mY;
        getWindow().setAttributes(p);
    }

    private Button createButton(String text) {
        Button btn = new Button(mContext);
        btn.setPadding(0, 0, 0, 0);
        StateListDrawable sd = new StateListDrawable();
        // StateListDrawable uses the first entry whose states match, so the pressed entry must
        // come before the empty-state entry, which matches every state.
        sd.addState(new int[]{android.R.attr.state_pressed}, createDrawable(16, 0xff338fcc, 0, 0));
        sd.addState(new int[]{}, createDrawable(-13398068, 0xff2292dd, 0, 0));
        btn.setText(text);
        btn.setTextColor(Color.WHITE);
        return btn;
    }

}
