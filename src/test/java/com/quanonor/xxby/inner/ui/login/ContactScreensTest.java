/*
 * Robolectric tests for the SDK's contact screens, its real-name form and the float menu's user
 * centre. setUp initialises the SDK on a fresh Activity with the login flag cleared. tearDown
 * resets the static password-login switch and dismisses whatever ControlUI shows, so singleton
 * state does not carry into the next test. The contact checks tap the QQ icon while faking the
 * package manager. The real-name checks type into the form and read the latest toast. The
 * float-menu test logs in through the pay tests' helper before opening the popup.
 */
package com.quanonor.xxby.inner.ui.login;

import static com.quanonor.xxby.TestSupport.floatMenu;
import static com.quanonor.xxby.TestSupport.idle;
import static com.quanonor.xxby.TestSupport.views;
import static com.quanonor.xxby.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.quanonor.xxby.QuanoNorChannelSDK;
import com.quanonor.xxby.inner.pay.PayJobsTest;
import com.quanonor.xxby.inner.platform.ControlUI;
import com.quanonor.xxby.inner.platform.PlatformManager;
import com.quanonor.xxby.inner.utils.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The contact screens and the real-name form; the float menu's user centre. */
@RunWith(RobolectricTestRunner.class)
public class ContactScreensTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        PlatformManager.getInstance().getGameContext().isLogged = false; // no session left by an earlier test
        QuanoNorChannelSDK.getInstance().sgSetListener(null);
        QuanoNorChannelSDK.getInstance().sgInital(activity, "1", "quanonor_app_key");
        // setUp goes on only once ControlUI shows nothing after initialising, so the dialog each
        // test opens is the latest one.
        waitFor(() -> !ControlUI.getInstance().isShowing());
    }

    @After
    public void tearDown() {
        // usePasswordLogin is static and one test sets it true; resetting it makes the back row of
        // later contact screens lead to LoginDialog again.
        AppConfig.usePasswordLogin = false;
        ControlUI.getInstance().dismiss();
    }

    /** The QQ icon: the one image on a contact screen that reacts to a tap. */
    private static void tapQq(Dialog dialog) {
        // Scans every ImageView under the dialog's decor view and clicks the first one with a
        // click listener; if none has one, the AssertionError fails the calling test.
        for (ImageView iv : views(dialog.getWindow().getDecorView(), ImageView.class)) {
            if (iv.hasOnClickListeners()) {
                iv.performClick();
                return;
            }
        }
        throw new AssertionError("no QQ icon");
    }

    private void assertQqIconOpensChatOnlyWithQq(Dialog dialog) {
        // Clearing toasts first makes the latest toast come from this tap and not from an earlier
        // one.
        ShadowToast.reset();
        tapQq(dialog);
        assertEquals("暂未安装QQ", ShadowToast.getTextOfLatestToast());
        // With the package absent, the tap only toasts and starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Installing a package with that name through the shadow package manager is enough for the
        // next tap to start a chat intent whose data URI carries the uin 123456789.
        shadowOf(activity.getPackageManager()).installPackage(qq);
        tapQq(dialog);
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=123456789",
                shadowOf(activity).getNextStartedActivity().getDataString());
        // Removing the package again restores the not-installed state, because this helper runs
        // twice in one test and its first check expects no such package.
        shadowOf(activity.getPackageManager()).removePackage("com.tencent.mobileqq");
    }

    @Test
    public void contactScreensOpenQqAndGoBack() {
        ControlUI.getInstance().showLoginDialog(activity, ControlUI.LOGIN_TYPE.OTHER);
        OtherDialog other = (OtherDialog) ShadowDialog.getLatestDialog();
        assertQqIconOpensChatOnlyWithQq(other);
        // With usePasswordLogin false, the back row returns to LoginDialog; once it is true the
        // same row leads to ForgetDialog, as the next lines check.
        other.back_layout.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);

        AppConfig.usePasswordLogin = true;
        ControlUI.getInstance().showLoginDialog(activity, ControlUI.LOGIN_TYPE.OTHER);
        ((OtherDialog) ShadowDialog.getLatestDialog()).back_layout.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ForgetDialog);

        // the float menu's service entry
        ServiceDialog service = new ServiceDialog(PlatformManager.getInstance().getActivity());
        // A ServiceDialog shown directly, without going through the float menu, must give the same
        // chat behaviour as OtherDialog.
        service.show();
        assertQqIconOpensChatOnlyWithQq(service);
    }

    private String submitRealName(String name, String id) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The first EditText takes the name and the second the ID number, in the order views
        // returns them.
        List<EditText> fields = views(root, EditText.class);
        fields.get(0).setText(name);
        fields.get(1).setText(id);
        // Clicks every button whose text is 提交, then reads the result from the latest toast, so
        // each call relies on the form toasting for success and failure alike.
        for (Button b : views(root, Button.class)) {
            if ("提交".contentEquals(b.getText())) {
                b.performClick();
            }
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void realNameFormAcceptsValidNameAndId() {
        new RealNameDialog(activity).show();
        assertEquals("实名认证成功", submitRealName("张三", "110101199003071234"));
        assertFalse(ShadowToast.showedToast("用户名： 张三密码： 110101199003071234")); // not shown in plain text
        // A four-character name is accepted, unlike the six-character one refused in the next
        // test.
        assertEquals("实名认证成功", submitRealName("欧阳娜娜", "110101199003071234"));
        assertEquals("实名认证成功", submitRealName("张三", "110101900307123")); // 15 digits
        assertEquals("实名认证成功", submitRealName("张三", "11010119900307123X")); // check character X
    }

    @Test
    public void realNameFormNamesEachFault() {
        new RealNameDialog(activity).show();
        // The toast names the check that fails for each input: an empty name, a six-character
        // name, a 14-digit ID, a Latin name, an ID with a space, and an X that is not the last
        // character.
        assertEquals("姓名或身份证号不能为空！", submitRealName("", "110101199003071234"));
        assertEquals("姓名格式有误", submitRealName("爱新觉罗玄烨", "110101199003071234"));
        assertEquals("身份证不能低于15位字符", submitRealName("张三", "11010190030712"));
        assertEquals("姓名必须是中文", submitRealName("ab", "110101199003071234"));
        assertEquals("账号或密码中不能包含空格", submitRealName("张三", "1101011990 03071234"));
        // X is accepted as the final character in the accepting test, but here, second to last, it
        // counts as a special character.
        assertEquals("账号或密码不能含有特殊字符", submitRealName("张三", "1101011990030712X4"));
    }

    @Test
    public void floatMenuOpensUserCentreAndGoesCleanly() throws Exception {
        Activity game = PayJobsTest.loggedIn(new ArrayList<>()); // through the game's entry, which keeps the user's token
        // The float menu's first child is its logo; clicking it opens the user centre as a
        // PopupWindow holding a WebView.
        View logo = floatMenu().getChildAt(0);
        logo.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        WebView page = (WebView) popup.getContentView();
        assertTrue(popup.isShowing());
        // the popup goes on the game's window
        assertSame(game.getWindow().getDecorView().getWindowToken(),
                ((WindowManager.LayoutParams) page.getRootView().getLayoutParams()).token);
        // Dismissing the popup and running the looper must destroy the WebView.
        popup.dismiss();
        idle();
        assertTrue(shadowOf(page).wasDestroyCalled());

        // the game logs out just after the logo is touched, while its collapse is armed
        logo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        QuanoNorChannelSDK.getInstance().sgLogout();
        idle();
        // After logout and one pass of the looper the float menu is gone, even though the
        // touch-down left a collapse pending.
        assertNull(floatMenu());
    }
}
