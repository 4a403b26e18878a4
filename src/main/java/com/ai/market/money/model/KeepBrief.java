/*
 * Totals for one day or month. The constructor splits the date with the default Calendar, month
 * zero-based, to match the year, month and day columns KeepDao stores.
 */
package com.ai.market.money.model;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

public class KeepBrief implements Serializable {
    
    public int year;
    public int month;
    public int day;
    
    public float total;
    public float income;
    public float expend;
    
    public KeepBrief(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
    }
}
