/*
 * Static helpers that build the SDK's widgets in code: buttons, text fields, layouts and labels
 * chosen by enum, styled with rounded GradientDrawable backgrounds and pressed-state
 * StateListDrawables. They also convert dp to pixels through PlatformManager's context, read
 * string meta-data from the manifest, and decode the images in the quanonor_img asset folder into
 * a map keyed by file name without its extension. A shared static index tracks which of
 * NetworkHelper's vouchers is selected. setCurrentVoucherIndex stores that index,
 * getCurrentVoucher checks it against the current list on each read, and setVoucherPrice saves the
 * chosen price as a preference.
 */
package com.quanonor.xxby.inner.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanonor.xxby.inner.base.VoucherBean;
import com.quanonor.xxby.inner.net.NetworkHelper;
import com.quanonor.xxby.inner.platform.PlatformManager;
import com.quanonor.xxby.inner.utils.DeviceInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

public class uiUtils {

    /**
     * Selects the background colours, label text and corner radius that createButton applies.
     */
    public enum BTN {
        LOGIN,
        AUTH,
        IGNORE,
        CONFIRM,
        PAYBUTTON,
    }

    /**
     * Selects the hint, input type and length cap that createEditText applies.
     */
    public enum INPUT {
        ACCOUT,
        PASSWORD,
        PHONE,
        AUTH,
        NAME,
        NUM,
    }

    /**
     * Selects the background that createLayout gives a LinearLayout; the last three values have no
     * case and leave the layout unstyled.
     */
    public enum LAYOUT {
        LOGIN_BASE,
        INPUT,
        PHONE,
        INPUT_LINE,
        OTHER,
        MENU_TOP,
        MENU_BOTTOM,
        WEB_TITLE,
        WEB_BOTTOM,
        LOADING_BG,
        TIP_BG,


        LINEARLAYOUT,
        RELATIVELAYOUT,
        FRAMELAYOUT,
    }

    /**
     * Selects the text, colour and link handling that createTextView applies.
     */
    public enum TEXT {

        PHONE_NUM,//客服号码

        OLD_ACCOUNT,//已有账号登录

        OTHER_TITLE,
        OTHER_QQ,
        OTHER_URL1,
        OTHER_URL2,
        OTHER_TEL,
    }

    /**
     * Uses the display metrics of PlatformManager's context, so that context must already be set.
     * It rounds to the nearest pixel by adding 0.5 before truncating: 48dp at density 2.75 gives
     * 132.0 and then 132, while 10dp at density 1.33 gives 13.3 + 0.5 = 13.8 and then 13.
     */
    public static int dpToPx(float dp) {
        DisplayMetrics metrics = PlatformManager.getInstance().getContext().getResources().getDisplayMetrics();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
        return (int) (px + 0.5f);
    }

    /**
     * Multiplies by UiResources.scale and truncates without rounding, so 10px at scale 1.5 gives
     * 15, and 7px at scale 1.5 gives 10 (10.5 cut down).
     */
    public static int scaleByDensity(int px) {
        return (int) (px * UiResources.scale);
    }

    public static Bitmap getCachedBitmap(String key) {
        return UiResources.getImages().get(key);
    }

    /**
     * The pressed entry must be added before the empty state set, because a StateListDrawable uses
     * the first entry that matches and the empty set matches every state.
     */
    public static Drawable createButtonBackground() {
        StateListDrawable listDrawable = new StateListDrawable();
        listDrawable.addState(new int[]{
                        android.R.attr.state_pressed
                },
                createRoundedDrawable(16f, 0xff338fcc, 0, 0));

        listDrawable.addState(
                new int[]{},
                createRoundedDrawable(16f, 0xff2292dd, 0, 0));

        return listDrawable;
    }

    /**
     * The stroke is applied only when strokeSize is non-zero, so a size of 0 leaves the shape
     * borderless whatever strokeColor is. A bgColor of 0 gives a fully transparent fill. roundedPX
     * is a raw pixel radius with no density scaling.
     */
    private static Drawable createRoundedDrawable(float roundedPX, int bgColor, int strokeColor, int strokeSize) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(bgColor);
        drawable.setCornerRadius(roundedPX);
        if (strokeSize != 0) {
            drawable.setStroke(strokeSize, strokeColor);
        }
        return drawable;
    }

    /**
     * RoundedPX must hold eight values, an x and y radius for each corner in the order top-left,
     * top-right, bottom-right, bottom-left; {15,15,15,15,0,0,0,0} rounds only the top corners.
     */
    private static Drawable createCornerDrawable(float[] RoundedPX, int bgColor, int strokeColor, int strokeSize) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(bgColor);
        drawable.setCornerRadii(RoundedPX);
        if (strokeSize != 0) {
            drawable.setStroke(strokeSize, strokeColor);
        }
        return drawable;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static Button createButton(BTN type, Context context) {
        Button btn = new Button(context);
        btn.setPadding(0, 0, 0, 0);
        StateListDrawable listDrawable = new StateListDrawable();
        switch (type) {
            case LOGIN:
            case AUTH:
                if (type == BTN.LOGIN) {
                    listDrawable.addState(new int[]{
                                    android.R.attr.state_pressed
                            },
                            createRoundedDrawable(16f, 0xff338fcc, 0, 0));

                    listDrawable.addState(
                            new int[]{},
                            createRoundedDrawable(16f, 0xff2292dd, 0, 0));

                } else {
                    btn.setText("获取验证码");
                    listDrawable.addState(new int[]{
                                    android.R.attr.state_pressed
                            },
                            createRoundedDrawable(16f, 0xff338fcc, 0, 0));

                    listDrawable.addState(
                            new int[]{},
                            createRoundedDrawable(16f, 0xff2292dd, 0, 0));
                }
                btn.setTextColor(Color.WHITE);
                break;
            case IGNORE:
                // Both states use the same grey, so an IGNORE button shows no pressed feedback.
                listDrawable.addState(new int[]{
                                android.R.attr.state_pressed
                        },
                        createRoundedDrawable(16f, 0xffcccccc, 0, 0));

                listDrawable.addState(
                        new int[]{},
                        createRoundedDrawable(16f, 0xffcccccc, 0, 0));
                btn.setTextColor(0xff777777);
                break;

            case CONFIRM:
                listDrawable.addState(new int[]{
                                android.R.attr.state_pressed
                        },
                        createRoundedDrawable(16f, 0xff338fcc, 0, 0));

                listDrawable.addState(
                        new int[]{},
                        createRoundedDrawable(16f, 0xff2292dd, 0, 0));
                btn.setText("确定");
                btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                btn.setTextColor(Color.WHITE);
                break;
            case PAYBUTTON:
                listDrawable.addState(new int[]{
                                android.R.attr.state_pressed
                        },
                        createRoundedDrawable(12f, 0xff338fcc, 0, 0));

                listDrawable.addState(
                        new int[]{},
                        createRoundedDrawable(12f, 0xff2292dd, 0, 0));
                btn.setText("立即充值");
                btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                btn.setTextColor(Color.WHITE);
                break;
        }
        btn.setBackground(listDrawable);
        return btn;
    }

    /**
     * Each field is single-line, unpadded and transparent, with text colours set and a maximum
     * width of 16 ems; the type then adds the hint, the input type and, for NAME and NUM, a length
     * cap. ACCOUT keeps the default input type.
     */
    public static EditText createEditText(INPUT type, Context context) {
        EditText et = new EditText(context);
        et.setSingleLine();
        et.setTextColor(0xff3D3D3D);
        et.setHintTextColor(0xffd2d2d2);
        et.setIncludeFontPadding(false);
        et.setPadding(0, 0, 0, 0);
        et.setCursorVisible(true);
        et.setMaxEms(16);
        et.setBackgroundColor(Color.TRANSPARENT);
        switch (type) {
            case ACCOUT:
                et.setHint("账号");
                break;
            case PASSWORD:
                et.setHint("密码");
                et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            case PHONE:
                et.setHint("手机号码");
                et.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case AUTH:
                et.setHint("验证码");
                et.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case NAME:
                et.setHint("姓名");
                et.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                et.setInputType(InputType.TYPE_CLASS_TEXT);
                // setFilters replaces any earlier filters, so NAME input is capped at exactly 5
                // characters.
                et.setFilters(new InputFilter[]{
                        new InputFilter.LengthFilter(5)
                });
                break;
            case NUM:
                et.setHint("身份证");
                et.setFilters(new InputFilter[]{
                        new InputFilter.LengthFilter(18)
                });
                // NUM input is masked like a password while also being capped at 18 characters.
                et.setInputType(InputType.TYPE_CLASS_TEXT |
                        InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
        }
        return et;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static LinearLayout createLayout(LAYOUT type, Context context) {
        LinearLayout layout = new LinearLayout(context);
        switch (type) {
            case LOGIN_BASE:
                layout.setBackground(createRoundedDrawable(16f, 0xffffffff, 0, 0));
                break;
            case INPUT:
                layout.setBackground(createRoundedDrawable(16f, 0, 0xffd2d2d2, 1));
                break;
            case PHONE:
                layout.setBackground(createRoundedDrawable(35f, 0xfff7f7f7, 0xffd2d2d2, 1));
                break;
            case INPUT_LINE:
                layout.setBackgroundColor(0xffd2d2d2);
                layout.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 1));
                break;
            case OTHER:
                layout.setBackground(createRoundedDrawable(16f, 0xfff7f7f7, 0, 0));
                break;
            case MENU_TOP:
                // Rounds only the top two corners by 15px. MENU_BOTTOM and WEB_BOTTOM below mirror
                // this with only the bottom corners rounded.
                layout.setBackground(createCornerDrawable(new float[]{15f, 15f, 15f, 15f, 0, 0, 0, 0}, 0xd0ffffff, 0, 0));
                break;
            case MENU_BOTTOM:
                layout.setBackground(createCornerDrawable(new float[]{0, 0, 0, 0, 15f, 15f, 15f, 15f}, 0xe0161616, 0, 0));
                break;
            case WEB_TITLE:
                layout.setBackground(createCornerDrawable(new float[]{15f, 15f, 15f, 15f, 0, 0, 0, 0}, 0xa0000000, 0, 0));
                break;
            case WEB_BOTTOM:
                layout.setBackground(createCornerDrawable(new float[]{0, 0, 0, 0, 15f, 15f, 15f, 15f}, 0xf0ffffff, 0, 0));
                break;
            case LOADING_BG:
                layout.setBackground(createRoundedDrawable(75f, 0xf0cccccc, 0, 0));
                break;
            case TIP_BG:
                layout.setBackground(createRoundedDrawable(16f, 0xf0ffffff, 0, 0));
                break;
        }
        return layout;
    }

    /**
     * Starts with near-white text, which PHONE_NUM and OLD_ACCOUNT keep; each OTHER_* type
     * overrides the colour with grey, or blue for the title. OTHER_URL2 and OTHER_TEL set the
     * auto-link mask before their text, because the mask takes effect when the text is set.
     */
    public static TextView createTextView(TEXT type, Context context) {
        TextView tv = new TextView(context);
        tv.setTextColor(0xfff3f3f3);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setPadding(0, 0, 0, 0);
        switch (type) {
            case PHONE_NUM:
                tv.setText("客服：");
                break;
            case OLD_ACCOUNT:
                tv.setText("已有账号登录");
                break;
            case OTHER_TITLE:
                tv.setText(" 你可以通过以下方式联系我们 ：");
                tv.setTextColor(0xff338fcc);
                break;
            case OTHER_URL1:
                tv.setTextColor(0xff777777);
                tv.setText("官方网址 ：");
                break;
            case OTHER_URL2:
                tv.setTextColor(0xff777777);
                tv.setAutoLinkMask(Linkify.ALL);
                tv.setText("http://game-vendor.example");
                break;
            case OTHER_QQ:
                tv.setTextColor(0xff777777);
                tv.setText("客服QQ ：123456789");
                break;
            case OTHER_TEL:
                tv.setTextColor(0xff777777);
                tv.setAutoLinkMask(Linkify.ALL);
                tv.setText("客服热线：");
                break;
        }
        return tv;
    }

    //meta 数据
    public static String getMetaData(Context context, String metaName) {
        if (context == null || metaName == null)
            return null;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo == null) {
                return null;
            }
            Bundle bundle = appInfo.metaData;
            return (bundle == null) ? null : bundle.getString(metaName);
        } catch (PackageManager.NameNotFoundException e) {

        }
        return null;
    }

    /**
     * Lists the quanonor_img asset folder and decodes each file in it, keying the bitmap by the
     * name before its first dot, so "logo.png" is stored as "logo". Each file name must contain a
     * dot. Two files with the same stem keep only the later one. Returns null when the folder is
     * empty or missing, or when any read fails, which discards the images decoded so far.
     */
    public static HashMap<String, Bitmap> loadAssetImages(Context context) {
        AssetManager manager = context.getAssets();
        HashMap<String, Bitmap> map;
        try {
            String[] imgs = manager.list("quanonor_img");
            if (imgs != null && imgs.length != 0) {
                map = new HashMap<>(imgs.length);
                for (String name : imgs) {
                    InputStream is = manager.open("quanonor_img/" + name);
                    Bitmap bmp = BitmapFactory.decodeStream(is);
                    is.close();
                    map.put(name.substring(0, name.indexOf(".")), bmp);
                }
            } else
                map = null;
        } catch (IOException e) {
            e.printStackTrace();
            map = null;
        }

        return map;
    }


    /**
     * Builds the same grey rounded shape an IGNORE button uses, as a new instance on each call.
     */
    public static Drawable createGrayDrawable() {
        return createRoundedDrawable(16f, 0xffcccccc, 0, 0);
    }


    /**
     * A static selection shared by all callers; it starts at 0, so the first voucher is current
     * until setCurrentVoucherIndex changes it.
     */
    private static int voucherIndex;

    /**
     * The index is checked against the list as it is at call time, so it returns null when
     * NetworkHelper has no list or the index is past its end, for example index 3 with three
     * vouchers.
     */
    public static VoucherBean getCurrentVoucher() {
        List<VoucherBean> vouchers = NetworkHelper.getVouchers();
        if (vouchers != null && voucherIndex < vouchers.size())
            return vouchers.get(voucherIndex);
        else return null;
    }

    /**
     * Stores the index as given; the range check happens on each getCurrentVoucher call rather
     * than here.
     */
    public static void setCurrentVoucherIndex(int index) {
        voucherIndex = index;
    }

    /** The chosen voucher's money, kept where PayDialog reads it ("pay"). */
    public static void setVoucherPrice(int price) {
        // Saves the price as its decimal string under the key "pay", so 30 is stored as "30",
        // through PlatformManager's context.
        DeviceInfo.savePreference(PlatformManager.getInstance().getContext(), "pay", "" + price);
    }
}
