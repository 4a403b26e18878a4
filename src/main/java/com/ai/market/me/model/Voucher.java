package com.ai.market.me.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 代金券. type is one of the Type_ constants (the same values as a chat voucher's voucher_type);
 * value picks the image, 1 to 10.
 */
public class Voucher implements Serializable {
    public static final int Type_NewUser = 1;
    public static final int Type_Common = 2;
    public static final int Type_Product = 3;

    private int id;
    private int type;
    private int value;
    private String product_title;
    private String product_code;
    private boolean used;
    private Date expire_time;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getValue() {
        return value;
    }

    public String getProduct_title() {
        return product_title;
    }

    public String getProduct_code() {
        return product_code;
    }

    public boolean isUsed() {
        return used;
    }

    public Date getExpire_time() {
        return expire_time;
    }
}
