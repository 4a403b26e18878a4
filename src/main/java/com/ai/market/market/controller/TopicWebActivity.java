/*
 * Web screen for one topic. It takes the topic from the intent or saved state, copies its link URL
 * and title into the inherited url and title fields before setContentView, and turns off ajax mode
 * on the inherited webViewAide afterwards. onSaveInstanceState stores the topic so a recreated
 * screen loads the same page.
 */
package com.ai.market.market.controller;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ai.market.R;
import com.ai.market.common.activity.UnTopWebActivity;
import com.ai.market.sys.model.Topic;

public class TopicWebActivity extends UnTopWebActivity {

    private Topic topic;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            topic = (Topic) getIntentData();
        } else {
            topic = (Topic) savedInstanceState.getSerializable("topic");
        }
        // topic must be non-null here, so both the intent data and the saved bundle are expected
        // to hold a Topic.
        url = topic.getLink_url();
        title = topic.getTitle();
        setContentView(R.layout.activity_topic_web);
        webViewAide.setAjax(false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("topic", topic);
    }

    @Override
    protected void initTitleBar() {
        // Adds nothing to the inherited title bar setup.
        super.initTitleBar();
    }
}
