/*
 * Shows a draggable floating logo in its own overlay window, with a horizontal menu strip beside
 * it and a web popup that opens when the logo is tapped. Touch events move the window, and on
 * release it snaps to the left or right edge, after which layoutForSide realigns the children. A
 * repeating timer on a background thread posts message 100 to a main-thread handler, which tucks
 * the logo partly off screen and dims the window. show() plays an entrance animation and then a
 * spinning overlay that message 101 ends about three seconds later. The timer, hide task and
 * several flags are static, so every FloatMenu instance shares them; building an instance adds the
 * window at once, and destroy() removes it and stops the timer.
 */
package com.quanonor.xxby.inner.ui.floatmenu;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.quanonor.sdk.SGSDK;
import com.quanonor.sdk.verify.UToken;
import com.quanonor.xxby.R;
import com.quanonor.xxby.inner.platform.PlatformManager;
import com.quanonor.xxby.inner.ui.activity.UserActivity;
import com.quanonor.xxby.inner.ui.uiUtils;
import com.quanonor.xxby.inner.utils.AppConfig;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Root view placed in the overlay window. It handles touches for its inner rootLayout through
 * onTouch, and handles its own touches in onTouchEvent.
 */
public class FloatMenu extends FrameLayout implements View.OnTouchListener {
    /**
     * Static, so each construction overwrites it for all instances; it is used for dp conversion,
     * menu item views and toasts.
     */
    private static Context appContext;
    /**
     * Display size in pixels, read in init and refreshed in onConfigurationChanged; screenWidth
     * decides which edge the window snaps to.
     */
    private int screenHeight;
    private int screenWidth;
    private ImageView logoView;
    private ImageView logoAnimView;
    private WindowManager.LayoutParams windowParams;
    private WindowManager windowManager;
    private FrameLayout rootLayout;
    private FrameLayout logoContainer;
    private LinearLayout menuLayout;
    private WebView webView;
    /**
     * Touch-down position relative to the touched view (getX/getY). ACTION_MOVE compares against
     * it to detect a drag, and release resets it to 0.
     */
    private float downY;
    private float downX;
    /**
     * Which screen edge the logo sits on. Only touch release sets it, and it drives layoutForSide,
     * the collapse direction, restoreLogo, popup placement and rotation handling.
     */
    private boolean alignedRight;

    /**
     * While true, scheduleHide returns without arming the hide timer.
     */
    private boolean animating;
    private ArrayList<MenuItem> menuItems;
    private ArrayList<MenuItemView> menuItemViews;
    /**
     * True means the next show() plays the entrance animation. show, the collapse message and
     * scheduleAnimEnd clear it, and init sets it again.
     */
    private static boolean showAnimPending = true;

    /**
     * Set by touch and show, and cleared by the first collapse that acts on it. The repeating
     * hide timer therefore collapses the logo only once per arming.
     */
    private static boolean hideScheduled;
    /**
     * One timer runs both the repeating hide task and the one-shot animation-end task. init
     * creates it and destroy cancels it and sets it to null.
     */
    private static Timer timer;
    /**
     * The repeating collapse task currently scheduled, if any; scheduleHide replaces it and
     * cancelHideTask stops it.
     */
    private static TimerTask hideTask;
    private final int animEndMessage = 101;
    /**
     * True while the logo is tucked off the edge. restoreLogo clears it, and activate does nothing
     * while it is set.
     */
    private static boolean isHidden;
    private boolean initialized;

    /**
     * True while the web popup is shown. onTouch returns it, so the root consumes touches then and
     * no second popup opens on click.
     */
    private boolean webOpened = false;
    /**
     * Most recently opened popup; userCentre dismisses this one.
     */
    private PopupWindow popupWindow;

    /**
     * Bound to the main looper so that timer-thread and listener callbacks change views on the UI
     * thread. Message 100 collapses the logo and animEndMessage ends the spin.
     */
    final Handler handler = new Handler(Looper.getMainLooper()) {

        public void handleMessage(Message msg) {
            if (msg.what == 100) {
                if (hideScheduled) {
                    hideScheduled = false;
                    showAnimPending = false;
                    isHidden = true;
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) logoContainer.getLayoutParams();
                    // Two fifths of the container width is pushed past the screen edge, e.g. a
                    // 50dp container at density 2 is 100px wide, giving offset 40 and a margin of
                    // -40.
                    int offset = lp.width * 2 / 5;
                    if (alignedRight) {
                        // Padding stays on the three sides facing the screen and is removed on the
                        // edge side; the margin moves the container outward by offset.
                        if (lp.rightMargin <= 0) {
                            logoContainer.setPadding(7, 7, 0, 7);
                            lp.setMargins(0, 0, -offset, 0);
                            logoContainer.setLayoutParams(lp);
                        }
                    } else {
                        if (lp.leftMargin >= 0) {
                            lp.setMargins(-offset, 0, 0, 0);
                            logoContainer.setLayoutParams(lp);
                            logoContainer.setPadding(0, 7, 7, 7);
                        }
                    }
                    // The collapsed logo is drawn at 60% opacity until a touch, show() or
                    // activate() restores it to 1.
                    windowParams.alpha = 0.6f;
                    windowManager.updateViewLayout(FloatMenu.this, windowParams);
                    // Reapplying the edge gravity keeps the tucked container pinned to the current
                    // side, and the menu strip closes with it.
                    layoutForSide(alignedRight);
                    hideMenu();
                }
            } else if (msg.what == animEndMessage) {
                // Ends the spin started in show(): the geometry is reset, the infinite rotation
                // stopped and the overlay removed from layout.
                restoreLogo();
                logoAnimView.clearAnimation();
                logoAnimView.setVisibility(GONE);
                showAnimPending = false;
            }

            super.handleMessage(msg);
        }
    };

    /**
     * Collects the context and menu items; the item list is handed to FloatMenu by reference, not
     * copied.
     */
    public static class Builder {
        private Context context;
        private ArrayList<MenuItem> menuItems = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public FloatMenu build() {
            return new FloatMenu(this);
        }
    }

    /**
     * Construction runs init, which adds the view to the window manager right away, so building a
     * FloatMenu puts it on screen.
     */
    public FloatMenu(Builder builder) {
        super(builder.context);
        initialized = true;
        this.menuItems = builder.menuItems;
        appContext = builder.context;
        init(appContext);
    }

    private MenuItemView createMenuItemView(MenuItem menuItem) {
        MenuItemView menuItemView = new MenuItemView(appContext, menuItem);
        bindClick(menuItemView, menuItem.getListener());
        return menuItemView;
    }

    /**
     * A tap on an item first closes an open menu strip and then calls the item's own listener with
     * that item view.
     */
    private void bindClick(final MenuItemView menuItemView, final OnClickListener listener) {
        menuItemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuLayout.getVisibility() == VISIBLE) {
                    hideMenu();
                }
                listener.onClick(menuItemView);
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private View createView(final Context context) {
        // rootLayout holds the menu strip first and the logo container second, so in the
        // FrameLayout the logo draws above the strip. The root is full width and 50dp high.
        rootLayout = new FrameLayout(context);
        LayoutParams layoutParams = ViewUtils.frameParams(FrameLayout.LayoutParams.MATCH_PARENT, ViewUtils.dp2px(50, context));
        layoutParams.gravity = Gravity.CENTER;
        rootLayout.setLayoutParams(layoutParams);
        // 创建菜单
        menuLayout = new LinearLayout(context);
        // The strip is 200dp by 45dp and lays its items out left to right.
        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(ViewUtils.dp2px(200, context), ViewUtils.dp2px(45, context));
        menuLayout.setBackground(new BitmapDrawable(uiUtils.getCachedBitmap("quanonor_menu_line_bg")));
        menuLayout.setLayoutParams(llParams);
        menuLayout.setOrientation(LinearLayout.HORIZONTAL);
        menuItemViews = createMenuItems();
        addItemsToMenu();
        // init creates the timer before calling createView, so this first arming finds a timer and
        // schedules the first collapse 4 s later.
        scheduleHide();
        rootLayout.addView(menuLayout);

        // 创建logo
        logoContainer = new FrameLayout(context);
        LayoutParams params = ViewUtils.frameParams(ViewUtils.dp2px(50, context), ViewUtils.dp2px(50, context));
        logoContainer.setLayoutParams(params);
        params.gravity = Gravity.CENTER;
        logoView = new ImageView(context);
        logoView.setLayoutParams(getImageViewLayoutParams());
        logoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        logoView.setImageBitmap(uiUtils.getCachedBitmap("quanonor_float_logo"));

        // Each image view gets its own params object so that layoutForSide can change their
        // gravity separately.
        LayoutParams imgLayout = getImageViewLayoutParams();
        logoAnimView = new ImageView(context);
        logoAnimView.setLayoutParams(imgLayout);
        logoAnimView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        logoAnimView.setImageBitmap(uiUtils.getCachedBitmap("quanonor_menu_logo_anim"));
        // The spinning overlay stays invisible until the entrance animation in show() finishes.
        logoAnimView.setVisibility(INVISIBLE);

        // Clipping is off at each level so that the logo moved out by a negative margin and the
        // rotating overlay can still draw outside their parents' bounds.
        logoContainer.setClipChildren(false);
        logoContainer.setClipToPadding(false);
        rootLayout.setClipChildren(false);
        rootLayout.setClipToPadding(false);
        menuLayout.setClipChildren(false);
        menuLayout.setClipToPadding(false);
        logoContainer.addView(logoView);
        logoContainer.addView(logoAnimView);
        rootLayout.addView(logoContainer);

        // On logout the collapse goes through the handler as message 100 rather than touching
        // views here, so it runs on the main thread; it only acts if hideScheduled is set.
        FloatMenuService.setLogoutListener(new FloatMenuService.LogoutListener() {
            @Override
            public void onLogout() {
                Message message = handler.obtainMessage();
                message.what = 100;
                handler.sendMessage(message);
            }
        });

        // Touch and click both attach to rootLayout. Because onTouch returns webOpened, a click
        // reaches the listener only while no popup is open.
        rootLayout.setOnTouchListener(this);
        rootLayout.setOnClickListener(new OnClickListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            public void onClick(View v) {
                try {
                    UToken uToken = SGSDK.getInstance().getUToken();
                    // The user-center URL is AppConfig.userCenterUrl with userID and gameID
                    // appended. Any exception thrown while building it, such as a null token,
                    // shows a network-error toast instead.
                    openPopup(SGSDK.getInstance().getContext(), AppConfig.userCenterUrl + "userID=" + uToken.getUserID() + "&gameID=" + SGSDK.getInstance().getAppID(), alignedRight);
                    webOpened = true;
                } catch (Exception e) {
                    Toast.makeText(context, "网络连接异常", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Measuring with unspecified specs gives the root a measured size before the window
        // manager adds it.
        rootLayout.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return rootLayout;
    }

    /**
     * Reads the display size, sets up overlay window params, creates the shared timer, builds the
     * view tree and adds this view to the window. Later steps depend on that order.
     */
    private void init(Context context) {
        appContext = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        windowParams = new WindowManager.LayoutParams();
        // The window type depends on the API level: TYPE_TOAST for levels 19 to 24 and TYPE_PHONE
        // otherwise.
        if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT <= 24) {
            windowParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            windowParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        windowParams.format = PixelFormat.RGBA_8888;
        // Not focusable, so key input keeps going to the app underneath. Layout uses screen
        // coordinates, and the window is told about touches outside it.
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        windowParams.gravity = Gravity.TOP | Gravity.LEFT;
        windowParams.x = 0;
        // The window starts at the left edge, 3/7 of the way down; on a 1920px-high screen y =
        // 5760 / 7 = 822.
        windowParams.y = screenHeight * 3 / 7;
        windowParams.width = LayoutParams.WRAP_CONTENT;
        windowParams.height = LayoutParams.WRAP_CONTENT;
        // Must exist before createView, whose scheduleHide call schedules on it.
        timer = new Timer();
        addView(createView(context));
        bringToFront();
        windowManager.addView(this, windowParams);
        showAnimPending = true;
        // alignedRight is still false here, so the first layout is for the left edge, and the menu
        // strip starts hidden.
        layoutForSide(alignedRight);
        hideMenu();
    }

    @SuppressLint("RtlHardcoded")
    private void layoutForSide(boolean right) {
        int itemMargin = ViewUtils.dp2px(4f, appContext);
        int indent = ViewUtils.dp2px(44f + 14f, appContext);
        // With no items both loops are skipped and only gravities change.
        int count = menuItemViews.size();
        LayoutParams params = (LayoutParams) menuLayout.getLayoutParams();
        params.gravity = Gravity.CENTER_VERTICAL;
        menuLayout.setLayoutParams(params);
        if (right) {
            LayoutParams params1 = (LayoutParams) logoView.getLayoutParams();
            params1.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
            logoView.setLayoutParams(params1);
            LayoutParams params2 = (LayoutParams) logoAnimView.getLayoutParams();
            params2.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
            logoAnimView.setLayoutParams(params2);
            LayoutParams params3 = (LayoutParams) logoContainer.getLayoutParams();
            params3.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
            logoContainer.setLayoutParams(params3);

            for (int i = 0; i < count; ++i) {
                MenuItemView menuItemView = menuItemViews.get(i);
                if (i == count - 1) {
                    LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) menuItemView.getLayoutParams();
                    params4.rightMargin = indent;
                    params4.leftMargin = itemMargin;
                    menuItemView.setLayoutParams(params4);
                } else {
                    LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) menuItemView.getLayoutParams();
                    params4.rightMargin = itemMargin;
                    params4.leftMargin = itemMargin;
                    menuItemView.setLayoutParams(params4);
                }
            }
        } else {
            LayoutParams params1 = (LayoutParams) logoView.getLayoutParams();
            params1.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
            logoView.setLayoutParams(params1);
            LayoutParams params2 = (LayoutParams) logoAnimView.getLayoutParams();
            params2.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
            logoAnimView.setLayoutParams(params2);
            LayoutParams params3 = (LayoutParams) logoContainer.getLayoutParams();
            params3.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
            logoContainer.setLayoutParams(params3);

            for (int i = 0; i < count; ++i) {
                MenuItemView menuItemView = menuItemViews.get(i);
                if (i == 0) {
                    LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) menuItemView.getLayoutParams();
                    params4.rightMargin = itemMargin;
                    params4.leftMargin = indent;
                    menuItemView.setLayoutParams(params4);
                } else {
                    LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) menuItemView.getLayoutParams();
                    params4.rightMargin = itemMargin;
                    params4.leftMargin = itemMargin;
                    menuItemView.setLayoutParams(params4);
                }
            }
        }
    }

    /**
     * A new params object each call, so views never share one.
     */
    private LayoutParams getImageViewLayoutParams() {
        LayoutParams layoutParams = new LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        return layoutParams;
    }

    private void addItemsToMenu() {
        for (MenuItemView item : menuItemViews) {
            item.setVisibility(VISIBLE);
            menuLayout.addView(item);
        }
    }

    /**
     * One view per MenuItem, in the same order, each with its click handler already bound.
     */
    private ArrayList<MenuItemView> createMenuItems() {
        ArrayList<MenuItemView> result = new ArrayList<>(menuItems.size());
        for (MenuItem item : menuItems) {
            result.add(createMenuItemView(item));
        }
        return result;
    }

    /**
     * Stops future ticks but leaves hideScheduled alone, so a message 100 already in the handler
     * queue can still collapse the logo.
     */
    private void cancelHideTask() {
        if (hideTask != null) {
            hideTask.cancel();
            hideTask = null;
        }
    }

    /**
     * Any exception from removal is ignored, so calling this when the view is not attached does
     * not throw.
     */
    private void removeFromWindow() {
        try {
            windowManager.removeView(this);
        } catch (Exception e) {
        }
    }

    /**
     * Arms the one-shot collapse flag and replaces the repeating task. The first tick comes 4 s
     * later and then every 1 s, and ticks after the first collapse find the flag cleared and do
     * nothing until a touch or show() re-arms it.
     */
    private void scheduleHide() {
        if (animating) {
            Log.e("", "加载动画正在执行,不能启动隐藏悬浮的定时器");
            return;
        }
        hideScheduled = true;
        if (hideTask != null) {
            try {
                hideTask.cancel();
                hideTask = null;
            } catch (Exception e) {
            }
        }
        // A new TimerTask is built each time because a cancelled TimerTask cannot be scheduled
        // again.
        hideTask = new TimerTask() {
            @Override
            public void run() {
                Message message = handler.obtainMessage();
                message.what = 100;
                handler.sendMessage(message);
            }
        };
        // timer is null after destroy, so nothing is scheduled then.
        if (hideScheduled && timer != null) {
            timer.schedule(hideTask, 4000, 1000);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public WebView createWebView(Context context, String url) {
        webView = new WebView(context);
        webView.addJavascriptInterface(this, "android");
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setDisplayZoomControls(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.supportMultipleWindows();
        settings.setSupportMultipleWindows(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(context.getCacheDir().getAbsolutePath());
        // File access is disabled for the page and for scripts loaded from file URLs.
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setNeedInitialFocus(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setLoadsImagesAutomatically(true);
        } else {
            settings.setLoadsImagesAutomatically(false);
        }
        settings.setDefaultTextEncodingName("UTF-8");
        webView.loadUrl(url);
        // Returning true after loading the URL into the same view keeps every link inside this
        // WebView instead of handing it to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (view != null) {
                    view.loadUrl(url);
                }
                return true;
            }
        });
        return webView;
    }

    /**
     * Only hides; nothing in this class sets the strip visible again.
     */
    public void hideMenu() {
        if (menuLayout.getVisibility() == VISIBLE) {
            menuLayout.setVisibility(GONE);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void openPopup(Context context, String url, boolean alignedRight) {
        try {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int displayWidth = metrics.widthPixels;
            int displayHeight = metrics.heightPixels;
            // Cleared first so that if construction throws, the field holds no earlier popup.
            popupWindow = null;
            if (isPortrait(context)) {
                displayHeight = displayHeight / 2;
                popupWindow = new PopupWindow(createWebView(context, url), displayWidth, displayHeight);
                popupWindow.setHeight(LayoutParams.MATCH_PARENT);
                popupWindow.setAnimationStyle(R.style.Animations_GrowFromBottom);
            } else {
                displayWidth = displayWidth / 2;
                popupWindow = new PopupWindow(createWebView(context, url), displayWidth, displayHeight);
            }
            // A background plus focusable and outside-touchable lets a touch outside the popup
            // dismiss it.
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.update();
            // 设置好参数之后再show
            if (isPortrait(context)) {
                popupWindow.showAsDropDown(new View(context), 0, displayHeight);
            } else if (alignedRight) {
                displayWidth = metrics.widthPixels;
                popupWindow.setAnimationStyle(R.style.AnimationPreviewRight);
                popupWindow.showAsDropDown(new View(context), displayWidth, 0);
            } else {
                popupWindow.setAnimationStyle(R.style.AnimationPreview);
                popupWindow.showAsDropDown(new View(context), 0, 0);
            }
            // The platform manager is told the popup opened only after it has been shown.
            PlatformManager.getInstance().onPopupShown();
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Tearing down the WebView here means each popup builds a fresh one. The
                    // restore step runs only while AppConfig.restoreOnDismiss is true, which
                    // userCentre turns off before dismissing.
                    webOpened = false;
                    if (webView != null) {
                        webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                        webView.clearHistory();
                        webView.destroy();
                        webView = null;

                        if (AppConfig.restoreOnDismiss) {
                            PlatformManager.getInstance().onPopupDismissed();
                            // Posts a collapse and then stops the repeating task, so at most this
                            // one queued message can collapse the logo, and only if hideScheduled
                            // is still set.
                            Message message = handler.obtainMessage();
                            message.what = 100;
                            handler.sendMessage(message);
                            cancelHideTask();
                        }
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Landscape and ORIENTATION_UNDEFINED both count as not portrait, so they take the half-width
     * path in openPopup.
     */
    public boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT; //获取屏幕方向
    }

    /**
     * Builds new 50dp params, which drops any negative margin from the collapse, pins the
     * container to the current edge and removes its padding.
     */
    public void restoreLogo() {
        LayoutParams params = ViewUtils.frameParams(ViewUtils.dp2px(50, appContext), ViewUtils.dp2px(50, appContext));
        if (alignedRight) {
            params.gravity = Gravity.RIGHT;
        } else {
            params.gravity = Gravity.LEFT;
        }
        logoContainer.setLayoutParams(params);
        logoContainer.setPadding(0, 0, 0, 0);
        isHidden = false;
    }

    /**
     * Restores full opacity only when the logo is not tucked and the menu strip is visible.
     * updateViewLayout throws IllegalArgumentException when this view is not in the window, and
     * that is ignored.
     */
    public void activate() {
        try {
            if (!isHidden && menuLayout.getVisibility() == VISIBLE) {
                restoreLogo();
                windowParams.alpha = 1f;
                windowManager.updateViewLayout(this, windowParams);
            }
        } catch (IllegalArgumentException e) {
        }
    }

    /**
     * Hides the view, queues a collapse and stops the repeating task; destroy later removes that
     * queued message.
     */
    public void dismiss() {
        try {
            setVisibility(GONE);
            Message message = handler.obtainMessage();
            message.what = 100;
            handler.sendMessage(message);
            cancelHideTask();
        } catch (IllegalArgumentException e) {
        }
    }

    /**
     * Re-arms the collapse flag, resets the logo and makes the view visible. Only when
     * showAnimPending is set does it animate, push the new alpha to the window and restart the
     * hide timer.
     */
    public void show() {
        hideScheduled = true;
        windowParams.alpha = 1f;
        restoreLogo();
        setVisibility(View.VISIBLE);
        if (showAnimPending) {
            showAnimPending = false;
            AnimationSet set = new AnimationSet(true);
            // The scale pivots on the logo's left-bottom corner (0 and 1 relative to itself),
            // growing from half size while the alpha goes from 0.5 to 1 over 800 ms.
            ScaleAnimation sa = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1);
            set.addAnimation(sa);
            AlphaAnimation alpha = new AlphaAnimation(0.5f, 1.0f);
            set.addAnimation(alpha);
            set.setDuration(800);
            set.setInterpolator(new AccelerateInterpolator());
            set.setFillAfter(false);
            set.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    logoAnimView.setVisibility(VISIBLE);
                    // After the entrance, the overlay spins a full turn every 800 ms without end
                    // around the centre of its parent, until the animation-end message stops it.
                    RotateAnimation rotateAnim = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_PARENT, 0.5f,
                            Animation.RELATIVE_TO_PARENT, 0.5f);
                    rotateAnim.setInterpolator(new LinearInterpolator());
                    rotateAnim.setRepeatCount(Animation.INFINITE);
                    rotateAnim.setDuration(800);
                    rotateAnim.setRepeatMode(Animation.RESTART);
                    logoAnimView.startAnimation(rotateAnim);
                    scheduleAnimEnd();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            logoView.startAnimation(set);
            windowManager.updateViewLayout(this, windowParams);
            // The hide timer restarts as the entrance begins. The first collapse tick at 4 s comes
            // after the spin ends at 0.8 s + 3 s = 3.8 s.
            cancelHideTask();
            scheduleHide();
        }
    }

    /**
     * Schedules one animEndMessage 3 s from now on the shared timer; the handler then stops the
     * spin on the main thread.
     */
    public void scheduleAnimEnd() {
        showAnimPending = false;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(animEndMessage);
            }

        }, 3000);
    }

    /**
     * Order matters: the window is hidden first, then removed and the shared timer is cancelled;
     * the collapse that dismiss() queued is dropped, so it cannot act on the removed window.
     */
    public void destroy() {
        dismiss();
        removeFromWindow();
        cancelHideTask();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        try {
            // Drops the queued collapse. webView is null unless a popup is open, and the catch
            // covers that case as well as an already destroyed view.
            handler.removeMessages(100);
            webView.removeAllViews();
            webView.destroy();
        } catch (Exception e) {
        }
    }

    /**
     * Returns the same list the builder held, not a copy.
     */
    public ArrayList<MenuItem> getMenuItems() {
        return menuItems;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getVisibility() == GONE) {
            return;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        int originX = windowParams.x;
        int originY = windowParams.y;
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                if (alignedRight) {
                    windowParams.x = screenWidth;
                    windowParams.y = originY;
                } else {
                    windowParams.x = originX;
                    windowParams.y = originY;
                }
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                if (alignedRight) {
                    windowParams.x = screenWidth;
                    windowParams.y = originY;
                } else {
                    windowParams.x = originX;
                    windowParams.y = originY;
                }
                break;
            case Configuration.ORIENTATION_UNDEFINED:
                break;
        }
        windowManager.updateViewLayout(this, windowParams);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        boolean hasWebV = false;//当前是否有webView
        cancelHideTask();
        int x = (int) motionEvent.getRawX();
        int y = (int) motionEvent.getRawY();
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (windowParams.x >= screenWidth / 2) {
                    windowParams.x = screenWidth;
                    alignedRight = true;
                } else if (windowParams.x < screenWidth / 2) {
                    alignedRight = false;
                    windowParams.x = 0;
                }
                layoutForSide(alignedRight);
                scheduleHide();
                windowManager.updateViewLayout(this, windowParams);
                downY = 0;
                downX = 0;
                break;
            case MotionEvent.ACTION_DOWN:
                // Down uses view-relative coordinates, while the window follows the raw screen
                // coordinates read above.
                downX = motionEvent.getX();
                downY = motionEvent.getY();
                hideScheduled = true;
                restoreLogo();
                windowParams.alpha = 1f;
                windowManager.updateViewLayout(this, windowParams);
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = motionEvent.getX();
                float moveY = motionEvent.getY();
                // Both axes must move more than 3px, so a 50px horizontal swipe with 2px of
                // vertical travel does not drag. When it does drag, the window's top-left corner
                // is placed at the finger's raw position.
                if (Math.abs(downX - moveX) > 3 && Math.abs(downY - moveY) > 3) {
                    if (menuLayout.getVisibility() == VISIBLE) {// 打开菜单时不能拖动
                        return false;
                    }
                    windowParams.x = x;
                    windowParams.y = y;
                    hideMenu();
                    windowManager.updateViewLayout(this, windowParams);
                    return false;
                }
                break;
        }
        // Returning true while a popup is open consumes the event, which stops rootLayout's click
        // listener from opening another popup.
        if(webOpened)hasWebV = true;
        return hasWebV;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        hideMenu();
        return super.onTouchEvent(event);
    }

    @JavascriptInterface
    public void qqKf(String qqNum) { //QQ号
        try {
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + Uri.encode(qqNum); //跳转到QQ聊天
            PlatformManager.getInstance().getActivity().startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(url)));
        } catch (Exception e) {
            Toast.makeText(appContext, "error", Toast.LENGTH_SHORT).show();
        }
    }

    @JavascriptInterface
    public void userCentre(String payUrl){
        //跳转用户中心
        AppConfig.restoreOnDismiss = false;
        AppConfig.userCenterOpen = true;
        Intent intent = new Intent(SGSDK.getInstance().getContext(), UserActivity.class);
        intent.putExtra("payUrl",payUrl);
        SGSDK.getInstance().getContext().startActivity(intent);
        // JavaScript interface calls arrive off the UI thread, so the popup is dismissed through
        // runOnMainThread.
        PlatformManager.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Dismisses the most recently opened popup, which runs the dismiss listener set in
                // openPopup.
                popupWindow.dismiss();
            }
        });
    }

    @JavascriptInterface
    public void h5Pay(String data){
    }

}
