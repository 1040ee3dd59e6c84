/*
 * Small layout helpers for the floating menu: FrameLayout params and dp-to-pixel conversion.
 */
package com.quanonor.xxby.inner.ui.floatmenu;

import android.content.Context;
import android.util.TypedValue;
import android.widget.FrameLayout;

public class ViewUtils {

    public static FrameLayout.LayoutParams frameParams(int width, int height) {
        return new FrameLayout.LayoutParams(width, height);
    }

    /**
     * Adds 0.5 before truncating so the result rounds: 3 dp at density 1.5 is 4.5, giving 5.
     */
    public static int dp2px(float dp, Context context) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }
}
