/*
 * Robolectric tests for UserSystem, which drives the SDK from the engine's user-system calls and
 * reports each result to UserSystemCallback as an action, a status code and a message. setUp
 * starts the SdkServer, clears the callback's last action, and binds FloatMenuService so that
 * bindService resolves under Robolectric. tearDown clears the static Cocos2dxHelper delegates. The
 * tests follow the sequence initSDK, wait for init, then login. They wait on the callback's
 * lastAction before reading lastCode or lastMsg.
 */
package com.veltevio.jni.usersystem.implement;

import static com.quanonor.xxby.inner.pay.PayJobsTest.payRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.net.ConnectivityManager;

import com.quanonor.xxby.TestSupport;
import com.quanonor.xxby.inner.ui.floatmenu.FloatMenuService;
import com.quanonor.xxby.inner.ui.login.LoginDialog;
import com.quanonor.xxby.inner.ui.login.PayDialog;
import com.quanonor.xxby.inner.utils.DeviceInfo;
import com.veltevio.jni.usersystem.UserSystemCallback;
import com.veltevio.jni.usersystem.UserSystemConfig.ProductInfo;
import com.veltevio.jni.usersystem.UserSystemConfig.USAction;
import com.veltevio.jni.usersystem.UserSystemConfig.USPayType;
import com.veltevio.jni.usersystem.UserSystemConfig.USStatusCode;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.server.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class UserSystemTest {

    private final UserSystemCallback engine = UserSystemCallback.getInstance();
    private Activity activity;
    private UserSystem us;

    @Before
    public void setUp() {
        SdkServer.ensureStarted();
        // Without this reset, an action left by an earlier test could satisfy awaitEngine at once.
        engine.lastAction = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Application app = RuntimeEnvironment.getApplication();
        // Any bindService for FloatMenuService gets this set-up service's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FloatMenuService.class),
                Robolectric.setupService(FloatMenuService.class).onBind(null));
        us = new UserSystem();
        us.setActivity(activity);
    }

    @After
    public void tearDown() {
        Cocos2dxHelper.setPushDelegate(null);
        Cocos2dxHelper.setAppDelegate(null);
    }

    private void initAndShowLogin() {
        us.initSDK();
        // login is called only after InitListener reports init.
        TestSupport.waitFor(() -> InitListener.getInstance().isInit());
        us.login();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof LoginDialog);
    }

    private void awaitEngine(USAction action) {
        // Compares by reference, which is enough for enum constants; the callback writes
        // lastAction when a result arrives.
        TestSupport.waitFor(() -> engine.lastAction == action);
    }

    @Test
    public void userSystemLoginPurchaseLogoutExit() throws Exception {
        initAndShowLogin();
        assertEquals(0, ShadowToast.shownToastCount());
        // The nanoTime suffix gives a new account name, so the registration does not collide with
        // an account registered earlier.
        String id = "thostus" + System.nanoTime() % 1000000000L;
        TestSupport.registerAccount(id, "pw123456");
        DeviceInfo.savePreference(activity, "isShow", "1");
        TestSupport.typeLogin(id, "pw123456");
        awaitEngine(USAction.kActionLogin);
        assertEquals(USStatusCode.kStatusSuccess, engine.lastCode);
        JSONObject user = new JSONObject(engine.lastMsg);
        // The engine's login message is JSON: uid all digits, user_name the literal userName, a
        // non-empty session_id, and fixed channel and game ids.
        assertTrue(user.getString("uid").matches("\\d+"));
        assertEquals("userName", user.getString("user_name"));
        assertTrue(user.getString("session_id").length() > 0);
        assertEquals("quanonor", user.getString("channel_id"));
        assertEquals("quanonor", user.getString("game_channel_id"));
        assertEquals("1", user.getString("game_id"));
        assertEquals("union", user.getString("us_type"));

        // a channel's login answer without one of the fields the engine is given: the engine hears a failed login
        engine.lastAction = null;
        LoginListener.getInstance().onFinished(0, new JSONObject().put("uid", "1").put("user_name", "u").put("session_id", "s"));
        // onFinished reports at once here, so lastAction is checked without waiting.
        assertEquals(USAction.kActionLogin, engine.lastAction);
        assertEquals(USStatusCode.kStatusFail, engine.lastCode);

        // Alipay answers unpaid: the engine hears a failed purchase
        ProductInfo p = new ProductInfo();
        p.productId = "p1";
        p.productName = "元宝";
        p.productDesc = "60元宝";
        p.price = 600;
        p.count = 1;
        p.orderId = "cp1";
        us.purchase(p, USPayType.kPayTypeChannel);
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PayDialog);
        // The first child of the pay row is tapped, and the purchase result then arrives as
        // kActionPurchase.
        payRow(ShadowDialog.getLatestDialog()).getChildAt(0).performClick();
        awaitEngine(USAction.kActionPurchase);
        assertEquals(USStatusCode.kStatusFail, engine.lastCode);

        us.logout();
        awaitEngine(USAction.kActionLogout);
        assertEquals(USStatusCode.kStatusSuccess, engine.lastCode);

        final List<String> delegates = new ArrayList<>();
        // The two delegates record the order in which exit calls them.
        Cocos2dxHelper.setPushDelegate(() -> delegates.add("switchToBackstage"));
        Cocos2dxHelper.setAppDelegate(() -> delegates.add("beforeDestroy"));
        us.exit();
        TestSupport.idle();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要退出游戏吗?", shadowOf(ask).getMessage().toString());
        assertEquals("退出游戏", ask.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        // The negative button is the one that exits; pressing it calls the push delegate before
        // the app delegate and finishes the activity.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestSupport.idle();
        assertEquals(List.of("switchToBackstage", "beforeDestroy"), delegates);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loginWithoutNetworkToastsFirst() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the login path toasts before anything else.
        shadowOf(cm).setActiveNetworkInfo(null);
        initAndShowLogin();
        assertEquals("网络不可用，请检查网络连接", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateAsksThenDownloadsAndRejectsBadUrl() {
        // A string that does not parse as a URL is refused with a toast.
        us.update("not a url");
        assertEquals("更新地址错误", ShadowToast.getTextOfLatestToast());

        us.update("http://www.sdkserver.example/game.apk");
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("检测到新版本，是否立即更新？", shadowOf(ask).getMessage().toString());
        // The download is queued only after the positive button: one request carrying the given
        // URL.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(dm).getRequestCount());
        assertEquals("http://www.sdkserver.example/game.apk", shadowOf(shadowOf(dm).getRequest(0)).getUri().toString());
    }
}
