package com.ai.market.common.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.ai.market.R;

/**
 * Dialogs of one activity (BaseActivity.getAlert).
 */
public class Alert {
    private final Activity activity;

    public Alert(Activity activity) {
        this.activity = activity;
    }

    /**
     * A titled message with an OK button. Only a cancelable dialog gets a cancel button (with
     * cancelText, or "cancel" when null) and closes on back; otherwise OK is the only way out.
     */
    public AlertDialog showConfirm(int titleRes, String message, int okRes, DialogInterface.OnClickListener okListener,
                                   boolean cancelable, String cancelText, DialogInterface.OnClickListener cancelListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(titleRes)
                .setMessage(message)
                .setPositiveButton(okRes, okListener)
                .setCancelable(cancelable);
        if (cancelable) {
            builder.setNegativeButton(cancelText != null ? cancelText : activity.getString(R.string.cancel), cancelListener);
        }
        return builder.show();
    }
}
