/*
 * Holds the activity and the join point; running it calls ProductActivity.unFavoriteBody, which
 * sends the unfavorite request.
 */
package com.ai.market.market.controller;

import org.aspectj.runtime.internal.AroundClosure;

public class UnFavoriteClosure extends AroundClosure 
{
	public UnFavoriteClosure(Object[] args) 
	{
		super(args);
	}
	
	public Object run(Object[] args) 
	{
		Object[] state=this.state;
		com.ai.market.market.controller.ProductActivity.unFavoriteBody((com.ai.market.market.controller.ProductActivity)state[0],(org.aspectj.lang.JoinPoint)state[1]);		return null;
	}
}
