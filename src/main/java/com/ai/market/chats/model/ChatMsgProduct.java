package com.ai.market.chats.model;

import java.io.Serializable;

/**
 * Body of a TypeProduct message: the product it points at and the text.
 */
public class ChatMsgProduct extends ChatMsgBase implements Serializable {

    private int product_id;

    public int getProduct_id() {
        return product_id;
    }
}
