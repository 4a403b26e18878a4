package com.ai.market.sys.model;

import java.io.Serializable;

/**
 * The product the config offers a voucher for. as_mock marks a product that only stands in, for
 * which the splash ad is not shown.
 */
public class SysProduct implements Serializable {
    private int product_id;
    private String title;
    private int voucher_value;
    private boolean as_mock;

    public int getProduct_id() {
        return product_id;
    }

    public String getTitle() {
        return title;
    }

    public int getVoucher_value() {
        return voucher_value;
    }

    public boolean isAs_mock() {
        return as_mock;
    }
}
