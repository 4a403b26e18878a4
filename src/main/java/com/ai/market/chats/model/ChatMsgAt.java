package com.ai.market.chats.model;

import java.io.Serializable;
import java.util.List;

/**
 * Body of a TypeAt message: the user ids mentioned and the text.
 */
public class ChatMsgAt extends ChatMsgBase implements Serializable {

    private List<Integer> members;

    public List<Integer> getMembers() {
        return members;
    }

    public void setMembers(List<Integer> members) {
        this.members = members;
    }
}
