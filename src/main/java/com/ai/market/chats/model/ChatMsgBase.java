package com.ai.market.chats.model;

import java.io.Serializable;

/**
 * Base of the JSON bodies carried in ChatMessage.content: content is the text the row shows.
 */
public class ChatMsgBase implements Serializable {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
