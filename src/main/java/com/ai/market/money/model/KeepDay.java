/*
 * One day's section in the entry list. Equality goes by the yyyyMMdd key, so indexOf finds the
 * section from any time within that day, and sorting puts later dates first. KeepManager clears
 * ready when that day's entries change.
 */
package com.ai.market.money.model;

import android.support.annotation.NonNull;

import com.ai.market.common.utils.DateUtil;

import java.io.Serializable;
import java.util.Date;

public class KeepDay implements Comparable, Serializable {
    
    public Date date;
    public float income;
    public float expend;
    public boolean ready;
    
    public KeepDay(Date date) {
        this.date = date;
    }
    
    public String key() {
        return DateUtil.string4Format(date, "yyyyMMdd");
    }
    
    @Override
    public int compareTo(@NonNull Object o) {
        return this.date.getTime() > ((KeepDay) o).date.getTime() ? -1 : 1;
    }
    
    @Override
    public boolean equals(Object obj) {
        return key().equals(((KeepDay) obj).key()) ? true : super.equals(obj);
    }
}
