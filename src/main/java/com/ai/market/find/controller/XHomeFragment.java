package com.ai.market.find.controller;

import com.ai.market.R;
import com.ai.market.market.controller.MarketFragment;

/**
 * First tab (tuijian) of the project-3 main screen: the home market (recommended products,
 * banner, topics and tips) under the tab's own title.
 */
public class XHomeFragment extends MarketFragment {

    @Override
    protected void initTitleBar() {
        this.setTitle(this.getString(R.string.tab_tuijian));
    }
}
