/*
 * Shows the user's vouchers in a pull-to-refresh list backed by the voucher collection that
 * MeManager holds. setContentView wires up the adapter and the pull callbacks, then registers a
 * collection listener that redraws the list when loads finish. onResume starts the first load only
 * when loading_state is -1 and the collection is empty. Pulling down asks MeManager to refresh and
 * pulling up asks it for more, and the listener stops the spinner when those results arrive.
 * onDestroy clears the listener so that later results no longer reach this activity.
 */
package com.ai.market.me.controller;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.widget.ListView;

import butterknife.Bind;

import com.ai.market.R;
import com.ai.market.common.activity.UnTopActivity;
import com.ai.market.common.model.LPCollection;
import com.ai.market.me.model.Voucher;
import com.ai.market.me.service.MeManager;
import com.ai.market.me.view.adapter.VoucherAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class MeVouchersActivity extends UnTopActivity{

    @Bind(R.id.refreshListView)
    public PullToRefreshListView refreshListView;

    private VoucherAdapter adapter;
    /**
     * The reference comes from the MeManager instance, so its items and loading_state are what
     * MeManager's load calls update.
     */
    private LPCollection<Voucher> vouchers = MeManager.getInstance().vouchers;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_vouchers);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        initRefreshListView();
        initVouchersListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        restoreLoadingState();
    }

    @Override
    protected void onDestroy() {
        // Without this, load results arriving after destruction would call into this activity's
        // adapter and views.
        vouchers.listener = null;
        super.onDestroy();
    }

    @Override
    protected void initTitleBar() {
        setTitle(getString(R.string.me_vouchers));
        setRightTextButton(getString(R.string.voucher_rule)).setOnClickListener(new VoucherRuleClickListener(this));
    }

    private void initRefreshListView(){
        adapter = new VoucherAdapter(this, vouchers.items);
        adapter.setOnItemClickedListener(new VoucherItemClickListener(this));
        // BOTH enables pull-down and pull-up, which match the two callbacks registered below.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.setAdapter(adapter);
        refreshListView.getRefreshableView().setDividerHeight(0);
        // The footer is added to the inner ListView, not to the pull-to-refresh wrapper.
        refreshListView.getRefreshableView().addFooterView(LayoutInflater.from(this).inflate(R.layout.layout_me_vouchers_footer, null));
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>(){

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                MeManager.getInstance().refreshVouchers();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                MeManager.getInstance().moreVouchers();
            }
        });
    }

    private void initVouchersListener(){
        vouchers.listener = new LPCollection.Listener() {
            @Override
            public void onFirst(boolean isOk, Object noticeObject) {
                // This does not call onRefreshComplete, because the first load comes from onResume
                // and not from a pull gesture.
                if(isOk) adapter.notifyDataSetChanged();
            }

            @Override
            public void onRefresh(boolean isOk, Object noticeObject) {
                // On failure the items are left as they are, but the spinner still stops so the
                // user can pull again.
                if(isOk) adapter.notifyDataSetChanged();
                refreshListView.onRefreshComplete();
            }

            @Override
            public void onMore(boolean isOk, Object noticeObject) {
                if(isOk) adapter.notifyDataSetChanged();
                refreshListView.onRefreshComplete();
            }

            @Override
            public void onChanged(boolean isOk, Object noticeObject) {
                // Redraws whether or not isOk is true.
                adapter.notifyDataSetChanged();
            }
        };
    }

    private void restoreLoadingState() {
        // Only state -1 starts the first load, and only while the list is still empty
        switch (vouchers.loading_state){
            case -1:{
                if(vouchers.items.size() == 0){
                    MeManager.getInstance().firstVouchers();
                }
            }break;
            case 0:{

            }break;
            case 1:{

            }break;
            case 2:{

            }break;
        }
    }

}
