/*
 * Serializable record of one red packet entry: value, title, symbol, time and an integer state.
 */
package com.ai.market.me.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 红包
 */
public class RedDraw implements Serializable{
    public String value;
    public String title;
    public String symbol;
    public Date time;
    public int state;
}
