package com.ai.market.chats.model;

import com.ai.market.me.model.UserInfo;

import java.io.Serializable;

/**
 * 聊天消息. ids grow with each message of the server; content is plain text for TypeText and the
 * JSON of ChatMsgAt / ChatMsgProduct / ChatMsgVoucher / ChatMsgRed for the other types. sender is
 * filled by the server.
 */
public class ChatMessage implements Serializable {

    public static final int TypeText = 1;
    public static final int TypeAt = 2;
    public static final int TypeProduct = 3;
    public static final int TypeVoucher = 4;
    public static final int TypeRed = 5;

    private int id;
    private int room_id;
    private int user_id;
    private int type;
    private String content;
    private UserInfo sender;

    public int getId() {
        return id;
    }

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public UserInfo getSender() {
        return sender;
    }
}
