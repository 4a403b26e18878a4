package com.ai.market.op.model;

import java.io.Serializable;

/**
 * Answer of /op/get_invite: the SMS text to send to the picked contacts and the user's invite url.
 */
public class Invite implements Serializable {
    private String content;
    private String url;

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
