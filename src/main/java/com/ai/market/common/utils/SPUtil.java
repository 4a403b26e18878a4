package com.ai.market.common.utils;

import android.content.SharedPreferences;

public class SPUtil {

    /**
     * Writes the editor's changes in the background.
     */
    public static void apply(SharedPreferences.Editor editor) {
        editor.apply();
    }
}
