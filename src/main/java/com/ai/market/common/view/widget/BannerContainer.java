/*
 * Runs a looping ViewPager banner whose adapter has one extra page at each edge: position 0 stands
 * for the last real page and the final position for the first. The constructor and
 * notifyDataSetChanged build one indicator dot per real page and start on position 1. A Timer
 * advances the page every 3 seconds, posting through a Handler to the thread that built this
 * object; onPageSelected maps the edge pages to their real counterparts, and
 * onPageScrollStateChanged jumps there without animation once scrolling stops. The timer keeps
 * running until stopAutoPage is called.
 */
package com.ai.market.common.view.widget;

import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ai.market.R;
import com.ai.market.common.activity.BaseActivity;
import com.ai.market.common.utils.Util;

import java.util.Timer;
import java.util.TimerTask;

public class BannerContainer implements ViewPager.OnPageChangeListener {
    private BaseActivity activity;
    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    private ViewGroup viewGroup;
    private int currentIndex;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * msg.what carries the target page position from the timer thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            setCurrent(msg.what);
            super.handleMessage(msg);
        }
    };

    public BannerContainer(BaseActivity activity,
                           ViewPager viewPager,
                           ViewGroup indicatorsViewGroup,
                           PagerAdapter pagerAdapter) {
        this.activity = activity;
        this.viewPager = viewPager;
        this.pagerAdapter = pagerAdapter;
        this.viewGroup = indicatorsViewGroup;

        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);

        // Edge pages get no dot; e.g. an adapter count of 5 gives 3 dots for real pages 1 to 3.
        setDots(pagerAdapter.getCount() - 2);
        currentIndex = 1;
        viewPager.setCurrentItem(1, false);
        setCurrentDot(0);
    }

    public void notifyDataSetChanged() {
        this.stopAutoPage();
        this.startAutoPage();

        setDots(pagerAdapter.getCount() - 2);
        currentIndex = 1;
        viewPager.setCurrentItem(1, false);
        setCurrentDot(0);
    }

    private void setDots(int count) {
        if (viewGroup != null) {
            viewGroup.removeAllViews();
            for (int i = 0; i < count; i++) {
                View view = new View(activity);
                view.setBackgroundResource(R.drawable.dot6_selector);
                int w = Util.dpToPx(activity.getResources(), 6);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, w);
                params.leftMargin = Util.dpToPx(activity.getResources(), 6);
                view.setLayoutParams(params);
                view.setEnabled(false);
                viewGroup.addView(view);
            }
        }
    }

    private void setCurrentDot(int position) {
        if (viewGroup != null) {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                boolean isSelected = position == i;
                viewGroup.getChildAt(i).setSelected(isSelected);
            }
        }
    }

    private void setCurrent(int position) {
        if (this.pagerAdapter.getCount() > 0) {
            this.viewPager.setCurrentItem(position, true);
        }
    }

    public void startAutoPage() {
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // A count above 3 means at least two real pages; with one real page the banner
                    // stays still.
                    if (pagerAdapter.getCount() > 3) {
                        int next = currentIndex + 1;
                        if (next >= pagerAdapter.getCount()) {
                            // currentIndex stays within 1 to count-2, so next normally reaches the
                            // last edge page; e.g. count 5 and index 3 gives next 4, which
                            // onPageSelected maps back to 1.
                            next = 0;
                        }
                        handler.sendEmptyMessage(next);
                    }
                }
            };
        }
        if (timer == null) {
            timer = new Timer();
        }
        // Timer.schedule throws IllegalStateException for a task already scheduled or cancelled,
        // so stopAutoPage must come before another startAutoPage, as notifyDataSetChanged does.
        timer.schedule(timerTask, 3000, 3000);
    }

    public void stopAutoPage() {
        if (timer != null) {
            // Both are cancelled and nulled so the next startAutoPage creates fresh ones.
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            // e.g. count 5: landing on position 0 maps to the last real page, 3.
            this.currentIndex = pagerAdapter.getCount() - 2;
        } else if (pagerAdapter.getCount() - 1 == position) {
            this.currentIndex = 1;
        } else {
            this.currentIndex = position;
        }
        // Dots are zero-based while real pages start at 1, so index 1 lights dot 0.
        setCurrentDot(currentIndex - 1);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            // Jumping without animation swaps an edge page for its real page, which the user
            // cannot tell apart.
            this.viewPager.setCurrentItem(currentIndex, false);
        }
    }


}
