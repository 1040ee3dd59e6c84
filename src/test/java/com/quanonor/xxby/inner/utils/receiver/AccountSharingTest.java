/*
 * Robolectric test of the broadcast exchange by which apps share remembered login accounts. It
 * saves two accounts and shows that a request brings an answer to the test's listener only while
 * the package's requested permissions are in place. It then takes the answer
 * RequestLoginListReceiver sends and feeds it to UserReceiver in an app whose saved list and
 * GameContext are empty. AppConfig.receiverIdentity decides whether UserReceiver treats the answer
 * as its own, and tearDown puts it back to 0 for other tests.
 */
package com.quanonor.xxby.inner.utils.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;

import com.quanonor.xxby.TestSupport;
import com.quanonor.xxby.inner.base.GameContext;
import com.quanonor.xxby.inner.base.LoginInfo;
import com.quanonor.xxby.inner.platform.PlatformManager;
import com.quanonor.xxby.inner.utils.AppConfig;
import com.quanonor.xxby.inner.utils.DeviceInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Remembered accounts shared between apps by broadcast. */
@RunWith(RobolectricTestRunner.class)
public class AccountSharingTest {

    @After
    public void tearDown() {
        AppConfig.receiverIdentity = 0;
    }

    @Test
    public void anotherAppTakesTheAccountsAndIgnoresItsOwnBroadcast() {
        Application app = RuntimeEnvironment.getApplication();
        ArrayList<LoginInfo> accounts = new ArrayList<>();
        accounts.add(new LoginInfo("tcore01", "pw1234"));
        accounts.add(new LoginInfo("13800000000", "密码5678"));
        // The second account is the one UserReceiver later makes the current login.
        DeviceInfo.saveLoginList(app, accounts);

        // an app without the sharing permission (not signed like this one) does not hear the accounts, whoever asks
        PackageInfo self = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        String[] held = self.requestedPermissions;
        // Emptying requestedPermissions makes this package lack the sharing permission; held keeps
        // the array so it can be restored.
        self.requestedPermissions = new String[0];
        List<Intent> heard = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent);
            }
        }, new IntentFilter("com.hg6kw.UserInfo"));
        // Both the broadcast route and a direct onReceive call are tried, and neither may bring an
        // answer to the listener.
        app.sendBroadcast(new Intent(PlatformManager.ACTION_REQUEST_LOGIN_LIST));
        TestSupport.idle();
        new RequestLoginListReceiver().onReceive(app, new Intent(PlatformManager.ACTION_REQUEST_LOGIN_LIST));
        TestSupport.idle();
        assertTrue(heard.isEmpty());
        self.requestedPermissions = held; // as an app signed alike, which holds it
        app.sendBroadcast(new Intent(PlatformManager.ACTION_REQUEST_LOGIN_LIST));
        TestSupport.idle();
        // With the permissions back, the single request gives exactly one answer.
        assertEquals(1, heard.size());

        // the app with the accounts answers a request
        new RequestLoginListReceiver().onReceive(app, new Intent(PlatformManager.ACTION_REQUEST_LOGIN_LIST));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The last broadcast sent is the answer from the direct call just above.
        Intent answer = sent.get(sent.size() - 1);
        assertEquals("com.hg6kw.UserInfo", answer.getAction());

        // now stand in for an app that remembers nothing
        DeviceInfo.saveLoginList(app, new ArrayList<LoginInfo>());
        GameContext gc = PlatformManager.getInstance().getGameContext();
        // Clearing loginInfo and the list lets the checks below tell whether UserReceiver wrote
        // anything.
        gc.loginInfo = null;
        gc.loginInfoList = new ArrayList<>();

        new UserReceiver().onReceive(app, answer); // its own broadcast
        // An answer whose receiver_identity matches this app's own value is ignored: nothing is
        // saved and no login is set.
        assertTrue(DeviceInfo.loadLoginList(app).isEmpty());
        assertNull(gc.loginInfo);

        AppConfig.receiverIdentity = answer.getIntExtra("receiver_identity", 0) + 1; // another app's
        new UserReceiver().onReceive(app, answer);
        // The two accounts arrive in their saved order, and the last one, 13800000000, becomes
        // gc.loginInfo.
        List<LoginInfo> taken = DeviceInfo.loadLoginList(app);
        assertEquals(2, taken.size());
        assertEquals("tcore01", taken.get(0).getU());
        assertEquals("pw1234", taken.get(0).getP());
        assertEquals("13800000000", taken.get(1).getU());
        assertEquals("密码5678", gc.loginInfo.getP());
        assertEquals("13800000000", gc.loginInfo.getU());
    }
}
