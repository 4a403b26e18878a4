/*
 * Holds an AdClickListener, its clicked view and join point so UMengAspect can run
 * AdClickListener.handleClick through run; run ignores its prj_args and returns null.
 */
package com.ai.market.sys.controller;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AdClickListenerAjcClosure1 extends AroundClosure {
    public AdClickListenerAjcClosure1(Object[] prj_args) {
        super(prj_args);
    }

    public Object run(Object[] prj_args) {
        // Indices follow the objs array built in AdClickListener.onClick.
        Object[] prj_state = this.state;
        AdClickListener ajc$this = (AdClickListener) prj_state[0];
        View v = (View) prj_state[1];
        JoinPoint joinPoint = (JoinPoint) prj_state[2];
        AdClickListener.handleClick(ajc$this, v, joinPoint);
        return null;
    }
}
