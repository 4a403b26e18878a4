package com.ai.market.cheats.model;

import java.io.Serializable;

/**
 * 秘籍 post. type tells how it opens ("chatsapp_check", "chatsapp_tip", ...); content is the JSON
 * of a CheatItem.
 */
public class Cheat implements Serializable {
    private int id;
    private String type;
    private String content;

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
