/*
 * Handles taps on the product page's apply button. onClick builds a join point for its own
 * execution and hands an ApplyClickClosure to UMengAspect, so the real work in onClickBody runs
 * only when that closure runs. The body opens ProductApplyActivity with the owner's product, and
 * only after the owner's login check passes.
 */
package com.ai.market.market.controller;

import android.view.View;

import com.ai.http.aspect.UMengAspect;
import com.ai.http.aspect.UMengEventAnnotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ApplyClickListener implements View.OnClickListener 
{
	private final ProductActivity owner;
	
	ApplyClickListener(ProductActivity owner) 
	{
		super();
		this.owner = owner;
	}
	
	@Override
	@UMengEventAnnotation(event = "product_apply")
	public void onClick(View v) 
	{
		try {
			JoinPoint tjp = Factory.makeJP(ajc$tjp_0,this,this,v);
			UMengAspect aspect = UMengAspect.aspectOf();
			Object[] args = new Object[]{this,v,tjp};
			aspect.aroundEventExecution(new ApplyClickClosure(args).linkClosureAndJoinPoint(69648));
		} catch(Throwable ajc$t) { throw uncheck(ajc$t); }
	}
	
	static final void onClickBody(ApplyClickListener listener,View v,JoinPoint tjp)
	{
		// When checkLoggedIn(true) returns false, nothing happens here.
		if(listener.owner.checkLoggedIn(true))
			listener.owner.startActivity(ProductApplyActivity.class,listener.owner.product);
	}
	
	private static JoinPoint.StaticPart ajc$tjp_0;
	private static void ajc$preClinit() 
	{
		Factory factory=new Factory("ProductActivity.java",ApplyClickListener.class);
		ajc$tjp_0=factory.makeSJP("method-execution",factory.makeMethodSig("1","onClick","com.ai.market.market.controller.ProductActivity$5","android.view.View","v","","void"),244);
	}
	static 
	{
		ajc$preClinit();
	}
	
	/**
	 * Rethrows any Throwable unchanged; the cast to T is erased, so checked exceptions escape
	 * onClick without a throws clause.
	 */
	private static <T extends Throwable> RuntimeException uncheck(Throwable throwable) throws T
	{
		throw (T) throwable;
	}
}
