/*
 * Captures the listener, the target activity and the join point; running it calls
 * FavoriteClickListener.favoriteBody, which calls favorite() on the activity.
 */
package com.ai.market.market.controller;

import org.aspectj.runtime.internal.AroundClosure;

public class FavoriteClickClosure extends AroundClosure 
{
	public FavoriteClickClosure(Object[] args) 
	{
		super(args);
	}
	
	public Object run(Object[] args) 
	{
		Object[] state=this.state;
		com.ai.market.market.controller.FavoriteClickListener.favoriteBody((com.ai.market.market.controller.FavoriteClickListener)state[0],(com.ai.market.market.controller.ProductActivity)state[1],(org.aspectj.lang.JoinPoint)state[2]);		return null;
	}
}
