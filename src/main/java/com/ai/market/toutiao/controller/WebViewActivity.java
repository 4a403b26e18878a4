package com.ai.market.toutiao.controller;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ai.market.R;
import com.ai.market.common.activity.UnTopActivity;

/**
 * Web page of a news item: loads the String "url" it is started with; the page's title becomes
 * the screen's title.
 */
public class WebViewActivity extends UnTopActivity {

    WebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toutiao_web);

        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this screen.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (title != null) {
                    setTitle(title);
                }
            }
        });
        webView.loadUrl(getIntent().getExtras().getString("url"));
    }

    @Override
    protected void initTitleBar() {
    }

    @Override
    protected void goBack() {
        // Back steps through the pages first.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.goBack();
        }
    }
}
