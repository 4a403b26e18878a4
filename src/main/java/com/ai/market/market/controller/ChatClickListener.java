/*
 * Handles taps on the chat icon: onClick wraps its body in a ChatClickClosure and passes it to
 * UMengAspect, so onClickBody runs through that aspect. The body needs both a logged-in user and
 * user info. It then shows a loading dialog and asks ChatsManager for the product's chat room.
 * ChatRoomListener later dismisses the dialog and opens the room.
 */
package com.ai.market.market.controller;

import android.view.View;

import com.ai.http.aspect.UMengAspect;
import com.ai.http.aspect.UMengEventAnnotation;
import com.ai.market.chats.service.ChatsManager;
import com.ai.shapeloading.ShapeLoadingDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ChatClickListener implements View.OnClickListener 
{
	/**
	 * Package-private because ChatRoomListener reads the activity through this listener.
	 */
	final ProductActivity owner;
	
	ChatClickListener(ProductActivity owner) 
	{
		super();
		this.owner = owner;
	}
	
	@UMengEventAnnotation(event = "product_enter_chat")
	@Override
	public void onClick(View v) 
	{
		try {
			JoinPoint tjp = Factory.makeJP(ajc$tjp_0,this,this,v);
			UMengAspect aspect = UMengAspect.aspectOf();
			Object[] args = new Object[]{this,v,tjp};
			aspect.aroundEventExecution(new ChatClickClosure(
					args).linkClosureAndJoinPoint(69648));
		} catch(Throwable ajc$t) { throw uncheck(ajc$t); }
	}
	
	static final void onClickBody(ChatClickListener listener,View v,JoinPoint tjp)
	{
		// && short-circuits, so hasUserInfo is not called when the login check fails.
		if(listener.owner.checkLoggedIn(true)&&listener.owner.hasUserInfo())
		{
			final ShapeLoadingDialog loading=listener.owner.showLoadingView("");
			ChatsManager.getInstance().productRoom(
					listener.owner.product,new ChatRoomListener(listener,loading));
		}
	}
	
	private static JoinPoint.StaticPart ajc$tjp_0;
	private static void ajc$preClinit() 
	{
		Factory factory=new Factory("ProductActivity.java",ChatClickListener.class);
		ajc$tjp_0=factory.makeSJP("method-execution",factory.makeMethodSig("1","onClick","com.ai.market.market.controller.ProductActivity$2","android.view.View","v","","void"),132);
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
