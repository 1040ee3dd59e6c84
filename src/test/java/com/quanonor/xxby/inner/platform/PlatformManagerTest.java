/*
 * Robolectric tests of PlatformManager's work behind the channel API: init with its loading dialog
 * and images, role upload on enter-game, float menu visibility, dragging and user centre, and the
 * notice shown after login. setUp inits QuanoNorPlatform on a new activity and waits until its
 * listener adds "init1" to game. listener records channel callbacks in events as short strings.
 * Tests that need a session call login() first, and tearDown releases the float menu and resets
 * SdkServer.
 */
package com.quanonor.xxby.inner.platform;

import static com.quanonor.xxby.TestSupport.floatMenu;
import static com.quanonor.xxby.TestSupport.idle;
import static com.quanonor.xxby.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContextWrapper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import com.quanonor.sdk.SGSDK;
import com.quanonor.sdk.platform.QuanoNorInitListener;
import com.quanonor.sdk.platform.QuanoNorPlatform;
import com.quanonor.sdk.verify.UToken;
import com.quanonor.xxby.QuanoNorChannelListener;
import com.quanonor.xxby.QuanoNorChannelSDK;
import com.quanonor.xxby.TestSupport;
import com.quanonor.xxby.inner.base.LoginResult;
import com.quanonor.xxby.inner.ui.UiResources;
import com.quanonor.xxby.inner.ui.dialog.NoticeDialog;
import com.quanonor.xxby.inner.ui.floatmenu.FloatMenu;
import com.quanonor.xxby.inner.ui.floatmenu.FloatMenuManager;
import com.quanonor.xxby.inner.ui.floatmenu.FloatMenuService;
import com.quanonor.xxby.inner.ui.loading.LoadingInitDialog;
import com.quanonor.xxby.inner.utils.AppConfig;
import com.quanonor.xxby.inner.utils.DeviceInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import standin.server.SdkServer;

/** The channel API's jobs (init, logout, enter game, float menu, login notice). */
@RunWith(RobolectricTestRunner.class)
public class PlatformManagerTest {

    /**
     * A singleton, so it is shared with every other test class in the run.
     */
    private final QuanoNorChannelSDK sdk = QuanoNorChannelSDK.getInstance();
    /**
     * Platform callbacks from setUp's init listener, such as "init1" and "login4".
     */
    private final List<String> game = new ArrayList<>();
    /**
     * Channel callbacks; onResult(int, String) adds "code:message", as in "-5:上传游戏角色信息时出错".
     */
    private final List<String> events = new ArrayList<>();
    private Activity activity;

    private final QuanoNorChannelListener listener = new QuanoNorChannelListener() {
        public void onInit() { events.add("init"); }
        public void onLoginResult(LoginResult r) { events.add("login"); }
        public void onEnterGameResult() { events.add("enter"); }
        public void onPayResult(String msg, boolean succ) { }
        public void onLogout() { events.add("logout"); }
        public void onResult(int code, String msg, boolean succ) { }
        public void onResult(int code, String msg) { events.add(code + ":" + msg); }
    };

    @Before
    public void setUp() {
        SdkServer.ensureStarted();
        SdkServer.reset();
        PlatformManager.getInstance().getGameContext().isLogged = false; // no session left by an earlier test
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        QuanoNorPlatform.getInstance().init(activity, new QuanoNorInitListener() {
            public void onInitResult(int code, String msg) { game.add("init" + code); }
            public void onLoginResult(int code, UToken token) { game.add("login" + code); }
            public void onLogout() { }
            public void onPayResult(int code, String msg) { }
            public void onSwitchAccount(UToken token) { }
        });
        waitFor(() -> game.contains("init1"));
    }

    @After
    public void tearDown() {
        // Releases the float menu so none stays attached for the next test; the server reset
        // clears accounts and the notice flag.
        FloatMenuManager.getInstance().release();
        SdkServer.reset();
    }

    /** Logs in through the login loading screen, as LoginDialog does, with the float menu's service at hand. */
    private void login() throws Exception {
        // A created service bound by component name gives the float menu shown after login a
        // binder to connect to.
        FloatMenuService service = Robolectric.buildService(FloatMenuService.class).create().get();
        shadowOf(activity.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(activity, FloatMenuService.class), service.onBind(null));
        TestSupport.registerAccount("tcore01", "pw1234");
        DeviceInfo.savePreference(activity, "isShow", "1");
        ControlUI.getInstance().showLoadingLoginDialog("tcore01", "pw1234");
        waitFor(() -> game.contains("login4"));
        // The listener is set only after login, so login's own channel callback never reaches
        // events.
        sdk.sgSetListener(listener);
    }

    private static void touch(View v, int action, int x) {
        // Down time 0 and x used for both coordinates; the idle after each event runs the UI
        // updates it posts.
        v.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, x, 0));
        idle();
    }

    @Test
    public void initShowsLoadingDialogLoadsImagesAndTellsGame() {
        sdk.sgSetListener(listener);
        // Emptying the image map first means the later containsKey shows that init loaded
        // quanonor_float_logo again.
        UiResources.setImages(new HashMap<>());
        sdk.sgInital(activity, "1", "quanonor_app_key");
        // Checked right after sgInital, before any idle, so the loading dialog is shown
        // synchronously.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingInitDialog);
        waitFor(() -> events.contains("init"));
        assertTrue(UiResources.getImages().containsKey("quanonor_float_logo"));
        // Once init has finished, ControlUI has nothing showing.
        assertFalse(ControlUI.getInstance().isShowing());

        // without its images the SDK cannot start
        sdk.sgInital(new ContextWrapper(activity) {
            @Override
            public android.content.res.AssetManager getAssets() {
                // Returning the system AssetManager hides the app's assets from the SDK; the
                // failure comes back as "-1:初始化失败".
                return android.content.res.Resources.getSystem().getAssets();
            }
        }, "1", "quanonor_app_key");
        waitFor(() -> events.contains("-1:初始化失败"));
    }

    @Test
    public void enterGameUploadsRole() throws Exception {
        login();
        sdk.sgEnterGame("r1", "勇者", "10", "s1", "一区", "0", "100", "", "");
        waitFor(() -> events.contains("enter"));

        // two roles entered before the first upload runs: each is uploaded and answered
        events.clear();
        // AsyncTasks go to a paused executor, so both enter-game calls are queued before either
        // upload starts; runAll then runs them.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        sdk.sgEnterGame("r2", "法师", "3", "s1", "一区", "0", "0", "", "");
        sdk.sgEnterGame("r3", "弓手", "5", "s2", "二区", "0", "0", "", "");
        background.runAll();
        waitFor(() -> events.size() == 2);
        // One enter callback for each upload.
        assertEquals(List.of("enter", "enter"), events);
        String user = "" + SGSDK.getInstance().getUToken().getUserID();
        // The server holds each role by user id and role id, so the second upload did not
        // overwrite the first.
        assertTrue(SdkServer.role(user, "r2").contains("\"roleName\":\"法师\""));
        assertTrue(SdkServer.role(user, "r3").contains("\"roleName\":\"弓手\""));
    }

    @Test
    public void roleUploadFailuresReportMinusFive() throws Exception {
        sdk.sgSetListener(listener);
        // Fails the next request whose path matches uploadRoleInfo. No login happens in this test,
        // so the listener is set directly.
        SdkServer.setFailNext("uploadRoleInfo");
        sdk.sgEnterGame("r1", "勇者", "10", "s1", "一区", "0", "100", "", "");
        waitFor(() -> events.contains("-5:上传游戏角色信息时出错"));
    }

    @Test
    public void floatMenuFollowsGameAndTouches() throws Exception {
        login();
        FloatMenu menu = floatMenu();
        assertEquals(View.VISIBLE, menu.getVisibility());
        // 2 hides the menu and 1 shows it again; each change shows only after an idle.
        sdk.sgSetFloatMenu(2);
        idle();
        assertEquals(View.GONE, menu.getVisibility());
        sdk.sgSetFloatMenu(1);
        idle();
        assertEquals(View.VISIBLE, menu.getVisibility());

        // drag to the right half: snaps to the right edge, then idles into a faded tuck
        View logo = menu.getChildAt(0);
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        touch(logo, MotionEvent.ACTION_DOWN, 10);
        // Moves to 20 px from the right edge, well within the right half.
        touch(logo, MotionEvent.ACTION_MOVE, width - 20);
        touch(logo, MotionEvent.ACTION_UP, width - 20);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) menu.getLayoutParams();
        // On release, x snaps to the full screen width and alpha stays at 1.
        assertEquals(width, params.x);
        assertEquals(1f, params.alpha, 0f);
        // The fade is not immediate; waitFor polls until alpha is exactly 0.6.
        waitFor(() -> params.alpha == 0.6f);

        // a tap opens the user centre for this user and game
        logo.performClick();
        // The user centre page is the content of the latest PopupWindow.
        WebView page = (WebView) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        // The URL is AppConfig.userCenterUrl followed by the logged-in user's id and gameID=1.
        assertEquals(AppConfig.userCenterUrl + "userID=" + SGSDK.getInstance().getUToken().getUserID() + "&gameID=1",
                shadowOf(page).getLastLoadedUrl());
        // The logo stays hidden while the popup is open.
        assertEquals(View.GONE, menu.getVisibility());
    }

    @Test
    public void loginShowsNoticeWhenServerSaysSo() throws Exception {
        // Set before login, which is when the notice flag is used.
        SdkServer.setNoticeShown(true);
        login();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof NoticeDialog && ShadowDialog.getLatestDialog().isShowing());
    }
}
