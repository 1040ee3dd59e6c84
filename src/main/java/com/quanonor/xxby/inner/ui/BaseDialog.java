/*
 * Base dialog that drops the title, makes the window background transparent and, once content is
 * set, forces the window to a size taken from the screen. Subclasses call super.onCreate before
 * building views and size their parts as weighted shares of mWidth and mHeight through the
 * LinearLayout helpers here.
 */
package com.quanonor.xxby.inner.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Base of the SDK's dialogs: no title, transparent background, window sized to a share of the
 * screen (half the width in landscape, 80% in portrait; height 0.65 of the width).
 */
public class BaseDialog extends Dialog {

    /**
     * Kind of dialog, kept in mType; the loading and account dialogs pass LOGIN.
     */
    public enum TYPE {
        TAB, PAY, voucher, news, LOGIN
    }

    protected Context mContext;
    protected TYPE mType;
    /**
     * Window size in pixels, zero until onCreate runs.
     */
    protected int mWidth;
    protected int mHeight;

    public BaseDialog(TYPE type, Context context) {
        super(context);
        mType = type;
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android rejects requestFeature once content is added, which is why subclasses call
        // super.onCreate first.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        // Landscape (width > height) takes half the width, portrait 80%: 1920×1080 gives 960 ×
        // 624, and 1080×1920 gives 864 × 561.
        mWidth = (int) (dm.widthPixels * (dm.widthPixels > dm.heightPixels ? 0.5f : 0.8f));
        mHeight = (int) (mWidth * 0.65f);
    }

    /** After the subclass's setContentView, which sizes a floating window to wrap its content. */
    @Override
    protected void onStart() {
        super.onStart();
        getWindow().setLayout(mWidth, mHeight);
    }

    /**
     * Zero width plus a weight: children of a horizontal layout split its width by weight and fill
     * its height. getLayoutParamV does the same for vertical layouts.
     */
    protected LinearLayout.LayoutParams getLayoutParamH(float weight) {
        return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, weight);
    }

    protected LinearLayout.LayoutParams getLayoutParamV(float weight) {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, weight);
    }

    /**
     * A column with an empty slot of weights[0] above the image of weights[1].
     */
    protected LinearLayout createImageLayout(String img, float[] weights, Context c) {
        LinearLayout layout = new LinearLayout(c);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setWeightSum(getSum(weights));
        layout.addView(new View(c), getLayoutParamV(weights[0]));
        ImageView iv = new ImageView(c);
        iv.setImageBitmap(uiUtils.getCachedBitmap(img));
        // The image gets the whole sum minus weights[0], so {1, 2, 1} gives the empty slot 1 and
        // the image 3 of a weight sum of 4.
        layout.addView(iv, getLayoutParamV(getSum(weights) - weights[0]));
        return layout;
    }

    protected float getSum(final float[] weights) {
        float sum = 0f;
        for (float f : weights) {
            sum += f;
        }
        return sum;
    }

    /**
     * Adds the first weight even when take is zero or less: {1, 2, 3} gives 3 with take 2 and 1
     * with take 0; an empty array gives 0.
     */
    protected float getSum(final float[] weights, int take) {
        float sum = 0f;
        for (float f : weights) {
            sum += f;
            if (--take <= 0) {
                break;
            }
        }
        return sum;
    }
}
