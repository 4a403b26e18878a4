/*
 * Holds the listener, clicked view and join point from VoucherRuleClickListener.onClick. When
 * UMengAspect's advice proceeds, it passes them to doOnClick, which opens the rules page.
 */
package com.ai.market.me.controller;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Runs the original click body once the aspect proceeds
public class VoucherRuleClickClosure extends AroundClosure {
    public VoucherRuleClickClosure(Object[] state) {
        super(state);
    }
    public Object run(Object[] args){
        Object listener = state[0];
        Object view = state[1];
        Object point = state[2];

        VoucherRuleClickListener.doOnClick((VoucherRuleClickListener) listener,(View) view,(JoinPoint) point);

        return null;
    }
}
