/*
 * Shows one chat room's messages above an input row. RoomAide holds the room, its message
 * collection and the polling timer, and this activity forwards lifecycle, pull gestures and
 * sending to it. onResume polls every 10 s and enters the room, onPause stops polling, and
 * onDestroy leaves the room and drops the listener. The member list opens with REQUEST_MEMBER,
 * either from the title button or from a typed "@", and the picked member returns through
 * onActivityResult into the input. Scrolling away from the bottom turns on RoomAide's fixed mode,
 * so new messages do not pull the list down.
 */
package com.ai.market.chats.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.ai.http.model.HttpListener;
import com.ai.market.R;
import com.ai.market.chats.model.ChatMessage;
import com.ai.market.chats.model.ChatMsgProduct;
import com.ai.market.chats.model.ChatRoom;
import com.ai.market.chats.service.RoomAide;
import com.ai.market.chats.view.adapter.ChatMsgAdapter;
import com.ai.market.common.activity.UnTopActivity;
import com.ai.market.common.model.LPCollection;
import com.ai.market.common.utils.JSONUtil;
import com.ai.market.common.utils.Util;
import com.ai.market.market.controller.ProductActivity;
import com.ai.market.market.model.Product;
import com.ai.market.market.service.ProductManager;
import com.ai.market.me.model.UserInfo;
import com.ai.shapeloading.ShapeLoadingDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * 商品聊天室: the room given as intent data, opened from a product by a user who is logged in
 * with user info. Same list as the main room (older on pull down, newer on pull up and every
 * 10 s), with the input row always at the bottom.
 */
public class ChatRoomActivity extends UnTopActivity {

    private static final int REQUEST_MEMBER = 1000;

    private RoomAide roomAide;
    private ChatMsgAdapter adapter;
    private PullToRefreshListView refreshListView;
    private EditText editText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // RoomAide's constructor sets msgListener on the cached messages and starts the first load
        // at once. That listener's callbacks use adapter and refreshListView, which
        // initRefreshList assigns further down in this method.
        roomAide = new RoomAide((ChatRoom) getIntentData(), msgListener());
        setContentView(R.layout.activity_chat_room);

        refreshListView = (PullToRefreshListView) findViewById(R.id.refreshListView);
        editText = (EditText) findViewById(R.id.editText);
        initRefreshList();
        initInput();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // stepIn removes any earlier polling first, so repeated resumes never stack timers; the
        // first poll comes 10000 ms after resume. The room is entered on every resume but left
        // only in onDestroy.
        roomAide.stepIn(10000L);
        roomAide.enter();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only polling stops while the screen is hidden; the room stays entered.
        roomAide.stepOut();
    }

    @Override
    protected void onDestroy() {
        roomAide.exit();
        // messages is ChatsManager's cached collection and outlives this screen, so the listener
        // is cleared to stop callbacks reaching destroyed views.
        roomAide.messages.listener = null;
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Leaving the member list without a pick gives no RESULT_OK, so nothing is written into
        // the input.
        if (REQUEST_MEMBER == requestCode && Activity.RESULT_OK == resultCode && data != null) {
            roomAide.addMember(editText, (UserInfo) data.getSerializableExtra("member"));
            Util.showKeyboard(editText);
        }
    }

    @Override
    protected void initTitleBar() {
        // A room without a name gets an empty title instead of null.
        setTitle(roomAide.room.getName() == null ? "" : roomAide.room.getName());
        setRightTextButton(getString(R.string.member)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(ChatMemberActivity.class, REQUEST_MEMBER, roomAide.room);
            }
        });
    }

    private void initRefreshList() {
        adapter = new ChatMsgAdapter(this, roomAide.messages.items);
        adapter.setOnItemClickedListener(new ChatMsgAdapter.MsgOnItemClickedListener() {
            @Override
            public void onItemClicked(ChatMessage item) {
                // Only product messages react to a tap; their content is ChatMsgProduct JSON.
                if (item.getType() != ChatMessage.TypeProduct) {
                    return;
                }
                int product_id = JSONUtil.gson.fromJson(item.getContent(), ChatMsgProduct.class).getProduct_id();
                // A body without a product id parses to 0, and such a tap does nothing.
                if (product_id != 0) {
                    // The loading view is dismissed on every result, and the product screen opens
                    // only on success with a product.
                    final ShapeLoadingDialog dialog = showLoadingView("");
                    ProductManager.getInstance().getDetail(product_id, new HttpListener<Product>() {
                        @Override
                        public void onResult(boolean result, Product object, String msg) {
                            dismissLoadingView(dialog);
                            if (result && object != null) {
                                startActivity(ProductActivity.class, object);
                            }
                        }
                    });
                }
            }

            @Override
            public void onHeaderClicked(ChatMessage item) {
                // Tapping a sender's avatar mentions them just as a pick from the member list
                // would.
                roomAide.addMember(editText, item.getSender());
                Util.showKeyboard(editText);
            }
        });
        refreshListView.setAdapter(adapter);
        refreshListView.getRefreshableView().setDividerHeight(0);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pulling down fetches older messages to go above the list; pulling up fetches
                // newer ones to go below.
                roomAide.refreshMsgs();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                roomAide.moreMsgs();
            }
        });
        refreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // For example, with 100 rows, 80 first visible and 15 visible, 95 < 100 means the
                // reader is above the bottom, so fixed mode is set and its 30 s timer restarts on
                // each scroll event. At 85 + 15 = 100 the last row shows and fixed is cleared at
                // once.
                if (firstVisibleItem + visibleItemCount < totalItemCount) {
                    roomAide.startFixedTimer();
                } else {
                    roomAide.stopFixedTimer();
                }
            }
        });
    }

    private void initInput() {
        ((Button) findViewById(R.id.sendButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.hideKeyboard(editText);
                roomAide.send(editText);
            }
        });
        roomAide.setEditText(editText, new RoomAide.OnInputListener() {
            @Override
            public void onAtInput() {
                // The typed "@" stays in the text, so addMember later writes just "nick " after
                // it.
                Util.hideKeyboard(editText);
                startActivityForResult(ChatMemberActivity.class, REQUEST_MEMBER, roomAide.room);
            }

            @Override
            public void onSending() {
            }

            @Override
            public void onDidSent() {
                // After one's own message is sent, the list jumps to the bottom even in fixed
                // mode.
                bottom();
            }
        });
    }

    private LPCollection.Listener msgListener() {
        return new LPCollection.Listener() {
            @Override
            public void onFirst(boolean result, Object object) {
                // The first load ends at the newest message.
                notifyDataSetChanged(result);
                bottom();
            }

            @Override
            public void onRefresh(boolean result, Object object) {
                notifyDataSetChanged(result);
                // Older messages were pulled into view above, so fixed mode keeps the next poll's
                // onMore from scrolling away from them.
                roomAide.startFixedTimer();
            }

            @Override
            public void onMore(boolean result, Object object) {
                notifyDataSetChanged(result);
                // Newer messages from a poll or a pull-up scroll the list down only when the
                // reader is not reading above the bottom.
                if (!roomAide.fixed)
                    bottom();
            }

            @Override
            public void onChanged(boolean result, Object object) {
            }
        };
    }

    private void notifyDataSetChanged(boolean result) {
        // A failed load keeps the old rows but still ends the spinner.
        if (result)
            adapter.notifyDataSetChanged();
        refreshListView.onRefreshComplete();
    }

    private void bottom() {
        // Posting runs the selection after the list has taken in the new rows, so
        // adapter.getCount() aims at the end of the list and the newest message shows.
        refreshListView.post(new Runnable() {
            @Override
            public void run() {
                refreshListView.getRefreshableView().setSelection(adapter.getCount());
            }
        });
    }
}
