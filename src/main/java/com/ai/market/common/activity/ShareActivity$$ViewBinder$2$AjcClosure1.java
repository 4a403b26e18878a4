/*
 * Around-advice closure for a QQ tap: when the UMeng aspect proceeds, it runs
 * ShareActivityQQClickListener.dispatchQQClick.
 */
package com.ai.market.common.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ShareActivity$$ViewBinder$2$AjcClosure1 extends AroundClosure {
    public ShareActivity$$ViewBinder$2$AjcClosure1(Object[] state)
    {
        super(state);
    }
    public Object run(Object[] args)
    {
        Object[] state = this.state;
        // Slots follow the array built in ShareActivityQQClickListener.doClick: listener,
        // activity, join point.
        ShareActivityQQClickListener.dispatchQQClick((ShareActivityQQClickListener)state[0], (ShareActivity)state[1], (JoinPoint)state[2]);
        return null;
    }
}
