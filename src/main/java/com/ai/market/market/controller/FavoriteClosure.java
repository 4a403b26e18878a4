/*
 * Holds the activity and the join point; running it calls ProductActivity.favoriteBody, which
 * sends the favorite request.
 */
package com.ai.market.market.controller;

import org.aspectj.runtime.internal.AroundClosure;

public class FavoriteClosure extends AroundClosure 
{
	public FavoriteClosure(Object[] args) 
	{
		super(args);
	}
	
	public Object run(Object[] args) 
	{
		Object[] state=this.state;
		com.ai.market.market.controller.ProductActivity.favoriteBody((com.ai.market.market.controller.ProductActivity)state[0],(org.aspectj.lang.JoinPoint)state[1]);		return null;
	}
}
