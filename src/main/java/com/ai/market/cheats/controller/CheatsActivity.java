/*
 * Shows the cheat list in a pull-to-refresh list backed by the collection held by the
 * CheatsManager singleton, so the loaded items outlive this screen. Layout setup wires the
 * adapter, pull gestures and header, then registers a collection listener. The manager's first,
 * refresh and more loads report back through that listener, which redraws the list and ends the
 * pull indicator. onResume starts a first load only when nothing is loading and the list is empty,
 * and onDestroy drops the listener. Tapping an item marks it read and opens either a URI jump or a
 * web page.
 */
package com.ai.market.cheats.controller;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;

import com.ai.market.R;
import com.ai.market.cheats.model.Cheat;
import com.ai.market.cheats.model.CheatItem;
import com.ai.market.cheats.service.CheatsManager;
import com.ai.market.cheats.view.adapter.CheatAdapter;
import com.ai.market.common.activity.UnTopActivity;
import com.ai.market.common.activity.WebActivity;
import com.ai.market.common.model.LPCollection;
import com.ai.market.common.utils.IntentJumpUtil;
import com.ai.market.common.utils.JSONUtil;
import com.ai.market.model.BroadcastValue;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class CheatsActivity extends UnTopActivity {
    @Bind(R.id.refreshListView)
    public PullToRefreshListView refreshListView;
    CheatAdapter adapter;
    /**
     * This is the same collection object the manager fills, so adapter and manager share one item
     * list. New items appear on screen once notifyDataSetChanged runs.
     */
    LPCollection cheats = CheatsManager.getInstance().cheats;
    private View dividerView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cheats);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initRefreshListView();
        initToolsListener();
        initCheatsListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        restoreLoadingState();
    }

    @Override
    public void onDestroy() {
        // Cleared before destruction so load results arriving later do not touch this activity's
        // views. The collection itself lives on in the manager.
        cheats.listener = null;
        super.onDestroy();
    }

    @Override
    protected void initTitleBar() {
        setTitle(getString(R.string.cheats));
    }

    /**
     * 恢复加载状态
     */
    private void restoreLoadingState() {
        if (-1 == cheats.loading_state) {//当前没有正在进行的加载
            //已有数据时不再进行首次加载
            if (cheats.items.size() == 0) {
                CheatsManager.getInstance().firstCheats();
            }
        } else if (1 == cheats.loading_state) {

        } else if (2 == cheats.loading_state) {

        }
    }

    /**
     * 初始化RefreshListView相关
     */
    private void initRefreshListView() {
        adapter = new CheatAdapter(this, cheats.items);
        adapter.setOnItemClickedListener(new CheatAdapter.CheatOnItemClickedListener() {
            @Override
            public void onItemClicked(Cheat item) {
                // Check items pass their id and raw JSON content on to the URI jump. Every other
                // type opens a web page with the parsed title and URL. Either way it counts as read.
                CheatsManager.getInstance().readCheat(item);
                // Each branch parses the same JSON content into a CheatItem to get its URL. Only a
                // check item's URL goes to gotoUri, together with the intent extras.
                switch (item.getType()) {
                    case "chatsapp_check":
                        Intent intent = new Intent();
                        intent.putExtra("itemId", item.getId());
                        CheatItem checkItem = JSONUtil.gson.fromJson(item.getContent(), CheatItem.class);
                        intent.putExtra("content", item.getContent());
                        IntentJumpUtil.gotoUri(CheatsActivity.this, checkItem.getUrl(), intent);
                        break;
                    case "chatsapp_tip":
                        CheatItem tipItem = JSONUtil.gson.fromJson(item.getContent(), CheatItem.class);
                        WebActivity.showWeb(CheatsActivity.this, tipItem.getCheat_title(), tipItem.getUrl());
                        break;
                    default:
                        CheatItem otherItem = JSONUtil.gson.fromJson(item.getContent(), CheatItem.class);
                        WebActivity.showWeb(CheatsActivity.this, otherItem.getCheat_title(), otherItem.getUrl());
                }
            }
        });
        refreshListView.setAdapter(adapter);
        refreshListView.getRefreshableView().setDividerHeight(0);//设置分隔线的高度为0
        // Each pull only starts a manager load. The indicator is stopped later in the listener's
        // onRefresh or onMore.
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                CheatsManager.getInstance().refreshCheats();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                CheatsManager.getInstance().moreCheats();
            }
        });
    }

    /**
     * 初始化工具监听
     */
    private void initToolsListener() {
        //添加表头
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_cheat_header, null);
        dividerView = headerView.findViewById(R.id.dividerView);
        // The header divider shows only when there are items, so a collection already filled by an
        // earlier visit shows it at once. notifyDataSetChanged keeps it in step after each load.
        dividerView.setVisibility(cheats.items.size() > 0 ? View.VISIBLE : View.GONE);
        refreshListView.getRefreshableView().addHeaderView(headerView);
    }

    /**
     * 初始化帖子监听
     */
    private void initCheatsListener() {
        cheats.listener = new LPCollection.Listener() {
            @Override
            public void onFirst(boolean success, Object object) {
                // onFirst does not call onRefreshComplete, since a first load is started from
                // onResume and not by a pull.
                if (success) {
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onRefresh(boolean success, Object object) {
                // A successful refresh also broadcasts the hide-badge action. The pull indicator
                // is stopped whether or not the refresh succeeded.
                if (success) {
                    notifyDataSetChanged();
                    //发送广播，隐藏小标签
                    Intent intent = new Intent();
                    intent.setAction(BroadcastValue.ACTION_INTENT_HIDE_CHEAT_BADGE);
                    sendBroadcast(intent);
                }
                refreshListView.onRefreshComplete();
            }

            @Override
            public void onMore(boolean success, Object object) {
                if (success) {
                    notifyDataSetChanged();
                }
                refreshListView.onRefreshComplete();
            }

            @Override
            public void onChanged(boolean success, Object object) {
            }
        };
    }

    /**
     * 数据发生变化时，通知ListView刷新界面
     */
    private void notifyDataSetChanged() {
        // Called only from successful load callbacks, so this is the one place that keeps the
        // header divider and the list in step with the shared items.
        dividerView.setVisibility(cheats.items.size() > 0 ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }
}
