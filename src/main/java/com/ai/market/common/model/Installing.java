package com.ai.market.common.model;

import java.io.Serializable;

/**
 * Marks a start of the app that comes from an app install; handed from the splash screen to the
 * main screen as its intent data.
 */
public class Installing implements Serializable {
}
