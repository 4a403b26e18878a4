/*
 * Click listener that the view binder puts on the withdraw button. doClick builds a method-call
 * join point for onWithdrawClicked and gives UMengAspect a BindingClickClosure. If the advice
 * proceeds, invokeWithdraw calls onWithdrawClicked, which goes through the aspect a second time
 * with its own execution join point. DebouncingOnClickListener filters repeated clicks before
 * doClick runs.
 */
package com.ai.market.me.controller;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.ai.http.aspect.UMengAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MeWithDrawBindingClickListener extends DebouncingOnClickListener {
    private static JoinPoint.StaticPart joinPoint = null;
    static {
        initJoinPoints();
    }

    private final MeWithDrawActivity$$ViewBinder binder;
    /**
     * This is the activity whose onWithdrawClicked gets called, and it is also the join point's
     * target.
     */
    private final MeWithDrawActivity target;

    MeWithDrawBindingClickListener(MeWithDrawActivity$$ViewBinder binder, MeWithDrawActivity target) {
        this.binder = binder;
        this.target = target;
    }

    static final void invokeWithdraw(MeWithDrawBindingClickListener listener,MeWithDrawActivity activity,JoinPoint point){
        activity.onWithdrawClicked();
    }

    @Override
    public void doClick(
            View p0
    ) {
        try {
            MeWithDrawActivity activity = target;
            // The join point's this is the listener and its target is the activity, which matches
            // a call made from the listener onto the activity.
            JoinPoint point = Factory.makeJP(joinPoint,this,activity);
            UMengAspect.aspectOf().aroundEventExecution(new BindingClickClosure(new Object[]{this,activity,point}).linkClosureAndJoinPoint(4112));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MeWithDrawActivity$$ViewBinder.java", MeWithDrawBindingClickListener.class);
         joinPoint = factory.makeSJP(JoinPoint.METHOD_CALL,
                factory.makeMethodSig("1", "onWithdrawClicked", "com.ai.market.me.controller.MeWithDrawActivity", "", "", "", "void"), 30);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
