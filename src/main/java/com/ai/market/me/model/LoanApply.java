package com.ai.market.me.model;

import java.io.Serializable;

/**
 * 申请信息: the amount and period the user looks for. Sent with the login and with the product
 * recommendation request.
 */
public class LoanApply implements Serializable {
    private int amount;
    private int period;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }
}
