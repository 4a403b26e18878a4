/*
 * Fires on a Timer thread after an ad click and posts AdClickRunnable to the main looper, because
 * the ad handling and finish that follow act on the activity.
 */
package com.ai.market.sys.controller;

import android.os.Handler;
import android.os.Looper;

import java.util.TimerTask;

class AdClickTimerTask extends TimerTask {
    final AdClickListener listener;

    AdClickTimerTask(AdClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new AdClickRunnable(this));
    }
}
