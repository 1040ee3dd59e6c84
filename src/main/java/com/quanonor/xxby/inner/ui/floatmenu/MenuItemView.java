/*
 * Square icon view for one MenuItem, 40 dp on each side and centred in a LinearLayout. Its bitmap
 * is looked up from a cache by the item's title, and getMenuItem lets a click handler find which
 * entry was tapped.
 */
package com.quanonor.xxby.inner.ui.floatmenu;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quanonor.xxby.inner.ui.uiUtils;

public class MenuItemView extends ImageView {
    private static int ICON_SIZE = 40; //dp

    private MenuItem menuItem;

    public MenuItemView(Context context, MenuItem menuItem) {
        super(context);
        this.menuItem = menuItem;
        initView(context);
    }

    private void initView(Context context) {
        // These layout params work only when the parent is a LinearLayout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewUtils.dp2px(ICON_SIZE, context), ViewUtils.dp2px(ICON_SIZE, context));
        params.gravity = Gravity.CENTER;
        setVisibility(VISIBLE);
        setLayoutParams(params);

        setImageBitmap(uiUtils.getCachedBitmap(menuItem.getTitle()));
    }

    public MenuItem getMenuItem() {
        return menuItem;
    }
}
