package com.ai.market.chats.model.client;

import java.io.Serializable;

/**
 * Request of a room's messages next to the message id: direct -1 older ones, 1 newer ones.
 */
public class ReqGetMsgs implements Serializable {
    private int direct;
    private int id;
    private int room_id;

    public void setDirect(int direct) {
        this.direct = direct;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }
}
