/*
 * A plain dialog that stores its Context and, once created, cannot be closed with the back key or
 * an outside touch.
 */
package com.quanonor.xxby.inner.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;

public class payVoucherDialog extends Dialog {

    private Context mContext;
    private Button bt_activity,bt_voucher;
    public payVoucherDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
    }
}
