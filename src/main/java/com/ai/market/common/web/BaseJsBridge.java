/*
 * Declares an onAjaxRequest entry point that page scripts can call; here the method does nothing.
 */
package com.ai.market.common.web;

import android.webkit.JavascriptInterface;

import java.nio.channels.CompletionHandler;

public class BaseJsBridge {

    @JavascriptInterface
    public void onAjaxRequest(Object context, CompletionHandler handler) {
    }
}
