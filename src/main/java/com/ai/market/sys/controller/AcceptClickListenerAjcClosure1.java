/*
 * Holds the listener, its view and the join point in the state array so UMengAspect can invoke
 * AcceptClickListener.handleClick through run; run ignores its prj_args and returns null.
 */
package com.ai.market.sys.controller;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AcceptClickListenerAjcClosure1 extends AroundClosure {
    public AcceptClickListenerAjcClosure1(Object[] prj_args) {
        super(prj_args);
    }

    public Object run(Object[] prj_args) {
        // Indices follow the objs array built in AcceptClickListener.onClick: listener, view, join
        // point.
        Object[] prj_state = this.state;
        AcceptClickListener ajc$this = (AcceptClickListener) prj_state[0];
        View v = (View) prj_state[1];
        JoinPoint joinPoint = (JoinPoint) prj_state[2];
        AcceptClickListener.handleClick(ajc$this, v, joinPoint);
        return null;
    }
}
