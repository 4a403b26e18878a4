package com.ai.market;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

/**
 * Short messages and one- or two-button dialogs. Dialogs open on AppProxy's top activity, the
 * screen the user sees; with none on screen, no dialog is shown.
 */
public class ToastAide {

    public static void toast(String msg) {
        Toast.makeText(AppProxy.getInstance().getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * One "OK" button.
     */
    public static void sure(String msg, DialogInterface.OnClickListener listener) {
        dialog(msg, 0, R.string.sure, null, listener);
    }

    /**
     * One "got it" button.
     */
    public static void know(String msg, DialogInterface.OnClickListener listener) {
        dialog(msg, 0, R.string.know, null, listener);
    }

    /**
     * Cancel and OK; only OK runs the listener.
     */
    public static void confirm(String msg, DialogInterface.OnClickListener okListener) {
        dialog(msg, R.string.cancel, R.string.sure, null, okListener);
    }

    /**
     * A negative text of 0 leaves the negative button out. A null listener just closes the dialog.
     */
    public static void dialog(String msg, int negativeRes, int positiveRes,
                              DialogInterface.OnClickListener negativeListener,
                              DialogInterface.OnClickListener positiveListener) {
        Activity activity = AppProxy.getInstance().getTopActivity();
        if (activity == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(msg)
                .setPositiveButton(positiveRes, positiveListener);
        if (negativeRes != 0) {
            builder.setNegativeButton(negativeRes, negativeListener);
        }
        builder.show();
    }
}
