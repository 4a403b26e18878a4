/*
 * Toggles the product's favorite state on a tap. After the login check, it reads product.is_fav()
 * and routes through UMengAspect with either an UnFavoriteClickClosure or a FavoriteClickClosure,
 * whose bodies call unFavorite() or favorite() on the activity. Those activity methods then pass
 * through the aspect again on their own. The icon is not changed here; FavoriteResultListener
 * refreshes it once the request succeeds.
 */
package com.ai.market.market.controller;

import android.view.View;

import com.ai.http.aspect.UMengAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class FavoriteClickListener implements View.OnClickListener 
{
	private final ProductActivity owner;
	
	FavoriteClickListener(ProductActivity owner) 
	{
		super();
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) 
	{
		try {
			// When not logged in, no join point is built and no request is sent.
			if(owner.checkLoggedIn(true))
			{
				// For example, a product with is_fav true takes the unfavorite branch; a product
				// with is_fav false takes the favorite branch.
				if(owner.product.is_fav())
				{
					ProductActivity target = this.owner;
					JoinPoint tjp = Factory.makeJP(ajc$tjp_0,this,target);
					UMengAspect aspect = UMengAspect.aspectOf();
					Object[] args = new Object[]{this,target,tjp};
					aspect.aroundEventExecution(new UnFavoriteClickClosure(args).linkClosureAndJoinPoint(4112));
				}
				else
				{
					ProductActivity target = this.owner;
					JoinPoint tjp=Factory.makeJP(ajc$tjp_1,this,target);
					UMengAspect aspect=UMengAspect.aspectOf();
					Object[] args=new Object[]{this,target,tjp};
					aspect.aroundEventExecution(new FavoriteClickClosure(args).linkClosureAndJoinPoint(4112));
				}
			}
		} catch(Throwable ajc$t) { throw uncheck(ajc$t); }
	}
	
	static final void unFavoriteBody(FavoriteClickListener listener,ProductActivity target,JoinPoint tjp)
	{
		target.unFavorite();
	}
	
	static final void favoriteBody(FavoriteClickListener listener,ProductActivity target,JoinPoint tjp)
	{
		target.favorite();
	}
	
	/**
	 * Static parts for the unFavorite and favorite calls, filled once when the class loads.
	 */
	private static JoinPoint.StaticPart ajc$tjp_0;
	private static JoinPoint.StaticPart ajc$tjp_1;
	private static void ajc$preClinit() 
	{
		Factory factory=new Factory("ProductActivity.java",FavoriteClickListener.class);
		ajc$tjp_0=factory.makeSJP("method-call",factory.makeMethodSig("1","unFavorite","com.ai.market.market.controller.ProductActivity","","","","void"),254);
		ajc$tjp_1=factory.makeSJP("method-call",factory.makeMethodSig("1","favorite","com.ai.market.market.controller.ProductActivity","","","","void"),256);
	}
	static 
	{
		ajc$preClinit();
	}
	
	private static <T extends Throwable> RuntimeException uncheck(Throwable throwable) throws T
	{
		throw (T) throwable;
	}
}
