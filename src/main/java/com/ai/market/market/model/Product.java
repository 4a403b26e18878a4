package com.ai.market.market.model;

import java.io.Serializable;

/**
 * 产品. Two products are equal when their ids are, so a copy parsed from another reply (for
 * example an unfavourite elsewhere) finds and removes the one held in a list.
 */
public class Product implements Serializable {

    private int id;
    private String title;
    private String icon_url;
    private String product_url;
    /**
     * 通过率, shown with a "%" after it.
     */
    private String rate;
    /**
     * 1 = the user can apply for it on the product page.
     */
    private int type;
    private boolean is_fav;
    private String fav_counts_txt;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public String getProduct_url() {
        return product_url;
    }

    public void setProduct_url(String product_url) {
        this.product_url = product_url;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean is_fav() {
        return is_fav;
    }

    public void setIs_fav(boolean is_fav) {
        this.is_fav = is_fav;
    }

    public String getFav_counts_txt() {
        return fav_counts_txt;
    }

    public void setFav_counts_txt(String fav_counts_txt) {
        this.fav_counts_txt = fav_counts_txt;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Product && ((Product) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
