/*
 * Delayed task that opens DeclareActivity if the declaration key is still unaccepted, reporting
 * the declare_show event through UMengAspect. run wraps itself and a join point in a closure. The
 * aspect then calls runBody, which checks the flag again and starts the screen from the held
 * activity.
 */
package com.ai.market.find.controller;

import com.ai.market.AppConfig;
import com.ai.http.aspect.UMengAspect;
import com.ai.http.aspect.UMengEventAnnotation;
import com.ai.market.AppProxy;
import com.ai.market.sys.controller.DeclareActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class XMainActivity$1 implements Runnable {

    @Override
    @UMengEventAnnotation(event = "declare_show")
    public void run() {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointStatic, this, this);
            UMengAspect.aspectOf().aroundEventExecution(
                    new XMainActivity$1$AjcClosure1(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Anything the aspect throws, checked or not, is rethrown unchanged.
            throw rethrow(throwable);
        }
    }

    // Original body of run, invoked through the UMeng event aspect.
    static final void runBody(XMainActivity$1 ajc$this, org.aspectj.lang.JoinPoint joinPoint) {

        // Checked again because the delay lets the user accept in between. A missing key still
        // counts as not accepted.
        if (!AppProxy.getInstance().getAppConfig().isTipped(AppConfig.DeclareAcceptKey, false)) {
            ajc$this.activity.startActivity(DeclareActivity.class);
        }
    }

    XMainActivity$1(XMainActivity xMainActivity) {
        this.activity = xMainActivity;
    }

    /**
     * Activity that posted this task, kept until the task runs so runBody can start the screen
     * from it.
     */
    final XMainActivity activity;
    private static JoinPoint.StaticPart joinPointStatic;

    static {
        Factory factory = new Factory("XMainActivity.java", XMainActivity$1.class);
        joinPointStatic = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "run", "com.ai.market.find.controller.XMainActivity$1", "", "", "",
                        "void"), 70);
    }

    // Rethrows any throwable without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
