/*
 * Serializable chat message payload carrying a product id, string value and product title.
 */
package com.ai.market.chats.model;

import java.io.Serializable;

public class ChatMsgRed extends ChatMsgBase implements Serializable {

    public int product_id;

    public String value;

    public String product_title;

}
