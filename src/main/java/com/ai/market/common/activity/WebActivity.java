/*
 * Opens a web page in a title-bar screen: showWeb packs the title and url into an intent, and
 * onCreate copies them into the inherited fields before the layout is set.
 */
package com.ai.market.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ai.market.R;

/**
 * Shows the web page named by the intent under the given title.
 */
public class WebActivity extends UnTopWebActivity {
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_URL = "url";

    public static void showWeb(Activity ctx, String title, String url) {
        ctx.startActivity(intent(ctx, WebActivity.class, title, url));
    }

    /**
     * Takes the class so that subclass screens can be started with the same two extras.
     */
    protected static Intent intent(Activity ctx, Class<? extends WebActivity> cls, String title, String url) {
        return new Intent(ctx, cls).putExtra(EXTRA_TITLE, title).putExtra(EXTRA_URL, url);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both are read before setContentView, which loads url at once; a missing extra leaves the
        // field null.
        title = getIntent().getStringExtra(EXTRA_TITLE);
        url = getIntent().getStringExtra(EXTRA_URL);
        setContentView(R.layout.activity_web);
    }
}
