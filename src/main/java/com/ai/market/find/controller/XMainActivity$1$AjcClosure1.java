/*
 * Closure UMengAspect runs for the delayed declaration check. Its run takes the task and the join
 * point from state and calls XMainActivity$1.runBody.
 */
package com.ai.market.find.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class XMainActivity$1$AjcClosure1 extends AroundClosure {
    public XMainActivity$1$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        XMainActivity$1.runBody((XMainActivity$1) state[0], (JoinPoint) state[1]);
        return null;
    }
}
