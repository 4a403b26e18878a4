package com.ai.market.common.activity;

/**
 * Base of the full screens that have no title bar and no swipe-back: splash, main screens,
 * recover.
 */
public abstract class TopActivity extends BaseActivity {
}
