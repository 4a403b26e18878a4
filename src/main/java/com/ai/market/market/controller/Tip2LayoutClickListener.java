/*
 * Click handler that the binder attaches to the login tip. doClick wraps the call to the
 * activity's onTip2Layout in a Tip2LayoutClickClosure and gives it to UMengAspect. onTip2Layout
 * then goes through the aspect again with its own closure before opening the login screen.
 */
package com.ai.market.market.controller;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.ai.http.aspect.UMengAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class Tip2LayoutClickListener extends DebouncingOnClickListener 
{
	private final ProductActivity$$ViewBinder binder;
	private final ProductActivity target;
	
	Tip2LayoutClickListener(ProductActivity$$ViewBinder binder, ProductActivity target) 
	{
		super();
		this.binder = binder;
		this.target = target;
	}
	
	/**
	 * DebouncingOnClickListener calls doClick from onClick and drops taps that arrive before its
	 * posted re-enable step runs, so a quick double tap triggers one call.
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
			aspect.aroundEventExecution(new Tip2LayoutClickClosure(args).linkClosureAndJoinPoint(4112));
		} catch(Throwable ajc$t) { throw uncheck(ajc$t); }
	}
	
	static final void onTip2LayoutBody(Tip2LayoutClickListener listener,ProductActivity target,JoinPoint tjp)
	{
		target.onTip2Layout();
	}
	
	private static JoinPoint.StaticPart ajc$tjp_0;
	private static void ajc$preClinit() 
	{
		Factory factory=new Factory("ProductActivity$$ViewBinder.java",Tip2LayoutClickListener.class);
		ajc$tjp_0=factory.makeSJP("method-call",factory.makeMethodSig("1","onTip2Layout","com.ai.market.market.controller.ProductActivity","","","","void"),19);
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
