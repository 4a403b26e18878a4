/*
 * Serializable holder for a withdrawal reply: code, tip text and contact.
 */
package com.ai.market.me.model;

import java.io.Serializable;

/**
 * 通用提现信息
 */
public class WithdrawInfo implements Serializable{
    public String code;
    public String tip_txt;
    public String contact;
}
