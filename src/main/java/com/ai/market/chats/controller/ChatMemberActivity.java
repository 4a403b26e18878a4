/*
 * Lets the user pick one member of a chat room. onCreate takes the room, builds the adapter on the
 * items of ChatsManager's member collection for that room, and sets that collection's listener. It
 * then starts either a first load or a reload. Each load's callback goes through onLoaded, which
 * redraws on success and always ends the pull-to-refresh spinner. onDestroy drops the listener,
 * because the collection lives on in ChatsManager after the screen is gone.
 */
package com.ai.market.chats.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ListView;

import com.ai.market.R;
import com.ai.market.chats.model.ChatRoom;
import com.ai.market.chats.service.ChatsManager;
import com.ai.market.chats.view.adapter.ChatMemberAdapter;
import com.ai.market.common.activity.UnTopActivity;
import com.ai.market.common.model.LPCollection;
import com.ai.market.common.view.adpater.ItemAdapter;
import com.ai.market.me.model.UserInfo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * 选择成员: the members of the room given as intent data (ChatsManager's cache of that room), pulled
 * down to reload, pulled up for the next page. A tap answers RESULT_OK with the member as the
 * "member" extra.
 */
public class ChatMemberActivity extends UnTopActivity {

    private ChatRoom room;
    private LPCollection<UserInfo> members;
    private ChatMemberAdapter adapter;
    private PullToRefreshListView refreshListView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        room = (ChatRoom) getIntentData();
        // The adapter is handed members.items itself, not a copy made here, so onLoaded only has
        // to notify it after a load.
        members = ChatsManager.getInstance().membersOfRoom(room);
        setContentView(R.layout.activity_chat_member);

        refreshListView = (PullToRefreshListView) findViewById(R.id.refreshListView);
        adapter = new ChatMemberAdapter(this, members.items);
        adapter.setOnItemClickedListener(new ItemAdapter.OnItemClickedListener<UserInfo>() {
            @Override
            public void onItemClicked(UserInfo item) {
                // ChatRoomActivity reads this extra back with getSerializableExtra("member"), so
                // the UserInfo travels in serialized form.
                setResult(Activity.RESULT_OK, new Intent().putExtra("member", item));
                finish();
            }
        });
        refreshListView.setAdapter(adapter);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                ChatsManager.getInstance().refreshMembers(room);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                ChatsManager.getInstance().moreMembers(room);
            }
        });

        // The listener is set before the load at the end of onCreate starts, so that load's
        // callback reaches this screen. onChanged is ignored.
        members.listener = new LPCollection.Listener() {
            @Override
            public void onFirst(boolean result, Object object) {
                onLoaded(result);
            }

            @Override
            public void onRefresh(boolean result, Object object) {
                onLoaded(result);
            }

            @Override
            public void onMore(boolean result, Object object) {
                onLoaded(result);
            }

            @Override
            public void onChanged(boolean result, Object object) {
            }
        };

        // Members come and go, so a cached list is loaded again from the first page.
        if (members.items.size() == 0) {
            ChatsManager.getInstance().firstMembers(room);
        } else {
            ChatsManager.getInstance().refreshMembers(room);
        }
    }

    @Override
    protected void onDestroy() {
        // The cached collection outlives this activity, and clearing its listener keeps a late
        // load from calling onLoaded on destroyed views.
        members.listener = null;
        super.onDestroy();
    }

    @Override
    protected void initTitleBar() {
        setTitle(getString(R.string.member));
    }

    private void onLoaded(boolean result) {
        // A failed load leaves the list as it was, but the spinner is still stopped.
        if (result) {
            adapter.notifyDataSetChanged();
        }
        refreshListView.onRefreshComplete();
    }
}
