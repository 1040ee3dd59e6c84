package com.quanonor.xxby.inner.ui;

import android.graphics.Bitmap;

import java.util.HashMap;

/**
 * Images loaded from assets/quanonor_img at init, and the screen density that uiUtils scales by.
 */
public class UiResources {

    /**
     * This stays 1 until init succeeds, then holds the display density.
     */
    public static float scale = 1f;

    private static HashMap<String, Bitmap> images = new HashMap<String, Bitmap>();

    public static HashMap<String, Bitmap> getImages() {
        return images;
    }

    /**
     * This swaps the reference, so a map fetched earlier through getImages stays the old one.
     */
    public static void setImages(HashMap<String, Bitmap> map) {
        images = map;
    }
}
