package com.ai.market.common.web;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Sets up a web view for the app's pages: scripts and DOM storage on, links open in the same
 * view, and the page's ajax bridge (the given BaseJsBridge, as "ajax") on until setAjax(false).
 */
public class WebViewAide {
    private static final String AJAX_BRIDGE = "ajax";

    private final WebView webView;
    private final BaseJsBridge jsBridge;

    @SuppressLint("SetJavaScriptEnabled")
    public WebViewAide(WebView webView, BaseJsBridge jsBridge) {
        this.webView = webView;
        this.jsBridge = jsBridge;
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setAjax(true);
    }

    @SuppressLint("JavascriptInterface")
    public void setAjax(boolean ajax) {
        if (ajax) {
            webView.addJavascriptInterface(jsBridge, AJAX_BRIDGE);
        } else {
            webView.removeJavascriptInterface(AJAX_BRIDGE);
        }
    }
}
