// Stand-in for Android-PullToRefresh's PullToRefreshListView (com.handmark.pulltorefresh.library): the members the app calls.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView under pull-to-refresh. As in the library, the list's first header is the loading
 * indicator (shown while refreshing), so the app's own rows start at position 1.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {
    private TextView loadingView;

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        FrameLayout header = new FrameLayout(context);
        loadingView = new TextView(context);
        loadingView.setText("Loading…");
        loadingView.setGravity(Gravity.CENTER);
        loadingView.setVisibility(View.GONE);
        header.addView(loadingView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        listView.addHeaderView(header, null, false);
        return listView;
    }

    @Override
    protected void onRefreshingChanged(boolean refreshing) {
        loadingView.setVisibility(refreshing ? View.VISIBLE : View.GONE);
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        getRefreshableView().setOnScrollListener(listener);
    }
}
