/*
 * Closure that onTip2Layout hands to UMengAspect. Its run unpacks the activity and the join point
 * from state and calls FastActivity.onTip2LayoutBody.
 */
package com.ai.market.fast.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FastActivity$AjcClosure1 extends AroundClosure {
    public FastActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        FastActivity.onTip2LayoutBody((FastActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
