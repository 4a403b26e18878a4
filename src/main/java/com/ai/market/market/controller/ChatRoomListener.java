/*
 * Receives the chat-room lookup result. It dismisses the loading dialog on every outcome, and it
 * opens ChatRoomActivity with the returned room only on success.
 */
package com.ai.market.market.controller;

import com.ai.http.model.HttpListener;
import com.ai.market.chats.controller.ChatRoomActivity;
import com.ai.market.chats.model.ChatRoom;
import com.ai.shapeloading.ShapeLoadingDialog;

class ChatRoomListener implements HttpListener<ChatRoom>
{
	private final ChatClickListener chatClickListener;
	private final ShapeLoadingDialog loading;
	
	ChatRoomListener(ChatClickListener chatClickListener, ShapeLoadingDialog loading) 
	{
		super();
		this.chatClickListener = chatClickListener;
		this.loading = loading;
	}
	
	@Override
	public void onResult(boolean result, ChatRoom room, String msg) 
	{
		// Dismissed before the result check so a failed lookup does not leave the dialog showing.
		loading.dismiss();
		if(result)
			chatClickListener.owner.startActivity(ChatRoomActivity.class,room);
	}
}
