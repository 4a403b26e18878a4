/*
 * Holds the activity and join point from MeWithDrawActivity.onWithdrawClicked. Once UMengAspect
 * proceeds, it calls handleWithdrawClick to copy the contact and start the app.
 */
package com.ai.market.me.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Runs the original withdraw click body once the aspect proceeds
public class WithdrawClickClosure extends AroundClosure {
    public WithdrawClickClosure(Object[] state) {
        super(state);
    }
    public Object run(Object[] args){
        Object activity = state[0];
        Object point = state[1];

        MeWithDrawActivity.handleWithdrawClick((MeWithDrawActivity) activity,(JoinPoint) point);

        return null;
    }
}
