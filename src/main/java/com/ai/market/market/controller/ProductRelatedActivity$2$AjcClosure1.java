/*
 * Closure handed to the UMeng aspect; when run, it performs the real click body of
 * ProductRelatedActivity$2 from its stored state.
 */
package com.ai.market.market.controller;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ProductRelatedActivity$2$AjcClosure1 extends AroundClosure {
	public ProductRelatedActivity$2$AjcClosure1(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		// state holds the listener, view and join point in the order
		// ProductRelatedActivity$2.onClick packs them; the args parameter is not read.
		ProductRelatedActivity$2.onClick_aroundBody0((ProductRelatedActivity$2)state[0], (View)state[1], (JoinPoint)state[2]);
		// Returns null because the wrapped click body is void.
		return null;
	}
}
