/*
 * Builds a horizontal bar of text cells from a topic list, one cell per topic, and passes the
 * tapped Topic to the listener set with setOnTopicClickedListener. Each setTopics call rebuilds
 * the cells from scratch.
 */
package com.ai.market.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ai.market.sys.model.Topic;

import java.util.List;

/**
 * Home topic bar: one equal-width cell per topic, showing its title. A tap reports the topic.
 */
public class TopicBarLayout extends LinearLayout {

    public interface OnTopicClickedListener {
        void onClickedTopic(Topic topic);
    }

    private OnTopicClickedListener onTopicClickedListener;

    public TopicBarLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public TopicBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Rebuilds the cells; null or empty hides the bar.
     */
    public void setTopics(List<Topic> topics) {
        // Cleared first so a second call replaces the cells instead of adding to them.
        removeAllViews();
        setVisibility(topics == null || topics.size() == 0 ? GONE : VISIBLE);
        // An empty list needs no early return: the loop simply adds nothing.
        if (topics == null)
            return;
        for (final Topic topic : topics) {
            TextView textView = new TextView(getContext());
            textView.setText(topic.getTitle());
            textView.setGravity(Gravity.CENTER);
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so one set after setTopics still receives
                    // taps.
                    if (onTopicClickedListener != null)
                        onTopicClickedListener.onClickedTopic(topic);
                }
            });
            // Width 0 with weight 1 gives equal shares: with four topics, each cell takes a
            // quarter of the bar.
            addView(textView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void setOnTopicClickedListener(OnTopicClickedListener onTopicClickedListener) {
        this.onTopicClickedListener = onTopicClickedListener;
    }
}
