/*
 * Robolectric tests of the SDK's payment flows against SdkServer, with the Alipay and WeChat
 * libraries' paid switches deciding each payment's outcome. Before each test, loggedIn inits the
 * platform, registers and logs in an account and sends platform callbacks to events; cleanUp
 * removes dialogs, the float menu, the paid switches and server state afterwards. Pays start from
 * QuanoNorPlatform.pay, QuanoNorChannelSDK.sgPay or the user centre's h5Pay. The tests then tap
 * icons in PayDialog or H5PayDialog, found by their labels, and wait on events, on the JavaScript
 * evaluated in the user centre's WebView, or on toasts.
 */
package com.quanonor.xxby.inner.pay;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.quanonor.sdk.PayParams;
import com.quanonor.sdk.SGSDK;
import com.quanonor.sdk.platform.QuanoNorInitListener;
import com.quanonor.sdk.platform.QuanoNorPlatform;
import com.quanonor.sdk.verify.UToken;
import com.quanonor.xxby.QuanoNorChannelListener;
import com.quanonor.xxby.QuanoNorChannelSDK;
import com.quanonor.xxby.TestSupport;
import com.quanonor.xxby.inner.base.LoginResult;
import com.quanonor.xxby.inner.base.PayParam;
import com.quanonor.xxby.inner.platform.ControlUI;
import com.quanonor.xxby.inner.platform.PlatformManager;
import com.quanonor.xxby.inner.ui.activity.UserActivity;
import com.quanonor.xxby.inner.ui.dialog.H5PayDialog;
import com.quanonor.xxby.inner.ui.floatmenu.FloatMenu;
import com.quanonor.xxby.inner.ui.floatmenu.FloatMenuService;
import com.quanonor.xxby.inner.ui.login.PayDialog;
import com.quanonor.xxby.inner.utils.DeviceInfo;
import com.quanonor.xxby.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import standin.server.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {

    /**
     * Holds platform callbacks as "init"/"login"/"pay" plus a code; once listen has cleared it,
     * the tests read "paid"/"fail" entries instead.
     */
    private final List<String> events = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        activity = loggedIn(events);
    }

    @After
    public void tearDown() {
        cleanUp();
    }

    /** Inits the SDK on a new game activity and logs a fresh account in; platform callbacks go to events. */
    public static Activity loggedIn(List<String> events) throws Exception {
        // The server is started once and shared, so reset gives each login empty accounts and
        // orders.
        SdkServer.ensureStarted();
        SdkServer.reset();
        Application app = RuntimeEnvironment.getApplication();
        // Binds FloatMenuService by component name so the float menu shown after login has a
        // binder to connect to.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FloatMenuService.class),
                Robolectric.setupService(FloatMenuService.class).onBind(null));
        try {
            ControlUI.getInstance().dismiss(); // a dialog an earlier test left throws once when dismissed
        } catch (IllegalStateException stale) {
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With isShow at "1", login finishes without the binding tip; AccountScreensTest's guest
        // tests show the difference when it is unset.
        DeviceInfo.savePreference(activity, "isShow", "1");
        QuanoNorPlatform.getInstance().init(activity, new QuanoNorInitListener() {
            public void onInitResult(int code, String msg) { events.add("init " + code); }
            public void onLoginResult(int code, UToken token) { events.add("login " + code); }
            public void onLogout() { }
            public void onPayResult(int code, String msg) { events.add("pay " + code); }
            public void onSwitchAccount(UToken token) { }
        });
        // Login starts only after the init callback with code 1 has arrived.
        TestSupport.waitFor(() -> events.contains("init 1"));
        TestSupport.registerAccount("tpay01", "tpay123");
        // Logs in through the loading screen directly, with no login dialog, using the account
        // registered just above.
        ControlUI.getInstance().showLoadingLoginDialog("tpay01", "tpay123");
        // Returns only after the login callback with code 4, the one every test here waits for.
        TestSupport.waitFor(() -> events.contains("login 4"));
        return activity;
    }

    /** Leaves no dialog, float menu, paid answer or server state to the next test. */
    public static void cleanUp() {
        // Each step clears state that the next test would otherwise inherit: the open dialog, the
        // attached float menu, the paid switches set through static calls, and the server's data.
        ControlUI.getInstance().dismiss();
        PlatformManager.getInstance().removeFloatMenu();
        PayTask.setPaidForTest(false);
        WXAPIFactory.setPaidForTest(false);
        SdkServer.reset();
    }

    /** The game's listener on the channel SDK, from now on alone in events: "fail code", "paid orderId". */
    public static void listen(List<String> events) {
        // Clearing first makes events indexes in assertions count from the first channel result.
        events.clear();
        QuanoNorChannelSDK.getInstance().sgSetListener(new QuanoNorChannelListener() {
            public void onInit() { }
            public void onLoginResult(LoginResult r) { }
            public void onEnterGameResult() { }
            public void onLogout() { }
            // Both onResult overloads add the same entry, so events cannot show which one fired.
            public void onPayResult(String orderId, boolean wb) { events.add("paid " + orderId); }
            public void onResult(int code, String msg, boolean wb) { events.add("fail " + code); }
            public void onResult(int code, String msg) { events.add("fail " + code); }
        });
    }

    /** An order from the stand-in server, in a PayParam filled as QuanoNorSDK.pay fills it. */
    public static PayParam order(int yuan) throws Exception {
        // Uses the logged-in user's id, so loggedIn must have run first.
        int user = SGSDK.getInstance().getUToken().getUserID();
        // money is yuan times 100: order(6) sends money=600. The reply's data object supplies
        // orderID, payUrl, coin, version and activitiesDataJson.
        String reply = new String(new URL("http://www.game-vendor.example:8080/u8server/pay/getOrderIDV2?userID=" + user
                + "&money=" + yuan * 100).openStream().readAllBytes(), UTF_8);
        JSONObject data = new JSONObject(reply).getJSONObject("data");
        PayParam p = new PayParam();
        p.setUid("" + user);
        p.setAppid("1");
        p.setProductName("钻石");
        p.setPrice("" + yuan);
        p.setOrderId(data.getString("orderID"));
        p.setPayUrl(data.getString("payUrl"));
        p.setCoin("" + data.getInt("coin"));
        p.setVersion(data.getString("version"));
        p.setActivitiesDataJson(data.getString("activitiesDataJson"));
        return p;
    }

    public static <T extends Dialog> T shown(Class<T> type) {
        // Waits until the latest dialog is both of the type and showing, so a dismissed dialog of
        // that type does not count, nor does one lying under a newer dialog.
        TestSupport.waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return type.cast(ShadowDialog.getLatestDialog());
    }

    /** The first view under v (depth first) that matches. */
    public static View find(View v, Predicate<View> match) {
        // Pre-order search that returns null when nothing in the subtree matches.
        if (match.test(v)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first TextView in the dialog whose text starts with prefix. */
    public static TextView text(Dialog d, String prefix) {
        // A prefix match lets labels with text after the prefix, such as the 玩币 row, be found.
        return (TextView) find(d.getWindow().getDecorView(),
                v -> v instanceof TextView && ((TextView) v).getText().toString().startsWith(prefix));
    }

    /** PayDialog's row of Alipay icon, "立即充值" button and WeChat icon. */
    public static ViewGroup payRow(Dialog d) {
        return (ViewGroup) text(d, "立即充值").getParent();
    }

    private Intent nextStarted() {
        // A one-element array lets the lambda keep the intent it polled. getNextStartedActivity
        // removes the intent it returns, so the value from the non-null call has to be kept.
        Intent[] next = new Intent[1];
        TestSupport.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Pays 6 through the platform API and taps child 0 of the pay row, the Alipay icon. The result
     * arrives later as a "pay" event.
     */
    private void gamePayWithAlipay() {
        PayParams params = new PayParams();
        params.setPrice(6);
        QuanoNorPlatform.getInstance().pay(activity, params);
        payRow(shown(PayDialog.class)).getChildAt(0).performClick();
    }

    @Test
    public void unpaidAlipayReportsFailure() {
        gamePayWithAlipay();
        // The paid switch is still false from cleanUp, so Alipay reports unpaid and the platform
        // listener gets code 11.
        TestSupport.waitFor(() -> events.contains("pay 11"));
        // an order request lost on the network fails the same way
        events.clear();
        // Only the next request on that path fails, so in this round it is the order request that
        // fails, not the payment.
        SdkServer.setFailNext("/sdkserver/pay/getOrderID");
        gamePayWithAlipay();
        TestSupport.waitFor(() -> events.contains("pay 11"));
    }

    @Test
    public void wechatIconSendsThePayReqAndTheEntryActivityReports() throws Exception {
        listen(events);
        // An unpaid round, then a paid one. In each round the WeChat entry activity is built from
        // the intent the SDK started, and the result comes from its create().
        for (boolean paid : new boolean[] {false, true}) {
            WXAPIFactory.setPaidForTest(paid);
            QuanoNorChannelSDK.getInstance().sgPay(activity, order(6));
            payRow(shown(PayDialog.class)).getChildAt(2).performClick();
            Robolectric.buildActivity(WXPayEntryActivity.class, nextStarted()).create();
        }
        // The unpaid round gives fail -3, then the paid round gives paid with an order id.
        assertEquals("fail -3", events.get(0));
        assertTrue(events.get(1).startsWith("paid "));
    }

    @Test
    public void coinsPayThroughTheTwoServerCalls() throws Exception {
        listen(events);
        SdkServer.setCoins(SGSDK.getInstance().getUToken().getUserID(), 600);
        // All five orders are fetched up front; again takes first's order id, so it pays an order
        // that is already paid.
        PayParam first = order(6), second = order(6), lost = order(6), lostPay = order(6), again = order(6);
        again.setOrderId(first.getOrderId());
        // lose[i] goes with orders[i]: null fails nothing, the third entry loses the order-id
        // request and the fourth loses the coin pay request.
        String[] lose = {null, null, "/sdkserver/pay/getOrderID", "/coinPay", null};
        PayParam[] orders = {first, second, lost, lostPay, again};
        for (int i = 0; i < orders.length; i++) {
            SdkServer.setFailNext(lose[i]);
            QuanoNorChannelSDK.getInstance().sgPay(activity, orders[i]);
            // The coin row is chosen by clicking the parent of its 玩币 共6.0玩币 label, and 立即充值 is
            // then pressed.
            PayDialog dialog = shown(PayDialog.class);
            ((View) text(dialog, "玩币 共6.0玩币").getParent()).performClick();
            // The size before the pay lets the wait end on this order's result alone.
            final int before = events.size();
            text(dialog, "立即充值").performClick();
            // Moves the looper clock one second so main-thread tasks posted with a delay run,
            // which waitFor's wall-clock polling never does.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            TestSupport.waitFor(() -> events.size() > before);
        }
        // the first payment spent the 600 coins, so the second is refused; requests lost on the network
        // and the paid order paid again fail, and the loading dialog goes
        assertEquals(Arrays.asList("paid " + first.getOrderId(), "fail -3", "fail -3", "fail -3", "fail -3"), events);
        // The latest dialog is no longer showing after the last failed coin pay.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // the paid order paid again by Alipay fails too
        again = order(6);
        again.setOrderId(first.getOrderId());
        QuanoNorChannelSDK.getInstance().sgPay(activity, again);
        // Child 0 of the pay row is the Alipay icon.
        payRow(shown(PayDialog.class)).getChildAt(0).performClick();
        // Six entries: the five coin results, then this one.
        TestSupport.waitFor(() -> events.size() == 6);
        assertEquals("fail -3", events.get(5));
    }

    @Test
    public void userCentrePayReportsToThePageAndTheNextGamePayToTheGame() {
        // Taken before the user centre opens, so its visibility can be checked again after the
        // popup later.
        FloatMenu menu = TestSupport.floatMenu();
        ActivityController<UserActivity> opened = openUserCentre();
        UserActivity centre = opened.get();
        // Pay results inside the user centre are seen only through the JavaScript the SDK
        // evaluates in this WebView, matched on the "{state: 0" or "{state: 1" text.
        ShadowWebView page = shadowOf((WebView) find(centre.getWindow().getDecorView(), v -> v instanceof WebView));

        h5Pay(centre, 0);
        // The paid switch is false from cleanUp, so Alipay reports state 0 to the page.
        TestSupport.waitFor(() -> page.getLastEvaluatedJavascript().contains("{state: 0"));
        PayTask.setPaidForTest(true);
        h5Pay(centre, 0);
        TestSupport.waitFor(() -> page.getLastEvaluatedJavascript().contains("{state: 1"));
        // closing the dialog
        ((ViewGroup) text(h5Pay(centre, -1), "游戏充值").getParent()).getChildAt(2).performClick();
        // The -1 tap only shows the dialog; child 2 beside the 游戏充值 title is clicked, and the page
        // gets state 0.
        TestSupport.waitFor(() -> page.getLastEvaluatedJavascript().contains("{state: 0"));
        // a paid WeChat recharge is the user centre's own: the game hears nothing of it
        events.clear();
        // WXAPIFactory's paid switch makes the WeChat pay below succeed; it reaches the page
        // through the entry activity built from the next started intent.
        WXAPIFactory.setPaidForTest(true);
        h5Pay(centre, 1);
        Robolectric.buildActivity(WXPayEntryActivity.class, nextStarted()).create();
        TestSupport.waitFor(() -> page.getLastEvaluatedJavascript().contains("{state: 1"));
        // An extra idle lets any late game callback land before events is checked as empty.
        TestSupport.idle();
        assertTrue(events.isEmpty());

        // once the user centre has closed and the game resumed, the logo comes back after each popup
        opened.destroy();
        // UserActivity is destroyed and the game resumed through SGSDK; a logo tap then opens a
        // popup, and dismissing it must bring the menu back to VISIBLE.
        SGSDK.getInstance().onResume();
        menu.getChildAt(0).performClick();
        shadowOf(activity.getApplication()).getLatestPopupWindow().dismiss();
        TestSupport.idle();
        assertEquals(View.VISIBLE, menu.getVisibility());

        // a paid game pay after the WeChat recharge still reaches the game
        gamePayWithAlipay();
        // PayTask's paid switch is still true from above, so this Alipay pay ends with code 10.
        TestSupport.waitFor(() -> events.contains("pay 10"));
    }

    @Test
    public void userCentreOrdersLostOrRefusedEndInAResult() throws Exception {
        ActivityController<UserActivity> opened = openUserCentre();
        UserActivity centre = opened.get();
        ShadowWebView page = shadowOf((WebView) find(centre.getWindow().getDecorView(), v -> v instanceof WebView));
        // the user centre's order request lost on the network
        SdkServer.setFailNext("/u8server/pay/getOrderID");
        centre.h5Pay("6");
        TestSupport.waitFor(() -> ShadowToast.showedToast("订单获取出错"));
        // Alipay's order request lost on the network, then refused for an order the pay server no longer has
        SdkServer.setFailNext("/sdkserver/pay/getOrderID");
        // This round loses the Alipay order request and gets state 0; the next one, with the paid
        // switch on, gets state 1.
        h5Pay(centre, 0);
        TestSupport.waitFor(() -> page.getLastEvaluatedJavascript().contains("{state: 0"));
        PayTask.setPaidForTest(true);
        h5Pay(centre, 0);
        TestSupport.waitFor(() -> page.getLastEvaluatedJavascript().contains("{state: 1"));
        // The dialog is only shown, then the server is reset so its order no longer exists.
        // Tapping Alipay with the paid switch still on now ends in state 0.
        H5PayDialog dialog = h5Pay(centre, -1);
        SdkServer.reset();
        tap(dialog, 0);
        TestSupport.waitFor(() -> page.getLastEvaluatedJavascript().contains("{state: 0"));

        // once closed, the user centre shows no later pay result
        opened.destroy();
        // UserActivity is already destroyed, so this paid WeChat game pay must reach only the
        // channel listener and show no toast.
        listen(events);
        WXAPIFactory.setPaidForTest(true);
        ShadowToast.reset();
        QuanoNorChannelSDK.getInstance().sgPay(activity, order(6));
        payRow(shown(PayDialog.class)).getChildAt(2).performClick();
        Robolectric.buildActivity(WXPayEntryActivity.class, nextStarted()).create();
        // Waits for the game's result first, so the toast count is read after the pay has
        // finished.
        TestSupport.waitFor(() -> !events.isEmpty());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    /** The float logo opens the user centre, whose recharge button opens UserActivity. */
    private ActivityController<UserActivity> openUserCentre() {
        // Taps the logo, then calls userCentre with the recharge page URL; UserActivity is built
        // and set up from the intent this starts.
        FloatMenu menu = TestSupport.floatMenu();
        menu.getChildAt(0).performClick();
        menu.userCentre("https://www.sdkserver.example/sdkPay/userCenter/recharge.html");
        return Robolectric.buildActivity(UserActivity.class, nextStarted()).setup();
    }

    /** The page's android.h5Pay("6"), then a tap on H5PayDialog's icon. */
    private H5PayDialog h5Pay(UserActivity centre, int icon) {
        centre.h5Pay("6");
        return tap(shown(H5PayDialog.class), icon);
    }

    /** A tap on H5PayDialog's icon (0 Alipay, 1 WeChat, -1 none). */
    private static H5PayDialog tap(H5PayDialog dialog, int icon) {
        if (icon >= 0) {
            // Depends on the layout: the grandparent of the 请选择支付方式 label holds the rows, and row
            // 2 holds the icons in index order.
            ViewGroup rows = (ViewGroup) text(dialog, "请选择支付方式").getParent().getParent();
            ((ViewGroup) rows.getChildAt(2)).getChildAt(icon).performClick();
        }
        return dialog;
    }
}
