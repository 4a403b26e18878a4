/*
 * Pull-to-refresh product list for one topic. setTopic must run before the fragment is shown,
 * because the product collection it fetches from ProductManager feeds the adapter and the
 * listener, and the topic supplies the title. onViewCreated hooks a listener onto the collection
 * and builds the list. Pulls hand the collection to ProductManager, and the listener updates the
 * adapter and ends the pull indicator as results arrive. onResume starts a first load only when
 * nothing has loaded yet.
 */
package com.ai.market.find.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Bind;

import com.ai.market.R;
import com.ai.market.common.activity.BaseFragment;
import com.ai.market.common.model.LPCollection;
import com.ai.market.market.model.Product;
import com.ai.market.market.service.ProductManager;
import com.ai.market.market.view.adapter.ProductAdapter;
import com.ai.market.sys.model.Topic;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class XTopicFragment extends BaseFragment {
    @Bind(R.id.refreshListView) PullToRefreshListView refreshListView;

    private Topic topic;
    ProductAdapter adapter;
    LPCollection<Product> products;

    /**
     * Returns this so it can be chained right after construction, as the main screen does.
     */
    public XTopicFragment setTopic(Topic topic) {
        this.topic = topic;
        this.products = ProductManager.getInstance().productsOfTopic(topic);
        return this;
    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.x_fragment_topic, container, false);
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener is attached before onResume can start a first load. Its callbacks use
        // adapter, which initRefreshListView assigns next in this same call.
        initProductsListener();
        initRefreshListView();
    }

    @Override
    public void onResume() {
        super.onResume();
        restoreLoadingState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching the listener stops loads that finish later from calling into this fragment's
        // adapter and list view.
        products.listener = null;
    }

    @Override protected void initTitleBar() {
        // Requires setTopic to have run; with a null topic this call fails.
        setTitle(topic.getTitle());
    }

    @Override public void onShow() {

    }

    @Override public void onHide() {

    }

    @Override public void onRefresh() {
        refreshListView.setRefreshing();
    }

    @Override protected void registerReceiver(BroadcastReceiver receiver) {

    }

    @Override protected void onReceive(Context context, Intent intent) {

    }

    private void initRefreshListView() {
        // Built over products.items; the listener's notifyDataSetChanged calls show finished
        // loads.
        adapter = new ProductAdapter(activity(), products.items);
        adapter.setOnItemClickedListener(new XTopicFragment$1(this));

        refreshListView.setAdapter(adapter);

        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Each pull hands the collection to ProductManager. The indicator clears only
                // through onRefreshComplete in the listener's onRefresh and onMore.
                ProductManager.getInstance().refreshTopicProducts(products);
            }

            @Override public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                ProductManager.getInstance().moreTopicProducts(products);
            }
        });
    }

    private void initProductsListener() {
        products.listener = new LPCollection.Listener() {
            @Override public void onFirst(boolean succeed, Object extra) {
                if (succeed) {
                    // onRefreshComplete is not called here, since the first load starts from
                    // onResume rather than from a pull.
                    adapter.notifyDataSetChanged();
                }

            }

            @Override public void onRefresh(boolean succeed, Object extra) {
                if (succeed) {
                    adapter.notifyDataSetChanged();
                }
                // Runs even when succeed is false, so a failed pull still stops the indicator.
                refreshListView.onRefreshComplete();
            }

            @Override public void onMore(boolean succeed, Object extra) {
                if (succeed) {
                    adapter.notifyDataSetChanged();
                }
                refreshListView.onRefreshComplete();
            }

            @Override public void onChanged(boolean succeed, Object extra) {

            }
        };
    }

    private void restoreLoadingState() {
        // Only loading_state -1 with an empty items list starts firstTopicProducts. For example,
        // -1 with 0 items loads, while -1 with 12 items, or any state from 0 to 2, does nothing.
        if (-1 == products.loading_state) {
            if (products.items.size() == 0) {
                ProductManager.getInstance().firstTopicProducts(products);
            }
        } else if (0 == products.loading_state) {

        } else if (1 == products.loading_state) {

        } else if (2 == products.loading_state) {

        }
    }
}
