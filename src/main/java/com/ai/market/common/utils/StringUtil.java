package com.ai.market.common.utils;

import android.text.TextUtils;

public class StringUtil {

    /**
     * value, or fallback when value is null or empty.
     */
    public static String string(String value, String fallback) {
        return TextUtils.isEmpty(value) ? fallback : value;
    }
}
