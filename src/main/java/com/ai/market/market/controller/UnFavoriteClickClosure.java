/*
 * Captures the listener, the activity and the join point; running it calls
 * FavoriteClickListener.unFavoriteBody, which calls unFavorite() on the activity.
 */
package com.ai.market.market.controller;

import org.aspectj.runtime.internal.AroundClosure;

public class UnFavoriteClickClosure extends AroundClosure 
{
	public UnFavoriteClickClosure(Object[] args) 
	{
		super(args);
	}
	
	public Object run(Object[] args) 
	{
		Object[] state=this.state;
		com.ai.market.market.controller.FavoriteClickListener.unFavoriteBody((com.ai.market.market.controller.FavoriteClickListener)state[0],(com.ai.market.market.controller.ProductActivity)state[1],(org.aspectj.lang.JoinPoint)state[2]);		return null;
	}
}
