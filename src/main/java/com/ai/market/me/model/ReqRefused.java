/*
 * Request body reporting that the loan with loan_id was given up, and on which date.
 */
package com.ai.market.me.model;

import java.util.Date;

/**
 * 弃贷确认
 */
public class ReqRefused {
    private int loan_id;
    private Date refuse_date;

    public void setLoan_id(int loan_id) {
        this.loan_id = loan_id;
    }

    public void setRefuse_date(Date refuse_date) {
        this.refuse_date = refuse_date;
    }
}
