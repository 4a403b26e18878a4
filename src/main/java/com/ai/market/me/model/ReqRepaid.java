/*
 * Request body reporting that the loan with loan_id was repaid, and the date of repayment.
 */
package com.ai.market.me.model;

import java.util.Date;

/**
 * 还款确认
 */
public class ReqRepaid {
    private int loan_id;
    private Date repaid_date;

    public void setLoan_id(int loan_id) {
        this.loan_id = loan_id;
    }

    public void setRepaid_date(Date repaid_date) {
        this.repaid_date = repaid_date;
    }
}
