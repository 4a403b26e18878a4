/*
 * Holds the listener, the activity and the join point, in that order; running it calls
 * UpClickListener.onProductUpBody, which calls onProductUp.
 */
package com.ai.market.market.controller;

import org.aspectj.runtime.internal.AroundClosure;

public class UpClickClosure extends AroundClosure 
{
	public UpClickClosure(Object[] args) 
	{
		super(args);
	}
	
	public Object run(Object[] args) 
	{
		Object[] state=this.state;
		com.ai.market.market.controller.UpClickListener.onProductUpBody((com.ai.market.market.controller.UpClickListener)state[0],(com.ai.market.market.controller.ProductActivity)state[1],(org.aspectj.lang.JoinPoint)state[2]);		return null;
	}
}
