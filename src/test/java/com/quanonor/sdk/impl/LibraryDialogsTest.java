/*
 * Robolectric tests for the pay chooser ShowDialog and the update dialog UpDateDiaLog. The first
 * test clicks each pay icon in turn on a fresh dialog and checks the web activity it starts and
 * the pay URL it builds. The second checks that declining queues no download, while accepting
 * queues one for the given apk address.
 */
package com.quanonor.sdk.impl;

import static com.quanonor.xxby.TestSupport.views;
import static com.quanonor.xxby.TestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.quanonor.sdk.PayParams;
import com.quanonor.xxby.TestSupport;
import com.quanonor.xxby.inner.ui.login.ShowWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The pay chooser and update dialogs of com.quanonor.sdk.impl. */
@RunWith(RobolectricTestRunner.class)
public class LibraryDialogsTest {

    /**
     * Already carries a query, so the dialog's extra parameters are expected to join it with &.
     */
    private static final String PAY_URL = "http://www.game-vendor.example:8080/u8server/pay/payPage?orderID=7";
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void showDialogOpensThePayPageOfTheChosenChannel() {
        List<String> urls = new ArrayList<>();
        // Each pass builds a new dialog, since a click dismisses it; pass 0 clicks the first
        // clickable icon and pass 1 the second.
        for (int channel = 0; channel < 2; channel++) {
            PayParams params = new PayParams();
            params.setPrice(6);
            ShowDialog dialog = new ShowDialog(activity, PAY_URL, params);
            dialog.show();
            View root = dialog.getWindow().getDecorView();
            withText(root, "¥6元");
            List<ImageView> icons = new ArrayList<>();
            for (ImageView iv : views(root, ImageView.class)) {
                // Only icons with click listeners count, so decorative images do not shift the
                // index.
                if (iv.hasOnClickListeners()) {
                    icons.add(iv);
                }
            }
            icons.get(channel).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(ShowWebViewActivity.class.getName(), intent.getComponent().getClassName());
            urls.add(intent.getStringExtra("payUrl"));
            assertFalse(dialog.isShowing());
            assertEquals("正在启动支付", ShadowToast.getTextOfLatestToast());
        }
        // The first icon adds payType=alipay and the second payType=wxpay, each followed by
        // mobileos=android.
        assertEquals(List.of(PAY_URL + "&payType=alipay&mobileos=android", PAY_URL + "&payType=wxpay&mobileos=android"), urls);
    }

    @Test
    public void updateDialogDownloadsOnYesAndClosesOnNo() {
        ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        UpDateDiaLog no = new UpDateDiaLog(activity, "http://www.game-vendor.example:8080/game.apk", "修复问题");
        no.show();
        withText(no.getWindow().getDecorView(), "否").performClick();
        assertFalse(no.isShowing());
        // Declining leaves the DownloadManager with no request.
        assertEquals(0, downloads.getRequestCount());

        UpDateDiaLog yes = new UpDateDiaLog(activity, "http://www.game-vendor.example:8080/game.apk", "修复问题");
        yes.show();
        withText(yes.getWindow().getDecorView(), "是").performClick();
        TestSupport.idle();
        assertFalse(yes.isShowing());
        assertEquals(1, downloads.getRequestCount());
        // The queued request uses the dialog's apk address unchanged.
        assertEquals("http://www.game-vendor.example:8080/game.apk",
                shadowOf(downloads.getRequest(0)).getUri().toString());
        assertEquals("正在下载中...", ShadowToast.getTextOfLatestToast());
    }
}
