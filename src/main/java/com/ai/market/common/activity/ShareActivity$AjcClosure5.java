/*
 * Around-advice closure that runs ShareActivity.dispatchSMSClick with the activity and its
 * execution join point when the UMeng aspect proceeds.
 */
package com.ai.market.common.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ShareActivity$AjcClosure5 extends AroundClosure {
    public ShareActivity$AjcClosure5(Object[] state)
    {
        super(state);
    }
    public Object run(Object[] args)
    {
        Object[] state = this.state;
        ShareActivity.dispatchSMSClick((ShareActivity)state[0], (JoinPoint)state[1]);
        return null;
    }
}
