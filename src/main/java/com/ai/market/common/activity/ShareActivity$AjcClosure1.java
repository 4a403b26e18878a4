/*
 * Around-advice closure that runs ShareActivity.dispatchWXClick with the activity and its
 * execution join point when the UMeng aspect proceeds.
 */
package com.ai.market.common.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ShareActivity$AjcClosure1 extends AroundClosure {
    public ShareActivity$AjcClosure1(Object[] state)
    {
        super(state);
    }
    public Object run(Object[] args)
    {
        Object[] state = this.state;
        ShareActivity.dispatchWXClick((ShareActivity)state[0], (JoinPoint)state[1]);
        return null;
    }
}
