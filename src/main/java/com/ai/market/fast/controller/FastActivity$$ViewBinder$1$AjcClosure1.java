/*
 * Closure that UMengAspect runs for a tip2Layout click. It unpacks the listener, the target
 * activity and the join point from state, then calls FastActivity$$ViewBinder$1.onTip2LayoutBody.
 */
package com.ai.market.fast.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FastActivity$$ViewBinder$1$AjcClosure1 extends AroundClosure {
    public FastActivity$$ViewBinder$1$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        FastActivity$$ViewBinder$1.onTip2LayoutBody((FastActivity$$ViewBinder$1) state[0], (FastActivity) state[1], (JoinPoint) state[2]);
        return null;
    }
}
