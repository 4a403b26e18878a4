/*
 * Request body confirming that a loan was paid out: which loan, how much was received, and the
 * payout and repay dates. Only setters exist, so it is filled and then sent.
 */
package com.ai.market.me.model;

import java.util.Date;

/**
 * 放款确认
 */
public class ReqLoaned {
    private int loan_id;
    private int loan_amount;
    private Date loan_date;
    private Date repay_date;

    public void setLoan_id(int loan_id) {
        this.loan_id = loan_id;
    }

    public void setLoan_amount(int loan_amount) {
        this.loan_amount = loan_amount;
    }

    public void setLoan_date(Date loan_date) {
        this.loan_date = loan_date;
    }

    public void setRepay_date(Date repay_date) {
        this.repay_date = repay_date;
    }
}
