/*
 * Holds the listener, the activity and the join point, in that order; running it calls
 * TipLayoutClickListener.onProductUpTipBody, which calls onProductUpTip on the activity.
 */
package com.ai.market.market.controller;

import org.aspectj.runtime.internal.AroundClosure;

public class TipLayoutClickClosure extends AroundClosure 
{
	public TipLayoutClickClosure(Object[] args) 
	{
		super(args);
	}
	
	public Object run(Object[] args) 
	{
		Object[] state=this.state;
		com.ai.market.market.controller.TipLayoutClickListener.onProductUpTipBody((com.ai.market.market.controller.TipLayoutClickListener)state[0],(com.ai.market.market.controller.ProductActivity)state[1],(org.aspectj.lang.JoinPoint)state[2]);		return null;
	}
}
