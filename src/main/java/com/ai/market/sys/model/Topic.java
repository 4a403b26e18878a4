package com.ai.market.sys.model;

import java.io.Serializable;

/**
 * A product topic: a code the products are listed under, or a link page when link_url is set.
 */
public class Topic implements Serializable {
    private String code;
    private String title;
    private int product_id;
    private String link_url;
    private String icon_url;

    public Topic(String code, String title) {
        this.code = code;
        this.title = title;
    }

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public int getProduct_id() {
        return product_id;
    }

    public String getLink_url() {
        return link_url;
    }

    public String getIcon_url() {
        return icon_url;
    }
}
