package com.ai.market.op.controller;

import android.app.Activity;

import com.ai.market.common.activity.WebActivity;

/**
 * Web page opened from a link (rules, protocols, ads).
 */
public class LinkActivity extends WebActivity {

    public static void launch(Activity ctx, String url, String title) {
        ctx.startActivity(intent(ctx, LinkActivity.class, title, url));
    }
}
