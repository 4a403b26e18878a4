package com.ai.market.sys.model;

import java.io.Serializable;

/**
 * Service contact shown to users.
 */
public class Contact implements Serializable {
    private String wx;

    public String getWx() {
        return wx;
    }
}
