/*
 * Robolectric tests for how PayDialog works out the amount to pay from activity discounts,
 * vouchers and the coin balance. setUp logs in through PayJobsTest, handing it the events list,
 * and keeps the user's id. The SdkServer calls in each test use that id to give the user vouchers,
 * coins and activities before an order is opened. Each test opens the dialog through sgPay and
 * finds views by their text with the helpers statically imported from PayJobsTest. It then checks
 * what the pay dialog, the voucher TabDialog and ControlUI's VoucherDialog show or toast.
 */
package com.quanonor.xxby.inner.ui.login;

import static com.quanonor.xxby.inner.pay.PayJobsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.quanonor.sdk.SGSDK;
import com.quanonor.xxby.QuanoNorChannelSDK;
import com.quanonor.xxby.TestSupport;
import com.quanonor.xxby.inner.base.PayParam;
import com.quanonor.xxby.inner.net.NetworkHelper;
import com.quanonor.xxby.inner.pay.PayJobsTest;
import com.quanonor.xxby.inner.platform.ControlUI;
import com.quanonor.xxby.inner.ui.dialog.TabDialog;
import com.quanonor.xxby.inner.ui.dialog.VoucherDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class PayAmountRulesTest {

    private final List<String> events = new ArrayList<>();
    private Activity activity;
    private int user;

    @Before
    public void setUp() throws Exception {
        activity = PayJobsTest.loggedIn(events);
        user = SGSDK.getInstance().getUToken().getUserID();
    }

    @After
    public void tearDown() {
        PayJobsTest.cleanUp();
    }

    private PayDialog payDialog(PayParam p) {
        // Returns the PayDialog that sgPay puts up, as found by shown.
        QuanoNorChannelSDK.getInstance().sgPay(activity, p);
        return shown(PayDialog.class);
    }

    private static ListView list(Dialog d) {
        // The first ListView under the dialog's decor view; both voucher dialogs list their
        // entries in one.
        return (ListView) find(d.getWindow().getDecorView(), v -> v instanceof ListView);
    }

    private static View coinRow(Dialog d) {
        // The coin row is the parent of the view holding the text 玩币 共, so a click on it reaches
        // the row's own listener.
        return (View) text(d, "玩币 共").getParent();
    }

    @Test
    public void voucherAndCoinsTogetherPayTheOrder() throws Exception {
        SdkServer.addVoucher(user, 5);
        SdkServer.setCoins(user, 1000);
        SdkServer.addActivity(1, "首充", "八折", 0.8);
        PayParam p = order(10);
        PayJobsTest.listen(events);
        PayDialog dialog = payDialog(p);
        assertNotNull(text(dialog, "1张"));
        // An activity at 0.8 on a 10-yuan order shows as 8.0折 and brings the price to ¥8.0元.
        assertNotNull(text(dialog, "8.0折"));
        assertNotNull(text(dialog, "¥8.0元"));
        text(dialog, "请选择 >").performClick();
        TabDialog tab = shown(TabDialog.class);
        // With one activity the list has a single row, which carries the activity's text.
        assertEquals(1, list(tab).getAdapter().getCount());
        assertNotNull(text(tab, "  活动(1)：首充八折。"));
        text(tab, "确认").performClick();
        // After confirming, the pay dialog shows the single 5-yuan voucher taken off the price.
        assertNotNull(text(dialog, "-¥5元 >"));

        // 10 yuan at 80% less the 5 yuan voucher leaves 3 yuan for the coins
        coinRow(dialog).performClick();
        // 8.0 less 5 is 3.0, so the coin line shows only that much, not the whole 1000 balance.
        assertNotNull(text(dialog, "-3.0玩币"));
        text(dialog, "立即充值").performClick();
        // Advancing the main looper by a second lets the delayed pay work run before the test
        // waits on the listener's event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestSupport.waitFor(() -> !events.isEmpty());
        assertEquals("paid " + p.getOrderId(), events.get(0));
        // A fresh order reports 700 coins, the balance left from the 1000 set above after this
        // payment.
        assertEquals("700", order(6).getCoin());
    }

    @Test
    public void coinRowAppliesTheBalanceAndToggles() throws Exception {
        // No coins are set for this user, so tapping the coin row only toasts.
        coinRow(payDialog(order(6))).performClick();
        assertEquals("玩币不足", ShadowToast.getTextOfLatestToast());

        // Dismissing first makes the next sgPay open a new dialog that reads the 1000 coins.
        ControlUI.getInstance().dismiss();
        SdkServer.setCoins(user, 1000);
        PayDialog dialog = payDialog(order(6));
        assertNotNull(text(dialog, "¥6.0元"));
        coinRow(dialog).performClick();
        // With 1000 coins on a 6-yuan order, the coins cover the whole price: the row shows -6.0
        // and the pay-now button appears.
        assertNotNull(text(dialog, "-6.0玩币"));
        assertEquals(View.VISIBLE, text(dialog, "立即充值").getVisibility());
        // A second tap removes the coins again: the first pay-method row is back and the pay-now
        // button is gone.
        coinRow(dialog).performClick();
        assertEquals(View.VISIBLE, payRow(dialog).getChildAt(0).getVisibility());
        assertEquals(View.GONE, text(dialog, "立即充值").getVisibility());

        // without vouchers, ControlUI's voucher dialog confirms the price
        int[] confirmed = {0};
        // The static listener is set before the dialog opens so that it captures the price passed
        // back on 确定; with no vouchers it is the 600 handed to showWebDialog.
        VoucherDialog.setOnButtonClickListener(price -> confirmed[0] = price);
        ControlUI.getInstance().showWebDialog(ControlUI.WEB_TYPE.voucher, activity, "600", "0");
        text(shown(VoucherDialog.class), "确定").performClick();
        assertEquals(600, confirmed[0]);
    }

    @Test
    public void oneVoucherIsChosenAndOneAbovePriceIsRefused() throws Exception {
        SdkServer.addVoucher(user, 5);
        SdkServer.addVoucher(user, 10);
        PayDialog dialog = payDialog(order(6));
        assertNotNull(text(dialog, "2张"));
        text(dialog, "请选择 >").performClick();
        TabDialog tab = shown(TabDialog.class);
        ListView list = list(tab);
        // Clicking row 1, the 10-yuan voucher, also clears row 0, as the shared list NetworkHelper
        // holds shows.
        list.getAdapter().getView(1, null, list).performClick();
        assertFalse(NetworkHelper.getVouchers().get(0).isSelected());
        assertTrue(NetworkHelper.getVouchers().get(1).isSelected());
        text(tab, "确认").performClick();
        // A 10-yuan voucher against a 6-yuan order is refused, and the tab stays open for another
        // choice.
        assertEquals("当前优惠金额超出支付金额", ShadowToast.getTextOfLatestToast());
        assertTrue(tab.isShowing());

        // ControlUI's voucher dialog lists the same vouchers, the 10 yuan one still chosen
        int[] confirmed = {0};
        VoucherDialog.setOnButtonClickListener(price -> confirmed[0] = price);
        ControlUI.getInstance().showWebDialog(ControlUI.WEB_TYPE.voucher, activity, "600", "0");
        VoucherDialog vouchers = shown(VoucherDialog.class);
        list = list(vouchers);
        assertEquals(2, list.getAdapter().getCount());
        text(vouchers, "确定").performClick();
        // With the 10-yuan voucher still chosen against 600, the confirm is refused; after
        // switching to row 0, the 5-yuan voucher, it passes, reports 600 and closes the dialog.
        assertEquals("优惠金额大于当前充值金额", ShadowToast.getTextOfLatestToast());
        list.getAdapter().getView(0, null, list).performClick();
        text(vouchers, "确定").performClick();
        assertEquals(600, confirmed[0]);
        assertFalse(vouchers.isShowing());

        // an order without activities (its price in cents, as an activity sets it) lists the vouchers alone
        ControlUI.getInstance().dismiss();
        PayParam p = order(6);
        p.setPrice("600");
        p.setActivitiesDataJson("");
        dialog = payDialog(p);
        text(dialog, "请选择 >").performClick();
        tab = shown(TabDialog.class);
        // No voucher is tapped here, so the -¥5 shown comes from the 5-yuan voucher left chosen in
        // the shared list above.
        text(tab, "优惠券").performClick();
        text(tab, "确认").performClick();
        assertNotNull(text(dialog, "-¥5元 >"));
        assertFalse(tab.isShowing());
    }

}
