/*
 * Shows the promotion list held by OpManager in a pull-to-refresh list and opens the detail screen
 * for promotions that have details. The fragment does not own the data. It reads OpManager's
 * shared LPCollection, asks OpManager for the first, refreshed or further pages, and reacts
 * through the collection's listener. That listener is installed after the adapter is built and
 * removed in onDestroy, and each result only redraws the adapter and ends the refresh indicator.
 */
package com.ai.market.op.controller;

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
import com.ai.market.common.Extras;
import com.ai.market.common.activity.BaseFragment;
import com.ai.market.common.model.LPCollection;
import com.ai.market.common.view.adpater.ItemAdapter;
import com.ai.market.model.BroadcastValue;
import com.ai.market.op.model.Promotion;
import com.ai.market.op.service.OpManager;
import com.ai.market.op.view.adapter.PromotionAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class PromotionFragment extends BaseFragment {

    @Bind(R.id.refreshListView)
    public PullToRefreshListView refreshListView;

    private PromotionAdapter adapter = null;
    /**
     * The same collection object is held by the OpManager singleton, so its items and loading
     * state outlast this fragment.
     */
    private LPCollection<Promotion> promotions = OpManager.getInstance().promotions;

    @Override
    protected void registerReceiver(BroadcastReceiver receiver) {

    }

    @Override
    protected void onReceive(Context context, Intent intent) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_promotion, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The list and adapter must exist before the listener is installed, because the listener
        // callbacks use adapter and refreshListView.
        initRefreshListView();
        initPromotionsListener();
    }

    @Override
    public void onResume() {
        super.onResume();

        // This check runs on every resume, so a list that never loaded gets its first request when
        // the fragment comes back.
        restoreLoadingState();
    }

    @Override
    public void onDestroy() {
        // The collection outlives the fragment, so clearing the listener stops later callbacks
        // from reaching this fragment's views and drops the collection's reference to the
        // fragment.
        promotions.listener = null;
        super.onDestroy();
    }

    @Override
    protected void initTitleBar() {

    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    @Override
    public void onRefresh() {
        // Puts the list into its refreshing state from code rather than by a pull gesture.
        refreshListView.setRefreshing();
    }

    private void initRefreshListView() {
        adapter = new PromotionAdapter(getActivity(), promotions.items);
        adapter.setOnItemClickedListener(new ItemAdapter.OnItemClickedListener() {
            @Override
            public void onItemClicked(Object item) {
                if (item instanceof Promotion) {
                    final Promotion promotion = (Promotion) item;
                    // A promotion whose details are null or empty opens nothing when clicked.
                    if (promotion.details != null && promotion.details.length() > 0) {
                        final Intent intent = new Intent(getActivity(), PromotionDetailActivity.class);
                        intent.putExtra(Extras.EXTRA_DATA, promotion);
                        startActivity(intent);
                    }
                }
            }
        });
        refreshListView.setAdapter(adapter);
        // A divider height of 0 removes the ListView's own separators between rows.
        refreshListView.getRefreshableView().setDividerHeight(0);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                OpManager.getInstance().refreshPromotions();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-up asks OpManager for more promotions, and the result arrives in onMore
                // below.
                OpManager.getInstance().morePromotions();
            }
        });
    }

    private void initPromotionsListener() {
        promotions.listener = new LPCollection.Listener() {
            @Override
            public void onFirst(boolean success, Object arg) {
                // The first load is not started by a pull gesture, so onFirst only redraws on
                // success and has no refresh indicator to end.
                if (success) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onChanged(boolean success, Object arg) {

            }

            @Override
            public void onRefresh(boolean success, Object arg) {
                if (success) {
                    adapter.notifyDataSetChanged();
                    //最新活动更新完成后，发送消息，更新按钮未读信息提示信息消失
                    Intent intenthide = new Intent();
                    intenthide.setAction(BroadcastValue.ACTION_INTENT_HIDE_PROMOTION_BADGE);
                    getActivity().sendBroadcast(intenthide);
                }
                // This runs whether or not the refresh succeeded, so a failed pull still stops the
                // spinner.
                refreshListView.onRefreshComplete();
            }

            @Override
            public void onMore(boolean success, Object arg) {
                if (success) {
                    adapter.notifyDataSetChanged();
                }
                refreshListView.onRefreshComplete();
            }
        };
    }

    private void restoreLoadingState() {
        // A first request goes out only when loading_state equals -1 and no items are held. For
        // example, a resume after items have loaded sends nothing.
        if (-1 == promotions.loading_state && promotions.items.size() == 0) {
            OpManager.getInstance().firstPromotions();
        }
    }
}
