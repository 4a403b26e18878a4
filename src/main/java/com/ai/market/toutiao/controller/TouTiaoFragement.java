/*
 * Shows a pull-to-refresh list of TouTiao items held in the collection shared through the
 * ToutiaoManager singleton. When the view is created it builds the adapter over that collection's
 * items, wires pull-down to refresh and pull-up to more, installs a listener on the collection and
 * then asks the manager for the first load. Load results come back through that listener, which
 * redraws the list on success and ends the widget's refreshing state after refresh and more.
 * Tapping an item reports it as read and opens either a topic screen or a web page.
 */
package com.ai.market.toutiao.controller;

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
import com.ai.market.cheats.controller.CheatsActivity;
import com.ai.market.common.activity.BaseActivity;
import com.ai.market.common.activity.BaseFragment;
import com.ai.market.common.model.LPCollection;
import com.ai.market.toutiao.model.TouTiao;
import com.ai.market.toutiao.service.ToutiaoManager;
import com.ai.market.toutiao.view.adapter.TouTiaoAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class TouTiaoFragement extends BaseFragment {

    @Bind(R.id.refreshListView)
    public PullToRefreshListView refreshListView;

    private TouTiaoAdapter adapter;

    /**
     * Captured when the fragment is constructed; the adapter and the listener below both work
     * through this one object.
     */
    LPCollection<TouTiao> toutiaos = ToutiaoManager.getInstance().toutiaos;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_toutiao, container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter must exist before the listener is installed, because the listener's load
        // callbacks call notifyDataSetChanged on it.
        initRefreshListView ();
        initTouTiaoListener ();

        // Requested last, so the first load's result reaches the listener installed just above.
        ToutiaoManager.getInstance ().first ();
    }

    @Override
    public void onDestroyView() {
        // The collection outlives this view, and its listener touches the view's list.
        toutiaos.listener = null;
        super.onDestroyView();
    }

    @Override
    protected void initTitleBar () {
        setTitle(getString(R.string.tab_home));

        // setRightTextButton returns the button view, which gets the click handler; the activity
        // is cast to BaseActivity for its startActivity(Class) helper.
        setRightTextButton(getString(R.string.cheats)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity) getActivity()).startActivity(CheatsActivity.class);
            }
        });
    }

    @Override
    public void onShow () {
    }

    @Override
    public void onHide () {
    }

    @Override
    public void onRefresh () {
    	// Puts the widget into its refreshing state, which is cleared by onRefreshComplete in the
    	// listener's refresh and more callbacks.
    	refreshListView.setRefreshing();
    }

    @Override
    protected void registerReceiver(BroadcastReceiver broadcastReceiver) {
    }

    @Override
    protected void onReceive(Context context, Intent intent) {
    }

    private void initRefreshListView () {
        adapter = new TouTiaoAdapter(getContext(), toutiaos.items);


        adapter.setOnItemClickedListener(new TouTiaoAdapter.OnItemClickedListener() {
             @Override
                     public void onContentClicked(TouTiao data) {
                     BaseActivity activity = (BaseActivity) getActivity();
                     Bundle bundle = new Bundle();
                     // Reported before navigating; the manager ignores the outcome, so a failed
                     // report does not stop the item from opening.
                     ToutiaoManager.getInstance().read(data);

                     // A positive video flag sends the whole item as a parcelable to the topic
                     // screen; zero or a negative value opens only its source URL in a web view.
                     if (data.getHasVideo()>0) {
                         bundle.putParcelable("TouTiao", data);
                         activity.startActivity(SpecialTopicActivity.class, bundle);
                     } else {
                         bundle.putString("url", data.getSourceUrl());
                         activity.startActivity(WebViewActivity.class, bundle);
                     }
            }
        });

        refreshListView.setAdapter(adapter);

        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                ToutiaoManager.getInstance().refresh ();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                ToutiaoManager.getInstance().more ();
            }
        });
    }

    private void initTouTiaoListener () {
        // The collection is shared, so this assignment replaces any listener set on it earlier.
        // It is cleared when the view is destroyed.
        toutiaos.listener = new LPCollection.Listener() {
            @Override
            public void onChanged (boolean result, Object obj) {
            }

            @Override
            public void onFirst (boolean result, Object obj) {
                // A failed first load leaves the list as it was, and this callback does not touch
                // the refreshing state.
                if (result) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onRefresh (boolean result, Object obj) {
                if (result) {
                    adapter.notifyDataSetChanged();
                }
                // Called whether or not the load succeeded, so the pull indicator also stops after
                // a failure.
                refreshListView.onRefreshComplete();


            }

            @Override
            public void onMore (boolean result, Object obj) {
                if (result) {
                    adapter.notifyDataSetChanged();
                }
                refreshListView.onRefreshComplete();
            }
        };
    }
}
