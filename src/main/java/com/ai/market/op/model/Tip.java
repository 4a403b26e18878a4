package com.ai.market.op.model;

import java.io.Serializable;

/**
 * One row of the home tip ticker (/op/get_tips130): three text parts and the product it opens
 * (0 = none).
 */
public class Tip implements Serializable {
    private int product_id;
    private String tip1_txt;
    private String tip2_txt;
    private String tip3_txt;

    public int getProduct_id() {
        return product_id;
    }

    public String getTip1_txt() {
        return tip1_txt;
    }

    public String getTip2_txt() {
        return tip2_txt;
    }

    public String getTip3_txt() {
        return tip3_txt;
    }
}
