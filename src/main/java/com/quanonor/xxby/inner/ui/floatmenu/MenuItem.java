/*
 * Describes one floating-menu entry: its TYPE, which FloatMenuService.onClick switches on; a
 * title, which MenuItemView uses as the key for its cached icon; and a click listener.
 */
package com.quanonor.xxby.inner.ui.floatmenu;

import android.view.View;

public class MenuItem {
    public static enum TYPE {
        NEWS, SERVICE, GIFT, GAME, USER, LOGOUT,
    }


    private TYPE type;
    private String title;
    private View.OnClickListener listener;


    public TYPE getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public View.OnClickListener getListener() {
        return listener;
    }

}
