/*
 * Handles the title bar's invite button. onClick sends an InviteClickClosure through UMengAspect,
 * and the closure's body opens AIShareActivity only for a logged-in user. The join point's static
 * part is built once when the class loads, before any click can use it.
 */
package com.ai.market.market.controller;

import android.view.View;

import com.ai.http.aspect.UMengAspect;
import com.ai.http.aspect.UMengEventAnnotation;
import com.ai.market.share.controller.AIShareActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class InviteClickListener implements View.OnClickListener 
{
	private final ProductActivity owner;
	
	InviteClickListener(ProductActivity owner) 
	{
		super();
		this.owner = owner;
	}
	
	@Override
	@UMengEventAnnotation(event = "product_invite")
	public void onClick(View v) 
	{
		// Any Throwable from the aspect or the body is rethrown unchanged through uncheck, so
		// checked exceptions escape onClick without being declared.
		try {
			JoinPoint tjp = Factory.makeJP(ajc$tjp_0,this,this,v);
			UMengAspect aspect = UMengAspect.aspectOf();
			Object[] args = new Object[]{this,v,tjp};
			aspect.aroundEventExecution(new InviteClickClosure(
					args).linkClosureAndJoinPoint(69648));
		} catch(Throwable ajc$t) { throw uncheck(ajc$t); }
	}
	
	static final void onClickBody(InviteClickListener listener,View v,JoinPoint tjp)
	{
		// When checkLoggedIn(true) returns false, no navigation happens.
		if(listener.owner.checkLoggedIn(true))
			listener.owner.startActivity(AIShareActivity.class);
	}
	
	private static JoinPoint.StaticPart ajc$tjp_0;
	private static void ajc$preClinit() 
	{
		Factory factory=new Factory("ProductActivity.java",InviteClickListener.class);
		ajc$tjp_0=factory.makeSJP("method-execution",factory.makeMethodSig("1","onClick","com.ai.market.market.controller.ProductActivity$4","android.view.View","v","","void"),232);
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
