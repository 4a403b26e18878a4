/*
 * Click handler that the binder attaches to the rate-up icon. doClick wraps the call to the
 * activity's onProductUp in an UpClickClosure for UMengAspect. onProductUp passes through the
 * aspect again and ends in showProductRateUp, which hides the apply tip and shows the rate-up
 * message.
 */
package com.ai.market.market.controller;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.ai.http.aspect.UMengAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class UpClickListener extends DebouncingOnClickListener 
{
	private final ProductActivity$$ViewBinder binder;
	private final ProductActivity target;
	
	UpClickListener(ProductActivity$$ViewBinder binder, ProductActivity target) 
	{
		super();
		this.binder = binder;
		this.target = target;
	}
	
	/**
	 * DebouncingOnClickListener calls this from onClick and skips taps that arrive before its
	 * posted re-enable step, so quick repeat taps give one call.
	 */
	@Override
	public void doClick(View v) 
	{
		try {
			ProductActivity target = this.target;
			// The join point for the call, with this listener as the caller and the activity as
			// the target.
			JoinPoint tjp = Factory.makeJP(ajc$tjp_0,this,target);
			UMengAspect aspect = UMengAspect.aspectOf();
			Object[] args = new Object[]{this,target,tjp};
			aspect.aroundEventExecution(new UpClickClosure(args).linkClosureAndJoinPoint(4112));
		} catch(Throwable ajc$t) { throw uncheck(ajc$t); }
	}
	
	static final void onProductUpBody(UpClickListener listener,ProductActivity target,JoinPoint tjp)
	{
		target.onProductUp();
	}
	
	private static JoinPoint.StaticPart ajc$tjp_0;
	private static void ajc$preClinit() 
	{
		Factory factory=new Factory("ProductActivity$$ViewBinder.java",UpClickListener.class);
		ajc$tjp_0=factory.makeSJP("method-call",factory.makeMethodSig("1","onProductUp","com.ai.market.market.controller.ProductActivity","","","","void"),47);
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
