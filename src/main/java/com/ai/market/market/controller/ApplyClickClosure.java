/*
 * Wraps the apply-button click body so UMengAspect can run it: state holds the listener, the
 * clicked view and the join point, in that order.
 */
package com.ai.market.market.controller;

import org.aspectj.runtime.internal.AroundClosure;

public class ApplyClickClosure extends AroundClosure 
{
	public ApplyClickClosure(Object[] args) 
	{
		super(args);
	}
	
	public Object run(Object[] args) 
	{
		Object[] state=this.state;
		com.ai.market.market.controller.ApplyClickListener.onClickBody((com.ai.market.market.controller.ApplyClickListener)state[0],(android.view.View)state[1],(org.aspectj.lang.JoinPoint)state[2]);		return null;
	}
}
