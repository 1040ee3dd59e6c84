/*
 * Drives QuanoNorPlatform the way a game does, against the SdkServer that setUp starts, and
 * records every listener callback in events as text such as init 1 or login 4. Each test begins
 * after init has reported. The login helper registers a fresh account, opens LoginDialog, types
 * the account in and waits for code 4. The tests then check login tokens, login retries after
 * server failures, pay success and refusal, logout and exit.
 */
package com.quanonor.sdk.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static com.quanonor.xxby.TestSupport.views;
import static com.quanonor.xxby.TestSupport.withText;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.view.View;
import android.widget.ImageView;

import com.alipay.sdk.app.PayTask;
import com.quanonor.sdk.PayParams;
import com.quanonor.sdk.SGSDK;
import com.quanonor.sdk.verify.UToken;
import com.quanonor.xxby.TestSupport;
import com.quanonor.xxby.inner.platform.PlatformManager;
import com.quanonor.xxby.inner.ui.floatmenu.FloatMenuManager;
import com.quanonor.xxby.inner.ui.floatmenu.FloatMenuService;
import com.quanonor.xxby.inner.ui.login.LoginDialog;
import com.quanonor.xxby.inner.ui.login.PayDialog;
import com.quanonor.xxby.inner.utils.DeviceInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.server.SdkServer;

/** The game's jobs through QuanoNorPlatform, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class QuanoNorPlatformTest {

    /**
     * Callbacks in arrival order, each as the callback name plus its code; assertions compare
     * against these strings.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Set by each onLoginResult, so it holds the token of the latest login.
     */
    private UToken token;
    private Activity activity;

    private final QuanoNorInitListener listener = new QuanoNorInitListener() {
        public void onInitResult(int code, String msg) {
            events.add("init " + code);
        }

        public void onLoginResult(int code, UToken t) {
            token = t;
            events.add("login " + code);
        }

        public void onLogout() {
            events.add("logout");
        }

        public void onPayResult(int code, String msg) {
            events.add("pay " + code);
        }

        public void onSwitchAccount(UToken t) {
            events.add("switch");
        }
    };

    @Before
    public void setUp() {
        SdkServer.ensureStarted();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // a user logged in by an earlier test brings the float menu back when init's dialog closes
        shadowOf(activity.getApplication()).setComponentNameAndServiceForBindService(new ComponentName(activity,
                FloatMenuService.class), Robolectric.buildService(FloatMenuService.class).create().get().onBind(null));
        QuanoNorPlatform.getInstance().init(activity, listener);
        // Returns once any callback has arrived, normally the init result.
        TestSupport.waitFor(() -> !events.isEmpty());
    }

    @After
    public void tearDown() {
        // Resets the paid flag and releases the float menu so that one test's state does not carry
        // into the next.
        PayTask.setPaidForTest(false);
        FloatMenuManager.getInstance().release();
    }

    /** Logs a new guest account in through the LoginDialog that login() shows. */
    private void login() throws Exception {
        // nanoTime makes the account new on each call, so registration never meets an existing
        // name.
        String account = "tsdk" + System.nanoTime();
        TestSupport.registerAccount(account, "pw123456");
        DeviceInfo.savePreference(activity, "isShow", "1");
        QuanoNorPlatform.getInstance().login(activity);
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof LoginDialog);
        TestSupport.typeLogin(account, "pw123456");
        TestSupport.waitFor(() -> events.contains("login 4"));
    }

    private static PayParams payParams(int yuan) {
        PayParams params = new PayParams();
        // The price is given in yuan; the pay screen shows 6 as ¥6.0元.
        params.setPrice(yuan);
        params.setProductId("p1");
        params.setProductName("元宝");
        params.setProductDesc("60元宝");
        params.setRoleId("r1");
        params.setRoleName("星辰");
        params.setServerId("1");
        params.setServerName("一区");
        return params;
    }

    @Test
    public void initReportsSuccessOnce() {
        TestSupport.idle();
        // Expects exactly one init event after idling; a second report would fail the equality.
        assertEquals(List.of("init 1"), events);
    }

    @Test
    public void loginReportsTheUsersToken() throws Exception {
        login();
        // Expects a user id of at least 10001 and an sdkUserID equal to its decimal string, for
        // example 10001 and "10001".
        assertTrue(token.getUserID() >= 10001);
        assertEquals("" + token.getUserID(), token.getSdkUserID());
        assertFalse(token.getToken().isEmpty());
        // The listener's token must be the very object that SGSDK keeps.
        assertSame(token, SGSDK.getInstance().getUToken());
    }

    @Test
    public void loginFailingOnTheServerSaysSoAndCanBeTriedAgain() throws Exception {
        String account = "tsdk" + System.nanoTime();
        TestSupport.registerAccount(account, "pw123456");
        DeviceInfo.savePreference(activity, "isShow", "1");
        QuanoNorPlatform.getInstance().login(activity);
        SdkServer.setFailNext("/sdk/Account/Login"); // HTTP 500, then a page that is not JSON
        // Round 0 meets the forced failure, round 1 the garbled reply, and round 2 succeeds.
        for (int i = 0; i < 3; i++) {
            TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof LoginDialog);
            // Counting toasts before typing lets the wait tell a new toast from an earlier one
            // with the same text.
            int toasts = ShadowToast.shownToastCount();
            TestSupport.typeLogin(account, "pw123456");
            if (i < 2) {
                TestSupport.waitFor(() -> ShadowToast.shownToastCount() > toasts);
                assertEquals("登录超时，请重试", ShadowToast.getTextOfLatestToast());
                // After round 0 the next login reply is garbled; after round 1 null clears that,
                // so round 2 gets a normal reply.
                SdkServer.setGarbleNext(i == 0 ? "/sdk/Account/Login" : null);
            }
        }
        // The third round has no toast wait; success shows up as login 4.
        TestSupport.waitFor(() -> events.contains("login 4"));
    }

    @Test
    public void payCompletesTheOrderShowsThePayScreenAndReportsThePayment() throws Exception {
        login();
        // 1234 appears as 12.34 on the pay screen, that is, divided by 100.
        SdkServer.setCoins(token.getUserID(), 1234);
        SdkServer.setFailNext("getPayWelfareList"); // without the voucher list the pay screen shows all the same
        QuanoNorPlatform.getInstance().pay(activity, payParams(6));
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PayDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        withText(root, "¥6.0元");
        withText(root, "玩币 共12.34玩币");
        // Set before the tap so that the pay call reports paid; tearDown resets it.
        PayTask.setPaidForTest(true);
        for (ImageView iv : views(root, ImageView.class)) {
            if (iv.hasOnClickListeners()) {
                iv.performClick(); // the first pay icon: Alipay
                break;
            }
        }
        // Code 10 is the success report expected here, and the dialog must be closed by then.
        TestSupport.waitFor(() -> events.contains("pay 10"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void payReportsFailureWhenTheOrderIsRefused() throws Exception {
        login();
        QuanoNorPlatform.getInstance().pay(activity, payParams(0)); // refused: state 0
        // A refused order reports code 11 without ever showing PayDialog.
        TestSupport.waitFor(() -> events.contains("pay 11"));
        assertFalse(ShadowDialog.getLatestDialog() instanceof PayDialog);
    }

    @Test
    public void logoutReportsAndRemovesTheFloatMenu() throws Exception {
        login();
        assertTrue(TestSupport.floatMenu() != null);
        QuanoNorPlatform.getInstance().logout();
        TestSupport.waitFor(() -> events.contains("logout"));
        assertEquals("登出成功", ShadowToast.getTextOfLatestToast());
        assertNull(TestSupport.floatMenu());
        // Logout also clears the float menu and the logged flag in GameContext.
        assertFalse(PlatformManager.getInstance().getGameContext().isLogged);
    }

    @Test
    public void exitGoesToTheGameWhenThePluginCannotExit() {
        QuanoNorPlatform.getInstance().exitSDK(() -> events.add("exit"));
        // No wait is needed, because the exit callback has run by the time exitSDK returns, and no
        // event arrives between init and exit.
        assertEquals(List.of("init 1", "exit"), events);
    }
}
