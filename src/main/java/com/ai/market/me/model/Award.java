package com.ai.market.me.model;

import java.io.Serializable;

/**
 * 积分商品 of the score shop: exchanging it costs score points.
 */
public class Award implements Serializable {
    private int id;
    private String title;
    private String icon_url;
    private int score;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public int getScore() {
        return score;
    }
}
