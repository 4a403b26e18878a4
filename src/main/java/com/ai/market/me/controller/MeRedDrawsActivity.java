/*
 * Shows the user's red-packet records with pull-down refresh and pull-up paging, a header with the
 * total and not-yet-withdrawn amounts, and a withdraw action. The records live in a collection
 * owned by MeManager; this screen attaches a listener to it in setContentView and detaches it in
 * onDestroy, and the listener only notifies the adapter and stops the pull indicator. The header
 * amounts are filled at build time and again whenever the user-info-updated broadcast arrives.
 * onResume loads the first page only when the shared collection has never loaded, and asks
 * UserManager for fresh user details.
 */
package com.ai.market.me.controller;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ai.market.model.BroadcastValue;
import com.ai.http.aspect.UMengEventAnnotation;
import com.ai.http.model.HttpListener;
import com.ai.market.R;
import com.ai.market.common.activity.UnTopActivity;
import com.ai.market.common.model.LPCollection;
import com.ai.market.common.view.adpater.ItemAdapter;
import com.ai.market.me.model.RedDraw;
import com.ai.market.me.model.User;
import com.ai.market.me.model.WithdrawInfo;
import com.ai.market.me.service.MeManager;
import com.ai.market.me.service.UserManager;
import com.ai.market.me.view.adapter.RedDrawAdapter;
import com.ai.market.op.controller.LinkActivity;
import com.ai.market.sys.service.SysManager;
import com.ai.shapeloading.ShapeLoadingDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.DecimalFormat;

public class MeRedDrawsActivity extends UnTopActivity {

    /**
     * The collection outlives this activity, so records already loaded are shown at once when the
     * screen is reopened.
     */
    private LPCollection<RedDraw> draws = MeManager.getInstance().redDraws;
    private RedDrawAdapter adapter;
    private TextView totalTextView;
    private TextView undrawedTextView;

    @Bind(R.id.refreshListView)
    public PullToRefreshListView refreshListView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_red_draws);
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastValue.ACTION_INTENT_USER_INFO_UPDATED);
        // The matching broadcast is handled in onReceive, which refreshes the header amounts.
        registerReceiver(filter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        restoreLoadingState();
        UserManager.getInstance().getDetail();
    }

    @Override
    protected void onDestroy() {
        // Detached before teardown so the shared collection no longer calls into this activity's
        // adapter and list view.
        draws.listener = null;
        super.onDestroy();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The listener refers to adapter and refreshListView, which are assigned in the next call.
        initRedDrawsListener();
        initRefreshListView();
    }

    @Override
    protected void initTitleBar() {
        setTitle(getString(R.string.me_red));
        setRightTextButton(getString(R.string.rb_draw_role)).setOnClickListener(new View.OnClickListener() {
            @UMengEventAnnotation(event = "draw_url")
            @Override
            public void onClick(View view) {
                LinkActivity.launch(MeRedDrawsActivity.this, SysManager.getInstance().config.getRed_url(), getString(R.string.rb_draw_role));
            }
        });
    }

    @Override
    protected void onReceive(Context context, Intent intent) {
        fillDraw();
    }

    private void initRefreshListView() {
        // The adapter is given the shared collection's items list, so the listener callbacks only
        // need notifyDataSetChanged to show new data.
        adapter = new RedDrawAdapter(this, draws.items);
        adapter.setOnItemClickedListener(new ItemAdapter.OnItemClickedListener<RedDraw>() {
            @Override
            public void onItemClicked(RedDraw item) {
            }
        });
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.setAdapter(adapter);
        // Pull down reloads from the start, pull up appends the next page; both end in onRefresh
        // or onMore on the listener above.
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> listView) {
                MeManager.getInstance().refreshRedDraws();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> listView) {
                MeManager.getInstance().moreRedDraws();
            }
        });
        // Added as a list header so it scrolls with the records.
        refreshListView.getRefreshableView().addHeaderView(initRedDrawsHeader());
    }

    private View initRedDrawsHeader() {
        View header = LayoutInflater.from(this).inflate(R.layout.layout_me_red_draws_header, null);
        totalTextView = (TextView) header.findViewById(R.id.totalTextView);
        undrawedTextView = (TextView) header.findViewById(R.id.undrawedTextView);
        // Needs UserManager's user to be set already, since fillDraw reads its fields directly.
        fillDraw();
        return header;
    }

    private void initRedDrawsListener(){
        draws.listener = new LPCollection.Listener() {
            @Override
            public void onFirst(boolean success, Object param) {
                if(success){
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onRefresh(boolean success, Object param) {
                if(success) {
                    adapter.notifyDataSetChanged();
                }
                // Called on failure too, so the pull indicator always stops.
                refreshListView.onRefreshComplete();
            }

            @Override
            public void onMore(boolean success, Object param) {
                if(success) {
                    adapter.notifyDataSetChanged();
                }
                refreshListView.onRefreshComplete();
            }

            // Notifies even when success is false.
            @Override
            public void onChanged(boolean success, Object param) {
                adapter.notifyDataSetChanged();
            }
        };
    }

    private void restoreLoadingState(){
        // Load the first page only if nothing has been loaded yet
        if (-1 == draws.loading_state && draws.items.size() == 0){
            MeManager.getInstance().firstRedDraws();
        }
    }

    @UMengEventAnnotation(event = "withdraw_will")
    @OnClick(R.id.withdrawTextView)
    public void onWithdrawClicked(){
        final ShapeLoadingDialog dialog = showLoadingView("");
        MeManager.getInstance().withdraw(new HttpListener<WithdrawInfo>() {
            @Override
            public void onResult(boolean success, WithdrawInfo data, String error) {
                // The dialog is dismissed before the result is checked; on failure no screen is
                // opened.
                dialog.dismiss();
                if(success){
                    startActivity(MeWithDrawActivity.class, data);
                }
            }
        });
    }

    private void fillDraw(){
        User user = UserManager.getInstance().user;
        // "0.00" always gives two decimals and at least one integer digit, for example 5 becomes
        // "0.05".
        DecimalFormat df = new DecimalFormat("0.00");
        // Amounts are stored in hundredths: red_total 12345 shows "123.45元"; with red_past 2345
        // the not-withdrawn line shows (12345 - 2345) / 100 = "100.00元".
        totalTextView.setText(getString(R.string.rb_total) + df.format(user.getRed_total()/100f) + "元");
        undrawedTextView.setText(getString(R.string.rb_undrawed) + df.format((user.getRed_total()-user.getRed_past())/100f) + "元");
    }

}
