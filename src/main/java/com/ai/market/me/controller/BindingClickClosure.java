/*
 * Holds the listener, activity and join point from MeWithDrawBindingClickListener.doClick, and
 * passes them to invokeWithdraw when UMengAspect's around advice proceeds.
 */
package com.ai.market.me.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Runs the bound withdraw call once the aspect proceeds
public class BindingClickClosure extends AroundClosure {
    public BindingClickClosure(Object[] state) {
        super(state);
    }

    public Object run(Object[] args){
        // The slot order matches the array built in doClick, and the args passed to run are not
        // read.
        Object listener = state[0];
        Object activity = state[1];
        Object point = state[2];

        MeWithDrawBindingClickListener.invokeWithdraw((MeWithDrawBindingClickListener) listener,(MeWithDrawActivity)activity,(JoinPoint)point);

        return null;
    }
}
