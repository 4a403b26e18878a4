/*
 * Request body naming the product to apply for and the amount asked. It has setters only, so it is
 * filled and then sent.
 */
package com.ai.market.me.model;

/**
 * 借款意向
 */
public class ReqApplied {
    private int product_id;
    private int apply_amount;

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public void setApply_amount(int apply_amount) {
        this.apply_amount = apply_amount;
    }
}
