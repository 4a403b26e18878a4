/*
 * AspectJ closure through which around advice on a MeAdapter item click runs
 * onItemClicked_aroundBody0 of MeFragment$7$2.
 */
package com.ai.market.me.controller;

import com.ai.market.me.view.adapter.MeAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MeFragment$7$2$AjcClosure1 extends AroundClosure {
    public MeFragment$7$2$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // state must hold the listener, the MeItem and the JoinPoint in that order; null is
        // returned because the body is void.
        MeFragment$7$2.onItemClicked_aroundBody0((MeFragment$7$2)state[0], (MeAdapter.MeItem)state[1], (JoinPoint)state[2]);
        return null;
    }
}
