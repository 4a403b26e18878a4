/*
 * Shows one Promotion passed in the launching intent. onCreate reads it before setting the layout
 * and fills the date and details views from it. initTitleBar takes the screen title from the same
 * object.
 */
package com.ai.market.op.controller;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.ai.market.R;
import com.ai.market.common.Extras;
import com.ai.market.common.activity.UnTopActivity;
import com.ai.market.op.model.Promotion;

/**
 * 活动详情: the title, date and details of the Promotion handed over in Extras.EXTRA_DATA.
 */
public class PromotionDetailActivity extends UnTopActivity {

    Promotion promotion;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent must carry a Promotion under Extras.EXTRA_DATA, because the text views below
        // and initTitleBar use promotion without a null check.
        promotion = (Promotion) getIntent().getSerializableExtra(Extras.EXTRA_DATA);
        setContentView(R.layout.activity_promotion_detail);

        ((TextView) findViewById(R.id.dateTextView)).setText(promotion.getDate());
        ((TextView) findViewById(R.id.detailsTextView)).setText(promotion.details);
    }

    @Override
    protected void initTitleBar() {
        setTitle(promotion.getTitle());
    }
}
