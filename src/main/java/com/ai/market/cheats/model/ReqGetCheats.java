package com.ai.market.cheats.model;

import java.io.Serializable;

/**
 * Request of the posts next to the post id: direct -1 older ones, 1 newer ones.
 */
public class ReqGetCheats implements Serializable {
    private int direct;
    private int id;

    public void setDirect(int direct) {
        this.direct = direct;
    }

    public void setId(int id) {
        this.id = id;
    }
}
