/*
 * Non-cancelable dialog on the BaseDialog window size. It stacks a blue title, an indeterminate
 * ProgressBar and a grey message in a centred column over the LOADING_BG background.
 */
package com.quanonor.xxby.inner.ui.loading;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quanonor.xxby.inner.ui.BaseDialog;
import com.quanonor.xxby.inner.ui.uiUtils;

/**
 * A spinner with a title (the account) and a message, shown while a request runs.
 */
public class LoadingBase extends BaseDialog {

    private String mTitle;
    private String mMessage;

    public LoadingBase(Context context, String title, String message) {
        super(TYPE.LOGIN, context);
        mTitle = title;
        mMessage = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super first, so the title feature is requested and the window size computed before
        // content is set.
        super.onCreate(savedInstanceState);
        // The back key can't close it; whoever shows it has to dismiss it.
        setCancelable(false);
        LinearLayout layout = uiUtils.createLayout(uiUtils.LAYOUT.LOADING_BG, mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView title = new TextView(mContext);
        title.setText(mTitle);
        title.setTextColor(0xff338fcc);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setGravity(Gravity.CENTER);
        TextView message = new TextView(mContext);
        message.setText(mMessage);
        message.setTextColor(0xff3d3d3d);
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        message.setGravity(Gravity.CENTER);
        // Rows go top to bottom as title, spinner, message. An empty title, as LoadingInitDialog
        // passes, leaves that row blank.
        layout.addView(title);
        layout.addView(new ProgressBar(mContext));
        layout.addView(message);
        // Fills the window, whose size BaseDialog.onStart sets.
        setContentView(layout, new ViewGroup.LayoutParams(-1, -1));
    }
}
