package com.ai.market.common.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The app's one Gson, used for request and reply bodies and for JSON kept locally. Dates are
 * written as "yyyy-MM-dd HH:mm:ss".
 */
public class JSONUtil {
    public static final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
}
