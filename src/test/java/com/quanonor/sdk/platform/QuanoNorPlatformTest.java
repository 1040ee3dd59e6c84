package com.quanonor.sdk.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.quanonor.sdk.PayParams;
import com.quanonor.sdk.SGSDK;
import com.quanonor.sdk.UserExtraData;
import com.quanonor.sdk.impl.SimpleDefaultPay;
import com.quanonor.sdk.service.SubmitExtraDataService;
import com.quanonor.sdk.verify.UToken;
import com.quanonor.xxby.TestSupport;
import com.quanonor.xxby.inner.ui.floatmenu.FloatMenuManager;
import com.quanonor.xxby.inner.ui.floatmenu.FloatMenuService;
import com.quanonor.xxby.inner.ui.login.LoginDialog;
import com.quanonor.xxby.inner.ui.login.PayDialog;
import com.quanonor.xxby.inner.utils.AppConfig;
import com.quanonor.xxby.inner.utils.DeviceInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import standin.server.SdkServer;

/** The game's jobs through QuanoNorPlatform, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class QuanoNorPlatformTest {

    private final List<String> events = new ArrayList<>();
    private UToken token;
    private Activity activity;
    private FloatMenuService menuService;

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
        AppConfig.paySucceeded = false;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // a user logged in by an earlier test brings the float menu back when init's dialog closes
        menuService = Robolectric.buildService(FloatMenuService.class).create().get();
        shadowOf(activity.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(activity, FloatMenuService.class), menuService.onBind(null));
        QuanoNorPlatform.getInstance().init(activity, listener);
        TestSupport.waitFor(() -> !events.isEmpty());
    }

    @After
    public void tearDown() {
        PayTask.setPaidForTest(false);
        AppConfig.paySucceeded = false;
        FloatMenuManager.getInstance().release();
    }

    /** Logs a new guest account in through the LoginDialog that login() shows. */
    private void login() throws Exception {
        String account = "tsdk" + System.nanoTime();
        TestSupport.registerAccount(account, "pw123456");
        DeviceInfo.savePreference(activity, "isShow", "1");
        QuanoNorPlatform.getInstance().login(activity);
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof LoginDialog);
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<EditText> edits = views(root, EditText.class);
        edits.get(0).setText(account);
        edits.get(1).setText("pw123456");
        withText(root, "登录").performClick();
        TestSupport.waitFor(() -> events.contains("login 4"));
    }

    private static PayParams payParams(int yuan) {
        PayParams params = new PayParams();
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

    public static <T extends View> List<T> views(View v, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(v)) {
            out.add(type.cast(v));
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.addAll(views(((ViewGroup) v).getChildAt(i), type));
        }
        return out;
    }

    public static TextView withText(View root, String text) {
        for (TextView tv : views(root, TextView.class)) {
            if (text.equals(tv.getText().toString())) {
                return tv;
            }
        }
        throw new AssertionError("no view shows " + text);
    }

    @Test
    public void initReportsSuccessOnce() {
        TestSupport.idle();
        assertEquals(List.of("init 1"), events);
    }

    @Test
    public void loginReportsTheUsersToken() throws Exception {
        login();
        assertTrue(token.getUserID() >= 10001);
        assertEquals("" + token.getUserID(), token.getSdkUserID());
        assertFalse(token.getToken().isEmpty());
        assertSame(token, SGSDK.getInstance().getUToken());
    }

    @Test
    public void payCompletesTheOrderShowsThePayScreenAndReportsThePayment() throws Exception {
        login();
        SdkServer.setCoins(token.getUserID(), 1234);
        QuanoNorPlatform.getInstance().pay(activity, payParams(6));
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PayDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        withText(root, "¥6.0元");
        withText(root, "玩币 共12.34玩币");
        PayTask.setPaidForTest(true);
        for (ImageView iv : views(root, ImageView.class)) {
            if (iv.hasOnClickListeners()) {
                iv.performClick(); // the first pay icon: Alipay
                break;
            }
        }
        TestSupport.waitFor(() -> events.contains("pay 10"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void payReportsFailureWhenTheOrderFailsOrIsRefused() throws Exception {
        login();
        SdkServer.setFailNext("/u8server/pay/getOrderID");
        QuanoNorPlatform.getInstance().pay(activity, payParams(6));
        TestSupport.waitFor(() -> events.contains("pay 11"));
        QuanoNorPlatform.getInstance().pay(activity, payParams(0)); // refused: state 0
        TestSupport.waitFor(() -> events.lastIndexOf("pay 11") != events.indexOf("pay 11"));
        assertFalse(ShadowDialog.getLatestDialog() instanceof PayDialog);
    }

    @Test
    public void logoutReportsAndRemovesTheFloatMenu() throws Exception {
        login();
        assertTrue(ReflectionHelpers.getField(menuService, "floatMenu") != null);
        QuanoNorPlatform.getInstance().logout();
        TestSupport.waitFor(() -> events.contains("logout"));
        assertEquals("登出成功", ShadowToast.getTextOfLatestToast());
        assertNull(ReflectionHelpers.getField(menuService, "floatMenu"));
    }

    @Test
    public void exitGoesToTheGameWhenThePluginCannotExit() {
        QuanoNorPlatform.getInstance().exitSDK(() -> events.add("exit"));
        assertEquals(List.of("init 1", "exit"), events);
    }

    @Test
    public void simpleDefaultPayOnlyShowsItsToast() {
        new SimpleDefaultPay().pay(payParams(6));
        assertEquals("调用[支付接口]接口成功，PayParams中的参数，除了extension，其他的请都赋值，最后还需要经过打包工具来打出最终的渠道包",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void submitExtraDataStartsTheServiceThatUpdatesTheUser() throws Exception {
        login();
        UserExtraData data = new UserExtraData();
        data.setDataType(3);
        data.setRoleID("r1");
        data.setServerID(1);
        shadowOf(activity).clearStartedServices();
        QuanoNorPlatform.getInstance().submitExtraData(data);
        Intent started = shadowOf(activity).getNextStartedService();
        assertEquals(SubmitExtraDataService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(SubmitExtraDataService.class, started).create().get().updateUser();
        assertEquals("{\"channelUserID\":\"" + token.getUserID() + "\",\"appID\":\"1\",\"channelID\":\"1\"}",
                SdkServer.lastUpdateUser());
    }

    @Test
    public void lifecycleHidesShowsAndRemovesTheFloatMenu() throws Exception {
        login();
        View menu = ReflectionHelpers.getField(menuService, "floatMenu");
        assertEquals(View.VISIBLE, menu.getVisibility());
        SGSDK.getInstance().onPause();
        assertEquals(View.GONE, menu.getVisibility());
        SGSDK.getInstance().onResume();
        assertEquals(View.VISIBLE, menu.getVisibility());
        SGSDK.getInstance().onDestroy();
        assertNull(ReflectionHelpers.getField(menuService, "floatMenu"));
    }
}
