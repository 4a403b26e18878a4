/*
 * Holds the activity and the join point; running it calls ProductActivity.onTip2LayoutBody and
 * returns null, ignoring the args given to run.
 */
package com.ai.market.market.controller;

import org.aspectj.runtime.internal.AroundClosure;

public class Tip2LayoutClosure extends AroundClosure 
{
	public Tip2LayoutClosure(Object[] args) 
	{
		super(args);
	}
	
	public Object run(Object[] args) 
	{
		Object[] state=this.state;
		com.ai.market.market.controller.ProductActivity.onTip2LayoutBody((com.ai.market.market.controller.ProductActivity)state[0],(org.aspectj.lang.JoinPoint)state[1]);		return null;
	}
}
