package com.ai.market.op.model;

import java.io.Serializable;

/**
 * 活动: one row of the promotions tab (/op/get_promotions). A promotion with details opens
 * PromotionDetailActivity.
 */
public class Promotion implements Serializable {
    private int id;
    private String title;
    private String summary;
    private String image_url;
    private String date;
    public String details;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getDate() {
        return date;
    }
}
