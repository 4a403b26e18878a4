/*
 * Carries the signed-in user's account: identity, score, an optional level, the supplementary
 * UserInfo, the last check-in, the loan amount and period asked for, the red amounts and an invite
 * link. Setters exist only for id, mobile, name, user_info and the loan amount and period. The
 * other fields have no setter and keep the values received.
 */
package com.ai.market.me.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 用户. Returned by login, detail, update and check-in; cached by UserManager as the signed-in
 * user. Amounts red_total and red_past are in hundredths of a yuan.
 */
public class User implements Serializable {
    private int id;
    private String mobile;
    private String name;
    private int score;
    /**
     * This is boxed so that having no level stays distinct from level 0, and callers must check
     * for null before unboxing.
     */
    private Integer level;
    private UserInfo user_info;
    private boolean need_grade_level;
    private Date last_checkin_date;
    private int loan_amount;
    private int loan_period;
    /**
     * For example, 1250 here stands for 12.50 yuan. red_past uses the same unit.
     */
    private int red_total;
    private int red_past;
    private String invite_url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getScore() {
        return score;
    }

    /**
     * 等级, null while the user has none.
     */
    public Integer getLevel() {
        return level;
    }

    public UserInfo getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfo user_info) {
        this.user_info = user_info;
    }

    public boolean isNeed_grade_level() {
        return need_grade_level;
    }

    public Date getLast_checkin_date() {
        return last_checkin_date;
    }

    public int getLoan_amount() {
        return loan_amount;
    }

    public void setLoan_amount(int loan_amount) {
        this.loan_amount = loan_amount;
    }

    public int getLoan_period() {
        return loan_period;
    }

    public void setLoan_period(int loan_period) {
        this.loan_period = loan_period;
    }

    public int getRed_total() {
        return red_total;
    }

    public int getRed_past() {
        return red_past;
    }

    public String getInvite_url() {
        return invite_url;
    }
}
