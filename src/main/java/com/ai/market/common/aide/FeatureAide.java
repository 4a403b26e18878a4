package com.ai.market.common.aide;

import android.app.Activity;
import android.telephony.SmsManager;
import android.text.TextUtils;

import com.ai.market.common.activity.BaseActivity;

import java.util.ArrayList;

/**
 * Phone features used by the screens: sending an SMS.
 */
public class FeatureAide {

    /**
     * Sends msg to number. Without the auth_send_sms permission nothing is sent: the permission is
     * asked for, and the activity hears of the answer in onRequestPermissionsResult. Otherwise the
     * listener (may be null) may skip the number, gives the text to send, and is told after
     * sending.
     */
    public static void sendSms(Activity activity, String number, String msg, OnSendSmsListener listener) {
        if (!AuthAide.hasPermission(AuthAide.auth_send_sms)) {
            ((BaseActivity) activity).requestPermission(AuthAide.auth_send_sms, true);
            return;
        }
        if (listener != null && listener.shouldSkipSending(number)) {
            return;
        }
        if (listener != null) {
            msg = listener.willSending(number, msg);
        }
        // An empty text is not sent: SmsManager takes no empty message.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        SmsManager smsManager = SmsManager.getDefault();
        ArrayList<String> parts = smsManager.divideMessage(msg);
        smsManager.sendMultipartTextMessage(number, null, parts, null, null);
        if (listener != null) {
            listener.didSent(number, msg);
        }
    }

    public interface OnSendSmsListener {
        /**
         * Told before sending; returns the text to send in msg's place.
         */
        String willSending(String number, String msg);

        /**
         * Asked first; true leaves this number out.
         */
        boolean shouldSkipSending(String number);

        void didSent(String number, String msg);
    }
}
