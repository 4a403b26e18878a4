/*
 * Handles the accept tap on DeclareActivity by routing the click through UMengAspect's around
 * advice, whose closure runs handleClick to record the declaration as accepted in AppConfig and
 * close the activity. The static part describing onClick is built once when the class loads, and
 * each click joins it with this listener and the view to form the join point handed to the aspect.
 */
package com.ai.market.sys.controller;

import android.view.View;

import com.ai.http.aspect.UMengAspect;
import com.ai.http.aspect.UMengEventAnnotation;
import com.ai.market.AppConfig;
import com.ai.market.AppProxy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AcceptClickListener implements View.OnClickListener {
    final DeclareActivity activity;

    AcceptClickListener(DeclareActivity activity) {
        this.activity = activity;
    }

    /**
     * Body of the click, reached from AcceptClickListenerAjcClosure1.run: it marks
     * DeclareAcceptKey as tipped, then finishes the activity, which is the only way out because
     * DeclareActivity ignores back presses.
     */
    static final void handleClick(AcceptClickListener listener, View v, JoinPoint joinPoint) {
        AppProxy.getInstance().getAppConfig().setTipped(AppConfig.DeclareAcceptKey);
        listener.activity.finish();
    }

    @UMengEventAnnotation(event = "declare_accept")
    @Override
    public void onClick(View v) {
        try {
            final JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            UMengAspect aspect = UMengAspect.aspectOf();
            Object[] objs = {this, v, joinPoint};
            // The aspect decides when the closure runs; any Throwable raised by the aspect or
            // handleClick, checked or not, is rethrown unchanged.
            aspect.aroundEventExecution(new AcceptClickListenerAjcClosure1(objs).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Set by the static initializer below before any onClick can run.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("DeclareActivity.java", AcceptClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ai.market.sys.controller.DeclareActivity$1", "android.view.View", "v", "", "void"), 47);
    }
}
