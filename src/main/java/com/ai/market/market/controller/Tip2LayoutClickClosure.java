/*
 * Holds the listener, the activity and the join point, in that order; running it calls
 * Tip2LayoutClickListener.onTip2LayoutBody, which calls onTip2Layout on the activity.
 */
package com.ai.market.market.controller;

import org.aspectj.runtime.internal.AroundClosure;

public class Tip2LayoutClickClosure extends AroundClosure 
{
	public Tip2LayoutClickClosure(Object[] args) 
	{
		super(args);
	}
	
	public Object run(Object[] args) 
	{
		Object[] state=this.state;
		com.ai.market.market.controller.Tip2LayoutClickListener.onTip2LayoutBody((com.ai.market.market.controller.Tip2LayoutClickListener)state[0],(com.ai.market.market.controller.ProductActivity)state[1],(org.aspectj.lang.JoinPoint)state[2]);		return null;
	}
}
