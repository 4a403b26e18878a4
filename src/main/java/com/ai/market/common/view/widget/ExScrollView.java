/*
 * A ScrollView that reports its resting scroll offset after the finger lifts and any fling
 * settles. ACTION_UP schedules a Handler check that compares the current scrollY with the last
 * reading and calls the listener once they match. Scrolls not ending in a touch release are not
 * reported.
 */
package com.ai.market.common.view.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ExScrollView extends ScrollView {
    private OnScrollListener onScrollListener;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int scrollY = getScrollY();

            // Re-posts itself every 50 ms, longer than a frame, while scrollY keeps changing. It
            // reports once two reads match.
            if (lastScrollY != scrollY) {
                lastScrollY = scrollY;
                handler.sendMessageDelayed(handler.obtainMessage(), 50);
            } else {
                if (onScrollListener != null) {
                    onScrollListener.onScroll(scrollY);
                }
            }

        }
    };
    /**
     * Previous sampled offset, starting at 0, so a release with no scroll away from the top
     * reports on the first check.
     */
    private int lastScrollY;

    public ExScrollView(Context context) {
        this(context, null);
    }

    public ExScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        // A null listener is allowed; the settle check still runs but reports nothing.
        this.onScrollListener = onScrollListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                handler.sendMessageDelayed(handler.obtainMessage(), 50);
                break;

        }
        // The event is still passed to ScrollView, so normal scrolling and flinging go on.
        return super.onTouchEvent(ev);
    }


    public interface OnScrollListener {

        void onScroll(int scrollY);

    }

}
