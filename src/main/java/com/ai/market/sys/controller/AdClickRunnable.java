/*
 * Runs on the main thread after an ad click, letting AdAide handle the ad and then calling
 * SplashActivity.finish, which closes the splash 2 s later.
 */
package com.ai.market.sys.controller;

import com.ai.market.op.service.AdAide;

class AdClickRunnable implements Runnable {
    final AdClickTimerTask task;

    AdClickRunnable(AdClickTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        AdAide.onClickAd(task.listener.activity, task.listener.ad);
        task.listener.activity.finish();
    }
}
