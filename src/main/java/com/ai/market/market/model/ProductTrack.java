package com.ai.market.market.model;

import java.io.Serializable;

/**
 * 产品轨迹: one step in a product's history, an item of /product/get_tracks.
 */
public class ProductTrack implements Serializable {
    public String time;
    public String content;
}
