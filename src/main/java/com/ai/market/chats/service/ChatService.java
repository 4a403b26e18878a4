package com.ai.market.chats.service;

import com.ai.http.model.ReqPage;
import com.ai.http.model.TransReq;
import com.ai.http.model.TransResp;
import com.ai.market.chats.model.ChatMessage;
import com.ai.market.chats.model.ChatRoom;
import com.ai.market.chats.model.client.ReqGetMembers;
import com.ai.market.chats.model.client.ReqGetMsgs;
import com.ai.market.me.model.UserInfo;

import java.util.List;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;

/**
 * 聊天室接口
 */
public interface ChatService {
    /**
     * 获取聊天室列表
     */
    @POST("/chat/get_rooms")
    void getRooms(@Body TransReq<ReqPage> request, Callback<TransResp<List<ChatRoom>>> callback);

    /**
     * 进入聊天室, body is the room id
     */
    @POST("/chat/enter_room")
    void enterRoom(@Body TransReq<Integer> request, Callback<TransResp<ChatRoom>> callback);

    /**
     * 退出聊天室, body is the room id
     */
    @POST("/chat/exit_room")
    void exitRoom(@Body TransReq<Integer> request, Callback<TransResp<ChatRoom>> callback);

    /**
     * 发送消息
     */
    @POST("/chat/send_msg")
    void sendMsg(@Body TransReq<ChatMessage> request, Callback<TransResp> callback);

    /**
     * 获取消息, in id order
     */
    @POST("/chat/get_msgs")
    void getMsgs(@Body TransReq<ReqGetMsgs> request, Callback<TransResp<List<ChatMessage>>> callback);

    /**
     * 获取商品的聊天室, body is the product id
     */
    @POST("/chat/product_room")
    void productRoom(@Body TransReq<Integer> request, Callback<TransResp<ChatRoom>> callback);

    /**
     * 获取聊天室成员
     */
    @POST("/chat/get_members")
    void getMembers(@Body TransReq<ReqGetMembers> request, Callback<TransResp<List<UserInfo>>> callback);
}
