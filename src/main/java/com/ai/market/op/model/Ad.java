package com.ai.market.op.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * An ad of the config (splash or banner). Two ads are equal when id, image and link agree, so a
 * cached ad equals the same ad read again.
 */
public class Ad implements Serializable {
    private int id;
    private String title;
    private String image_url;
    private String link_url;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getLink_url() {
        return link_url;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Ad)) return false;
        Ad ad = (Ad) o;
        return id == ad.id && TextUtils.equals(image_url, ad.image_url) && TextUtils.equals(link_url, ad.link_url);
    }

    @Override
    public int hashCode() {
        return id;
    }
}
