/*
 * AspectJ closure through which around advice on a click runs the listener's onClick_aroundBody0.
 */
package com.ai.market.market.controller;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ProductTodayActivity$1$AjcClosure1 extends AroundClosure {
	public ProductTodayActivity$1$AjcClosure1(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		// state must hold the listener, the clicked View and the JoinPoint in that order, or these
		// casts fail.
		ProductTodayActivity$1.onClick_aroundBody0((ProductTodayActivity$1)state[0], (View)state[1], (JoinPoint)state[2]);
		return null;
	}
}
