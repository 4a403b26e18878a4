/*
 * Caps how far the list may be dragged beyond its content at 60 dp, converted to pixels once in
 * the constructor. Overscrolling is forced on so that the cap applies on every device.
 */
package com.ai.market.common.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView that can be pulled a little past either end and springs back.
 */
public class ElasticListView extends ListView {
    private static final int MAX_OVER_SCROLL_DP = 60;
    private int maxOverScrollY;

    public ElasticListView(Context context) {
        this(context, null);
    }

    public ElasticListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public ElasticListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // At density 2.0 this is 120 px; the cast truncates any fraction.
        maxOverScrollY = (int) (MAX_OVER_SCROLL_DP * context.getResources().getDisplayMetrics().density);
        setOverScrollMode(OVER_SCROLL_ALWAYS);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
                                   int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Each overscroll request keeps the caller's values except the vertical limit, which is
        // replaced by the field; the horizontal limit passes through unchanged.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX,
                this.maxOverScrollY, isTouchEvent);
    }
}
