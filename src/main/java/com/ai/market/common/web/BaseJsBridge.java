/*
 * Declares the onAjaxRequest entry point that page scripts call; the web screens' bridge
 * (UnTopWebActivity.AjaxBridge) overrides it to report the request.
 */
package com.ai.market.common.web;

import android.webkit.JavascriptInterface;

import java.nio.channels.CompletionHandler;

public class BaseJsBridge {

    @JavascriptInterface
    public void onAjaxRequest(Object context, CompletionHandler handler) {
    }
}
