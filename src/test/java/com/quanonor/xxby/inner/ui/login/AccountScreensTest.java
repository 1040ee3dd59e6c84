/*
 * Robolectric tests of the account dialogs opened by sgLogin, run against SdkServer: login,
 * one-key and phone registration, password reset and guest phone binding. setUp logs out any
 * earlier session, binds FloatMenuService, inits SGSDK and waits for the channel's onInit; from
 * then on each onLoginResult adds a "login uuid token" entry to events. The helpers work on the
 * latest dialog: field finds an EditText by its hint, type and click fill or press a view by hint
 * or label and then idle, and until adds the shown dialog and last toast to a timeout. post calls
 * the account API directly to check what the server stored.
 */
package com.quanonor.xxby.inner.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanonor.sdk.SGSDK;
import com.quanonor.xxby.QuanoNorChannelListener;
import com.quanonor.xxby.QuanoNorChannelSDK;
import com.quanonor.xxby.TestSupport;
import com.quanonor.xxby.inner.base.LoginResult;
import com.quanonor.xxby.inner.platform.ControlUI;
import com.quanonor.xxby.inner.platform.PlatformManager;
import com.quanonor.xxby.inner.ui.dialog.NoticeDialog;
import com.quanonor.xxby.inner.ui.floatmenu.FloatMenuService;
import com.quanonor.xxby.inner.utils.AppConfig;
import com.quanonor.xxby.inner.utils.DeviceInfo;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.SdkServer;

/** The account screens, each job from the game's sgLogin() against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    private final List<String> events = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        SdkServer.ensureStarted();
        SdkServer.reset();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FloatMenuService.class),
                Robolectric.setupService(FloatMenuService.class).onBind(null));
        // Ends any session from an earlier test before SGSDK is initialised again.
        PlatformManager.getInstance().logout();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SGSDK.getInstance().init(activity);
        QuanoNorChannelSDK.getInstance().sgSetListener(new QuanoNorChannelListener() {
            public void onInit() { events.add("init"); }
            // uuid and token are separated by spaces; loggedIn().split(" ") depends on neither of
            // them containing a space.
            public void onLoginResult(LoginResult r) { events.add("login " + r.getUuid() + " " + r.getToken()); }
            public void onEnterGameResult() { }
            public void onPayResult(String msg, boolean succ) { }
            public void onLogout() { }
            public void onResult(int code, String msg, boolean succ) { }
            public void onResult(int code, String msg) { }
        });
        until(() -> events.contains("init"));
    }

    @After
    public void tearDown() {
        // a dialog or float menu left would fail to go in the next test's looper
        ControlUI.getInstance().dismiss();
        PlatformManager.getInstance().removeFloatMenu();
        // Turns the notice off again, since guestLaterIsRememberedAndFinishesLogin turns it on.
        SdkServer.setNoticeShown(false);
    }

    @Test
    public void loginTakesAccountAndPasswordAndRemembersIt() throws Exception {
        TestSupport.registerAccount("tacc01", "pass01");
        // With isShow at "1" the login ends without the binding tip; guestBindsPhoneFromTheTip
        // leaves it unset and gets the tip.
        DeviceInfo.savePreference(activity, "isShow", "1");
        login("tacc01", "pass01");
        until(() -> loggedIn() != null);
        String[] login = loggedIn().split(" ");
        // The uuid from the callback must equal the UserId the server returns for the same account
        // and password.
        assertTrue(post("Login", "{\"LoginID\":\"tacc01\",\"Password\":\"pass01\"}").contains("\"UserId\":\"" + login[1] + "\""));
        // The token must be 32 lowercase hex characters.
        assertTrue(login[2].matches("[0-9a-f]{32}"));
        assertTrue(TestSupport.floatMenu() != null);

        // Reopening the login screen must show the remembered account and password in its fields.
        QuanoNorChannelSDK.getInstance().sgLogin();
        assertTrue(shown().getWindow().getAttributes().width > 0); // sized by BaseDialog, not wrapping its content
        assertEquals("tacc01", field("账号").getText().toString());
        assertEquals("pass01", field("密码").getText().toString());
    }

    @Test
    public void loginRefusesEmptyFieldAndWrongPassword() throws Exception {
        TestSupport.registerAccount("tacc02", "pass02");
        QuanoNorChannelSDK.getInstance().sgLogin();
        Dialog first = shown();
        type("账号", "tacc02");
        click("登录");
        // An empty password is refused on the device: a toast, and the same dialog stays.
        assertEquals("账号或密码不能为空！", ShadowToast.getTextOfLatestToast());
        assertSame(first, shown());

        type("密码", "wrong");
        click("登录");
        // A wrong password brings a new LoginDialog instance once the server has answered.
        until(() -> shown() != first && shown() instanceof LoginDialog);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(loggedIn());
    }

    @Test
    public void oneKeyRegistrationSavesPictureRegistersAndLogsIn() {
        DeviceInfo.savePreference(activity, "isShow", "1");
        QuanoNorChannelSDK.getInstance().sgLogin();
        // The first clickable ImageView on the login screen opens one-key registration.
        clickables(ImageView.class).get(0).performClick();
        TestSupport.idle();
        assertTrue(shown() instanceof RegDialog);
        String acc = field("账号").getText().toString();
        String psd = field("密码").getText().toString();
        // The generated account and password must both be non-empty and differ.
        assertFalse(acc.isEmpty() || psd.isEmpty() || acc.equals(psd));
        type("密码", acc);
        click("注册并登录");
        // An equal account and password are refused before any request is made.
        assertEquals("账号和密码不能一样！", ShadowToast.getTextOfLatestToast());
        type("密码", psd);
        // Deleting the screenshot first means a non-empty file after the click shows the SDK saved
        // the picture during registration.
        new File(AppConfig.SCREENSHOT_PATH).delete();
        click("注册并登录");
        assertTrue(new File(AppConfig.SCREENSHOT_PATH).length() > 0);
        until(() -> loggedIn() != null);
        assertTrue(post("Login", "{\"LoginID\":\"" + acc + "\",\"Password\":\"" + psd + "\"}").contains("\"OperateCode\":0"));
    }

    @Test
    public void refusedOneKeyRegistrationReopensWithTheSameAccount() throws Exception {
        QuanoNorChannelSDK.getInstance().sgLogin();
        clickables(ImageView.class).get(0).performClick();
        TestSupport.idle();
        Dialog reg = shown();
        String acc = field("账号").getText().toString();
        // Registering the generated account first makes the SDK's own registration be refused.
        TestSupport.registerAccount(acc, "taken123");
        click("注册并登录");
        // A new RegDialog must open with the same account, no screenshot and no login.
        until(() -> shown() instanceof RegDialog && shown() != reg);
        assertEquals(acc, field("账号").getText().toString());
        assertFalse(new File(AppConfig.SCREENSHOT_PATH).exists());
        assertNull(loggedIn());
    }

    @Test
    public void oneKeyRegistrationOffTheNetworkReopensTheForm() {
        QuanoNorChannelSDK.getInstance().sgLogin();
        clickables(ImageView.class).get(0).performClick();
        TestSupport.idle();
        Dialog reg = shown();
        String acc = field("账号").getText().toString();
        ProxySelector direct = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() { // the account server is reached through a closed port
            public List<Proxy> select(URI uri) {
                // Only that host is sent to localhost port 9, where the connection fails; other
                // hosts go through the previous selector.
                return "www.sdkserver.example".equals(uri.getHost())
                        ? List.of(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 9))) : direct.select(uri);
            }

            public void connectFailed(URI uri, SocketAddress address, IOException e) { }
        });
        try {
            click("注册并登录");
            until(() -> shown() instanceof RegDialog && shown() != reg);
        } finally {
            // Restored in finally so a timeout does not leave later tests behind the closed port.
            ProxySelector.setDefault(direct);
        }
        assertEquals("注册超时，请重试", ShadowToast.getTextOfLatestToast());
        assertEquals(acc, field("账号").getText().toString());
        assertNull(loggedIn());
    }

    @Test
    public void phoneRegistrationNeedsTheServersCaptcha() {
        QuanoNorChannelSDK.getInstance().sgLogin();
        click("手机注册");
        assertTrue(shown() instanceof RegPhoneDialog);
        type("手机号码", "13800000003");
        String captcha = captcha("13800000003");
        // Picks a code sure to differ from the server's: 111111 when the real one is 000000,
        // otherwise 000000.
        type("验证码", captcha.equals("000000") ? "111111" : "000000");
        type("密码", "phone03");
        click("注册并登录");
        until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shown() instanceof RegPhoneDialog);

        type("验证码", captcha);
        click("注册并登录");
        until(() -> loggedIn() != null);
        assertTrue(post("Login", "{\"LoginID\":\"13800000003\",\"Password\":\"phone03\"}").contains("\"UserId\":\"" + loggedIn().split(" ")[1] + "\""));
    }

    @Test
    public void passwordResetByPhoneCaptcha() {
        String phone = "13800000004";
        // Registers the phone account on the server directly, using the captcha SdkServer
        // recorded, with no screens involved.
        post("PhoneRegisterCaptcha", "{\"PhoneNo\":\"" + phone + "\"}");
        post("PhoneRegisterNow", "{\"PhoneNo\":\"" + phone + "\",\"Captcha\":\"" + SdkServer.lastCaptcha(phone) + "\",\"Password\":\"old04\"}");
        QuanoNorChannelSDK.getInstance().sgLogin();
        // The second clickable ImageView on the login screen opens ForgetDialog.
        clickables(ImageView.class).get(1).performClick();
        TestSupport.idle();
        assertTrue(shown() instanceof ForgetDialog);
        type("账号", phone);
        type("手机号码", phone);
        type("验证码", captcha(phone));
        click("下一步");
        until(() -> shown() instanceof ResetPassDialog);
        type("新密码", "new04");
        // A confirmation that does not match is refused by a toast before anything is sent.
        type("确认新密码", "new05");
        click("确定");
        assertEquals("两次输入的密码不一致！", ShadowToast.getTextOfLatestToast());
        type("确认新密码", "new04");
        click("确定");
        until(() -> shown() instanceof LoginDialog);
        assertEquals("密码重置成功，请重新登录", ShadowToast.getTextOfLatestToast());
        login(phone, "new04");
        until(() -> loggedIn() != null);
    }

    @Test
    public void guestBindsPhoneFromTheTip() throws Exception {
        TestSupport.registerAccount("tacc05", "pass05");
        login("tacc05", "pass05");
        // With isShow unset, a guest login stops at BindingTipDialog and gives no login result
        // yet.
        until(() -> shown() instanceof BindingTipDialog);
        assertNull(loggedIn());
        click("立即绑定");
        assertTrue(shown() instanceof BindingDialog);
        type("手机号码", "13800000005");
        type("验证码", captcha("13800000005"));
        click("立即绑定");
        until(() -> loggedIn() != null);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // After binding, the server no longer reports the account as a guest.
        assertTrue(post("Login", "{\"LoginID\":\"tacc05\",\"Password\":\"pass05\"}").contains("\"IsGuest\":false"));
    }

    @Test
    public void guestLaterIsRememberedAndFinishesLogin() throws Exception {
        SdkServer.setNoticeShown(true);
        TestSupport.registerAccount("tacc06", "pass06");
        login("tacc06", "pass06");
        until(() -> shown() instanceof BindingTipDialog);
        click("以后再说");
        until(() -> shown() instanceof NoticeDialog);
        assertTrue(loggedIn() != null && TestSupport.floatMenu() != null);
        // 以后再说 stores isShow as "1", so the second login below finishes without the tip.
        assertEquals("1", DeviceInfo.getPreference(activity, "isShow", ""));

        // Cleared so the second login must add a login entry of its own.
        events.clear();
        login("tacc06", "pass06");
        until(() -> loggedIn() != null);
    }

    private static void until(BooleanSupplier c) {
        try {
            TestSupport.waitFor(c);
        } catch (AssertionError e) {
            // Rethrows with the latest dialog and toast, so a timeout shows the screen the flow
            // stopped on.
            throw new AssertionError("showing " + shown() + ", last toast " + ShadowToast.getTextOfLatestToast(), e);
        }
    }

    /** Asks for a captcha with the screen's button and reads the one the server sent to the phone. */
    private static String captcha(String phone) {
        // click idles once; until then waits for the toast that follows the server's reply.
        click("获取验证码");
        until(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        return SdkServer.lastCaptcha(phone);
    }

    private void login(String acc, String psd) {
        QuanoNorChannelSDK.getInstance().sgLogin();
        type("账号", acc);
        type("密码", psd);
        click("登录");
    }

    /**
     * The first login entry in events, or null if there is none.
     */
    private String loggedIn() {
        for (String e : events) {
            if (e.startsWith("login ")) {
                return e;
            }
        }
        return null;
    }

    private static Dialog shown() {
        return ShadowDialog.getLatestDialog();
    }

    private static <T extends View> List<T> clickables(Class<T> type) {
        List<T> found = new ArrayList<>();
        for (T v : TestSupport.views(shown().getWindow().getDecorView(), type)) {
            // Only views with click listeners count, so labels and decorative images are skipped
            // and get(0) and get(1) count clickable views only.
            if (v.hasOnClickListeners()) {
                found.add(v);
            }
        }
        return found;
    }

    private static EditText field(String hint) {
        for (EditText et : TestSupport.views(shown().getWindow().getDecorView(), EditText.class)) {
            // String.valueOf turns a missing hint into "null", which never matches the hints used
            // here.
            if (hint.equals(String.valueOf(et.getHint()))) {
                return et;
            }
        }
        throw new AssertionError("no field " + hint + " on " + shown());
    }

    private static void type(String hint, String text) {
        field(hint).setText(text);
    }

    private static void click(String text) {
        for (TextView tv : clickables(TextView.class)) {
            if (text.equals(tv.getText().toString())) {
                tv.performClick();
                // Idles once so screen changes and toasts made on the main thread are visible to
                // the caller; network results still need until.
                TestSupport.idle();
                return;
            }
        }
        throw new AssertionError("no button " + text + " on " + shown());
    }

    /** An account request straight to the stand-in server, as the SDK posts it. */
    private static String post(String route, String json) {
        Request request = new Request.Builder().url("http://www.sdkserver.example/sdk/Account/" + route)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // Returns the raw body whatever the status; any failure, including an IOException,
            // becomes an AssertionError.
            return response.body().string();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
