package com.ai.market.toutiao.controller;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ai.market.R;
import com.ai.market.common.activity.UnTopActivity;
import com.ai.market.toutiao.model.TouTiao;

/**
 * 专题: a video item of the news feed, handed over as the Parcelable "TouTiao": its title, source
 * and time above its video page (the source page when it has no video url).
 */
public class SpecialTopicActivity extends UnTopActivity {

    TouTiao touTiao;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        touTiao = getIntent().getExtras().getParcelable("TouTiao");
        setContentView(R.layout.activity_special_topic);

        ((TextView) findViewById(R.id.nameTextView)).setText(touTiao.getTitle());
        ((TextView) findViewById(R.id.sourceTextView)).setText(touTiao.getSource());
        ((TextView) findViewById(R.id.timeTextView)).setText(touTiao.getPublishTime());

        WebView webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(TextUtils.isEmpty(touTiao.getVideoUrl()) ? touTiao.getSourceUrl() : touTiao.getVideoUrl());
    }

    @Override
    protected void initTitleBar() {
        setTitle(getString(R.string.special_topic));
    }
}
