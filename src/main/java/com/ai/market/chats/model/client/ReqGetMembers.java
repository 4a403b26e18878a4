package com.ai.market.chats.model.client;

import com.ai.http.model.ReqPage;

/**
 * Request of one page of a room's members.
 */
public class ReqGetMembers extends ReqPage {
    private int room_id;

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }
}
