/*
 * Handles a tap on the splash ad: UMengAspect's around advice runs handleClick through
 * AdClickListenerAjcClosure1. handleClick stops SplashActivity's enter timer and starts the main
 * screen at once, then schedules AdClickTimerTask, which hops to the main thread where
 * AdClickRunnable opens the ad and finishes the splash. The listener keeps the activity and ad
 * that those later tasks read.
 */
package com.ai.market.sys.controller;

import android.view.View;

import com.ai.http.aspect.UMengAspect;
import com.ai.http.aspect.UMengEventAnnotation;
import com.ai.market.op.model.Ad;

import java.util.Timer;
import java.util.TimerTask;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AdClickListener implements View.OnClickListener {
    final SplashActivity activity;
    final Ad ad;

    AdClickListener(SplashActivity activity, Ad ad) {
        this.activity = activity;
        this.ad = ad;
    }

    /**
     * Cancelling first keeps the enter timer from starting the main screen a second time after
     * invokeEnterMain has already done so here.
     */
    static final void handleClick(AdClickListener listener, View v, JoinPoint joinPoint) {
        listener.activity.cancelEnterTimer();
        listener.activity.invokeEnterMain();
        // 处理广告的点击事件
        TimerTask delayTimerTask = new AdClickTimerTask(listener);
        // Ad handling is deferred by 1 ms to a Timer thread, so the main screen is started before
        // the ad is opened.
        new Timer().schedule(delayTimerTask, 1L);
    }

    @UMengEventAnnotation(event = "ad_click_splash")
    @Override
    public void onClick(View v) {
        try {
            final JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            UMengAspect aspect = UMengAspect.aspectOf();
            Object[] objs = {this, v, joinPoint};
            // Any Throwable from the aspect or handleClick is rethrown through rethrow without
            // wrapping.
            aspect.aroundEventExecution(new AdClickListenerAjcClosure1(objs).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("SplashActivity.java", AdClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ai.market.sys.controller.SplashActivity$2", "android.view.View", "v", "", "void"), 182);
    }
}
