/*
 * Lists the products of one topic in a pull-to-refresh list. The topic comes from saved state or
 * the intent, and ProductManager supplies an LPCollection for it. setContentView then builds the
 * adapter over the collection's items, installs a listener on the collection and starts the first
 * load when nothing has loaded yet. Pull down and pull up ask ProductManager to refresh or extend
 * the same collection. Results come back through that listener, which updates the adapter and ends
 * the refresh animation, and onDestroy detaches the listener.
 */
package com.ai.market.market.controller;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ListView;

import butterknife.Bind;

import com.ai.market.R;
import com.ai.market.common.activity.UnTopActivity;
import com.ai.market.common.model.LPCollection;
import com.ai.market.market.model.Product;
import com.ai.market.market.service.ProductManager;
import com.ai.market.market.view.adapter.ProductAdapter;
import com.ai.market.sys.model.Topic;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class ProductsActivity extends UnTopActivity {

    //region out

    @Bind(R.id.refreshListView)
    PullToRefreshListView refreshListView;

    //endregion

    Topic topic;
    LPCollection<Product> products;
    ProductAdapter adapter;

    //region init

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the topic is saved; onCreate looks the collection up again from ProductManager.
        outState.putSerializable("topic", topic);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            topic = (Topic) savedInstanceState.getSerializable("topic");
        } else {
            if (getIntentData() != null) {
                if (!(getIntentData() instanceof Topic)) {
                }
                // topic stays null when the intent carries no data.
                topic = (Topic) getIntentData();
            }
        }
        // Must run before setContentView, because all three init steps there read products.
        products = ProductManager.getInstance().productsOfTopic(topic);
        setContentView(R.layout.activity_products);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Order matters: the adapter must exist before the listener can notify it, and the
        // listener must be installed before restoreLoadingState starts the first load.
        initRefreshListView();
        initProductsListener();
        restoreLoadingState();
    }

    @Override
    protected void initTitleBar() {
        // Reads topic, which onCreate assigns from the bundle or the intent.
        setTitle(topic.getTitle());
    }

    private void initRefreshListView() {
        // The adapter is given products.items, and clicks index that same list by position.
        adapter = new ProductAdapter(this, products.items);
        adapter.setOnItemClickedListener(new ProductAdapter.OnItemClickedListener() {
            @Override
            public void onItemClicked(int position) {
                Product product = products.items.get(position);
                startActivity(ProductActivity.class, product);
            }
        });
        refreshListView.setAdapter(adapter);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Asks ProductManager to reload the collection; the outcome arrives in onRefresh.
                ProductManager.getInstance().refreshTopicProducts(products);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Asks ProductManager for more items in the same collection; the outcome arrives
                // in onMore.
                ProductManager.getInstance().moreTopicProducts(products);
            }
        });
    }

    private void initProductsListener() {
        products.listener = new LPCollection.Listener() {
            @Override
            public void onFirst(boolean result, Object obj) {
                if (result) {
                    // Only a successful load redraws the rows; on failure the list keeps its
                    // current contents.
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onRefresh(boolean result, Object obj) {
                if (result) {
                    adapter.notifyDataSetChanged();
                }
                // Called whether or not the load succeeded, so the pull indicator always stops.
                refreshListView.onRefreshComplete();
            }

            @Override
            public void onMore(boolean result, Object obj) {
                if (result) {
                    adapter.notifyDataSetChanged();
                }
                refreshListView.onRefreshComplete();
            }

            @Override
            public void onChanged(boolean result, Object obj) {

            }
        };
    }

    private void restoreLoadingState() {
        // A state of -1 with no items means nothing has loaded, so the first load is requested;
        // states 0, 1 and 2 take no action here.
        if (-1 == products.loading_state) {
            if (products.items.size() == 0) {
                ProductManager.getInstance().firstTopicProducts(products);
            }
        } else if (0 == products.loading_state) {
        } else if (1 == products.loading_state) {
        } else if (2 == products.loading_state) {
        }
    }

    //endregion

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy so that later results from ProductManager no longer reach
        // this activity's adapter or list view.
        products.listener = null;
        super.onDestroy();
    }
}
