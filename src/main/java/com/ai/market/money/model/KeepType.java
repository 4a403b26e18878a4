package com.ai.market.money.model;

import java.io.Serializable;

/**
 * type matches Keep.type. is_selected is not set by the constructor and starts false.
 */
public class KeepType implements Serializable {
    public int type;
    public int image1;
    public int image2;
    public int title;
    public boolean is_income;
    public boolean is_selected;

    public KeepType(int type, int image1, int image2, int title, boolean is_income) {
        this.type = type;
        this.image1 = image1;
        this.image2 = image2;
        this.title = title;
        this.is_income = is_income;
    }
}
