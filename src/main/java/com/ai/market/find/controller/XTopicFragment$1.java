/*
 * Opens the product screen for a tapped topic-list row by passing the Product to the host
 * activity's startActivity helper, so the fragment's activity must be a BaseActivity.
 */
package com.ai.market.find.controller;

import com.ai.market.common.activity.BaseActivity;
import com.ai.market.common.view.adpater.ItemAdapter;
import com.ai.market.market.controller.ProductActivity;
import com.ai.market.market.model.Product;

/**
 * Row click of the topic list: opens the tapped product.
 */
class XTopicFragment$1 implements ItemAdapter.OnItemClickedListener<Product> {
    final XTopicFragment fragment;

    XTopicFragment$1(XTopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClicked(Product product) {
        ((BaseActivity) fragment.getActivity()).startActivity(ProductActivity.class, product);
    }
}
