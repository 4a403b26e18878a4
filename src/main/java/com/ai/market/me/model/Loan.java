/*
 * Holds one loan record as the server sends it, with state taking one of the State_ values.
 * Equality and hashing both rest on id alone, so a list lookup or removal matches by id and
 * ignores every other field.
 */
package com.ai.market.me.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 借款记录. Two loans are equal when their ids are, so the copy the server returns replaces the
 * one held in a list.
 */
public class Loan implements Serializable {
    /**
     * These are the values of state. LoanAdapter picks the amount, date and label from them, and
     * shows any other value as refused.
     */
    public static final int State_Applied = 0;
    public static final int State_Loaned = 1;
    public static final int State_Repaid = 2;
    public static final int State_Refused = 3;

    private int id;
    private String product_title;
    private int state;
    private int apply_amount;
    private int loan_amount;
    private Date apply_date;
    private Date repay_date;

    public int getId() {
        return id;
    }

    public String getProduct_title() {
        return product_title;
    }

    public int getState() {
        return state;
    }

    public int getApply_amount() {
        return apply_amount;
    }

    public int getLoan_amount() {
        return loan_amount;
    }

    public Date getApply_date() {
        return apply_date;
    }

    public Date getRepay_date() {
        return repay_date;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Loan && ((Loan) o).id == id;
    }

    @Override
    public int hashCode() {
        // This matches equals, since equal ids give equal hashes, so a Loan behaves as a key in
        // hash-based sets and maps.
        return id;
    }
}
