/*
 * Process-wide spinner dialog for payment operations. init must run with a context before
 * getInstance, which returns null until then; each init replaces the held instance with a new
 * indeterminate dialog carrying a fixed message.
 */
package com.quanonor.xxby.inner.ui.loading;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingPayDialog extends ProgressDialog {

    private static LoadingPayDialog mLoadingPayDialog;

    public static LoadingPayDialog getInstance() {
        return mLoadingPayDialog;
    }

    private LoadingPayDialog(Context context) {
        super(context);
    }

    public static void init(Context context) {
        mLoadingPayDialog = new LoadingPayDialog(context);
        mLoadingPayDialog.setMessage("正在运行支付操作");
        mLoadingPayDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mLoadingPayDialog.setIndeterminate(true);
    }
}
