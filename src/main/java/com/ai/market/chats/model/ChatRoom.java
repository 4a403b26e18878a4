package com.ai.market.chats.model;

import java.io.Serializable;

/**
 * 聊天室: the main room of the config or a product's room.
 */
public class ChatRoom implements Serializable {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
