package com.ai.market.common;

/**
 * Intent extra keys shared by the screens.
 */
public class Extras {
    /**
     * The one Serializable a screen is started with (BaseActivity.startActivity / getIntentData).
     */
    public static final String EXTRA_DATA = "extra_data";
}
