/*
 * One ledger entry. key() gives its day as yyyyMMdd, and compareTo compares kids in reverse, so
 * sorting a list of entries puts the newest kid first.
 */
package com.ai.market.money.model;

import android.support.annotation.NonNull;

import com.ai.market.common.utils.DateUtil;

import java.io.Serializable;
import java.util.Date;

public class Keep implements Serializable, Comparable {

    public String kid;
    public int dbid;
    public Date time;
    public int type;
    public String remark;
    public float value;
    public boolean is_income;

    public String key() {
        return DateUtil.string4Format(time, "yyyyMMdd");
    }

    @Override
    public int compareTo(@NonNull Object o) {
        return ((Keep) o).kid.compareTo(this.kid);
    }
}
