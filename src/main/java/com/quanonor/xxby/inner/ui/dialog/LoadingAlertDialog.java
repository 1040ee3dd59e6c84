/*
 * A lazily created shared instance holds the current spinner dialog. show replaces any dialog this
 * instance already holds, and dismiss clears it.
 */
package com.quanonor.xxby.inner.ui.dialog;

import android.app.Dialog;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.quanonor.xxby.R;
import com.quanonor.xxby.inner.platform.PlatformManager;

/**
 * The one "please wait" spinner shown while a payment runs.
 */
public class LoadingAlertDialog {

    private static LoadingAlertDialog instance;
    private Dialog dialog;

    public static LoadingAlertDialog getInstance() {
        if (instance == null) {
            instance = new LoadingAlertDialog();
        }
        return instance;
    }

    public void show(String message) {
        // Closing the previous dialog first keeps two spinners from stacking when show is called
        // twice.
        dismiss();
        dialog = new Dialog(PlatformManager.getInstance().getContext(), R.style.LoadDialog);
        dialog.setContentView(R.layout.dialog_loading_layout);
        // Back key and outside taps can't close it, so it stays until dismiss is called.
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.message)).setText(message);
        // Spins about its own centre at constant speed, one turn per 800 ms, forever.
        RotateAnimation rotate = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setDuration(800);
        dialog.findViewById(R.id.loading_img).startAnimation(rotate);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the field makes a second dismiss a no-op.
            dialog = null;
        }
    }
}
