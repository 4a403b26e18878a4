/*
 * Serializable result of the ajax and apk requests, carrying value, title and tip_txt strings.
 */
package com.ai.market.op.model;

import java.io.Serializable;

public class RedPackage implements Serializable {
    public String value;
    public String title;
    public String tip_txt;
}
