package prj.chameleon.quanonor;

import static org.junit.Assert.assertEquals;
import static com.quanonor.xxby.TestSupport.floatMenu;
import static com.quanonor.xxby.inner.pay.PayJobsTest.payRow;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.quanonor.sdk.service.SubmitExtraDataService;
import com.quanonor.xxby.TestSupport;
import com.quanonor.xxby.inner.ui.floatmenu.FloatMenuService;
import com.quanonor.xxby.inner.ui.login.LoginDialog;
import com.quanonor.xxby.inner.ui.login.PayDialog;
import com.quanonor.xxby.inner.utils.DeviceInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import prj.chameleon.channelapi.ChannelInterface;
import prj.chameleon.channelapi.IDispatcherCb;
import standin.server.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class QuanonorChannelAPITest {

    /**
     * code is a boxed Integer so that null can mean "no answer yet", which is what call and the
     * waits poll for; a later onFinished overwrites both fields.
     */
    static class Cb implements IDispatcherCb {
        Integer code;
        JSONObject data;

        @Override
        public void onFinished(int retCode, JSONObject json) {
            code = retCode;
            data = json;
        }
    }

    private Activity activity;

    @Before
    public void setUp() {
        SdkServer.ensureStarted();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric only hands a binder to bindService for a component registered here, so a
        // bindService for FloatMenuService receives the binder of a service Robolectric has
        // created.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FloatMenuService.class),
                Robolectric.setupService(FloatMenuService.class).onBind(null));
    }

    @After
    public void tearDown() {
        PayTask.setPaidForTest(false);
    }

    /**
     * Runs start, then waits until onFinished has set cb.code, and returns the same cb so callers
     * can read code inline; start must deliver its answer to this cb or the wait never ends.
     */
    private Cb call(Runnable start, Cb cb) {
        start.run();
        TestSupport.waitFor(() -> cb.code != null);
        return cb;
    }

    /** Init, then login through the SDK's own LoginDialog with a registered account. */
    private Cb initAndLogin() throws Exception {
        Cb cb = new Cb();
        assertEquals(0, (int) call(() -> ChannelInterface.init(activity, false, cb), cb).code);
        String id = "thost" + System.nanoTime() % 1000000000L;
        TestSupport.registerAccount(id, "pw123456");
        DeviceInfo.savePreference(activity, "isShow", "1");
        Cb login = new Cb();
        ChannelInterface.login(activity, login, null);
        // The LoginDialog opens asynchronously after login, so the credentials can only be typed
        // once it is the latest dialog.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof LoginDialog);
        TestSupport.typeLogin(id, "pw123456");
        TestSupport.waitFor(() -> login.code != null);
        return login;
    }

    @Test
    public void channelInitLoginPayLogoutExit() throws Exception {
        Cb login = initAndLogin();
        assertEquals(0, (int) login.code);
        assertTrue(login.data.getString("uid").matches("\\d+"));
        assertFalse(login.data.getString("session_id").isEmpty());
        assertEquals("quanonor", login.data.getString("channel"));

        // lifecycle: SGSDK hands pause/resume/destroy to the SDK, which hides, shows and removes its float menu
        TestSupport.waitFor(() -> floatMenu().getVisibility() == View.VISIBLE);
        ChannelInterface.onPause(activity);
        assertEquals(View.GONE, floatMenu().getVisibility());
        ChannelInterface.onResume(activity, null);
        assertEquals(View.VISIBLE, floatMenu().getVisibility());
        // After onDestroy, floatMenu() gives null, so this test does not touch the float menu
        // again.
        ChannelInterface.onDestroy(activity);
        assertNull(floatMenu());

        // 600 fen reach the pay dialog as 6 yuan; a paid Alipay answers 0
        PayTask.setPaidForTest(true);
        Cb pay = new Cb();
        // setPaidForTest(true) must come before buy, because the stub's payV2 reads the flag when
        // it answers ("9000" paid, otherwise "6001").
        ChannelInterface.buy(activity, "cp1", "r1", "role", "s1", "元宝", "p1", "60元宝", 1, 600, "", pay);
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PayDialog);
        PayDialog payDialog = (PayDialog) ShadowDialog.getLatestDialog();
        TestSupport.withText(payDialog.getWindow().getDecorView(), "¥6.0元");
        payRow(payDialog).getChildAt(0).performClick();
        TestSupport.waitFor(() -> pay.code != null);
        assertEquals(0, (int) pay.code);

        Cb logout = new Cb();
        assertEquals(22, (int) call(() -> ChannelInterface.logout(activity, logout), logout).code);
        Cb exit = new Cb();
        assertEquals(26, (int) call(() -> ChannelInterface.exit(activity, exit), exit).code);
    }

    @Test
    public void orderFailureAnswers11() throws Exception {
        initAndLogin();
        // Only the next request whose path contains this text answers HTTP 500, so later order
        // requests succeed again.
        SdkServer.setFailNext("/u8server/pay/getOrderID");
        Cb pay = new Cb();
        call(() -> ChannelInterface.charge(activity, "cp2", "r1", "role", "s1", "元宝", "60元宝", 10, 600, false, "", pay), pay);
        assertEquals(11, (int) pay.code);
        // A failed order must not go on to open the pay dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof PayDialog);
    }

    @Test
    public void uploadUserDataStartsTheUserUpdateForActionsOneToThree() throws Exception {
        String uid = initAndLogin().data.getString("uid");
        // Clears earlier starts (for example from login) so that only the starts caused by the
        // four uploads below are counted.
        shadowOf(activity).clearStartedServices();
        for (int action = 1; action <= 4; action++) {
            ChannelInterface.uploadUserData(activity, new JSONObject().put("action", action).put("roleID", "r1"));
        }
        // The first started intent is kept unchecked and reused at 148. The two that follow must
        // be SubmitExtraDataService and no fourth may follow, so exactly three starts come from
        // actions 1 to 4.
        Intent started = shadowOf(activity).getNextStartedService();
        for (int more = 0; more < 2; more++) {
            assertEquals(SubmitExtraDataService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
        }
        assertNull(shadowOf(activity).getNextStartedService());
        // Only create() runs, and updateUser is called directly, so the server sees exactly one
        // updateUser request from this step.
        ServiceController<SubmitExtraDataService> service = Robolectric.buildService(SubmitExtraDataService.class, started).create();
        service.get().updateUser();
        assertEquals("{\"channelUserID\":\"" + uid + "\",\"appID\":\"1\",\"channelID\":\"1\"}", SdkServer.lastUpdateUser());

        // however often it is started, the service keeps one 30-minute timer, and stops it when destroyed
        int before = timers();
        service.startCommand(0, 1).startCommand(0, 2).startCommand(0, 3);
        TestSupport.waitFor(() -> timers() > before);
        assertEquals(before + 1, timers());
        service.destroy();
        TestSupport.waitFor(() -> timers() == before);
    }

    /** Live threads running the update service's timer. */
    private static int timers() {
        // Counts matching stack frames, not threads, so a thread with two HandlerThread frames
        // counts twice; the total equals the number of timer threads only while each of them has
        // one such frame.
        int n = 0;
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().equals(SubmitExtraDataService.HandlerThread.class.getName())) {
                    n++;
                }
            }
        }
        return n;
    }
}
