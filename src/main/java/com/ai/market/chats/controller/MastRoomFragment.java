/*
 * Shows the main chat room: a RoomAide built from the configured room id feeds a pull-to-refresh
 * message list and an input panel for sending text and @-mentioning members. Lifecycle and
 * tab-visibility callbacks call stepOut and then stepIn again, with 10000 ms while shown and 60000
 * ms when hidden. Entering and exiting the room happen only for a logged-in user whose profile is
 * set. Member picks come back through MainActivity's OnMastRoomListener. Scroll position switches
 * the fixed timer on and off, and bottom() jumps the list to the newest row.
 */
package com.ai.market.chats.controller;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.ai.http.aspect.UMengEventAnnotation;
import com.ai.http.model.HttpListener;
import com.ai.market.AppConfig;
import com.ai.market.AppProxy;
import com.ai.market.R;
import com.ai.market.chats.model.ChatMessage;
import com.ai.market.chats.model.ChatMsgProduct;
import com.ai.market.chats.model.ChatMsgVoucher;
import com.ai.market.chats.service.RoomAide;
import com.ai.market.chats.view.adapter.ChatMsgAdapter;
import com.ai.market.common.activity.BaseActivity;
import com.ai.market.common.activity.BaseFragment;
import com.ai.market.common.model.LPCollection;
import com.ai.market.common.utils.JSONUtil;
import com.ai.market.common.utils.Util;
import com.ai.market.market.controller.ProductActivity;
import com.ai.market.market.model.Product;
import com.ai.market.market.service.ProductManager;
import com.ai.market.me.controller.MeAwardActivity;
import com.ai.market.me.controller.MeServiceActivity;
import com.ai.market.me.model.UserInfo;
import com.ai.market.me.model.Voucher;
import com.ai.market.me.service.UserManager;
import com.ai.market.model.BroadcastValue;
import com.ai.market.sys.controller.MainActivity;
import com.ai.market.sys.service.SysManager;
import com.ai.shapeloading.ShapeLoadingDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * 主要的聊天室
 */
public class MastRoomFragment extends BaseFragment {

    @Bind(R.id.refreshListView)
    PullToRefreshListView refreshListView;
    @Bind(R.id.attendLayout)
    FrameLayout attendLayout;
    @Bind(R.id.wxTextView)
    TextView wxTextView;
    @Bind(R.id.inputLayout)
    LinearLayout inputLayout;
    @Bind(R.id.attendButton)
    Button attendButton;
    @Bind(R.id.editText)
    EditText editText;
    @Bind(R.id.sendButton)
    Button sendButton;
    @Bind(R.id.blankView)
    View blankView;
    @Bind(R.id.chatButton)
    Button chatButton;

    /**
     * Created in onCreateView, before any view exists, because initRefreshList reads
     * roomAide.messages.items. onShow and onHide null-check it to cover calls that come before
     * that.
     */
    RoomAide roomAide;
    ChatMsgAdapter adapter;
    /**
     * 通信标识编码组
     */
    private interface Request {
        /**
         * Used by both the title-bar member button and the @ input path. The result handler in
         * onCreateView does not check the request code, so any RESULT_OK with data is treated as a
         * member pick.
         */
        short REQUEST_MEMBER = 1000;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The cast assumes this fragment is hosted by MainActivity. That activity forwards
        // activity results here, and a returned "member" UserInfo is inserted into the input as a
        // mention.
        roomAide = new RoomAide(SysManager.getInstance().config.getChat_room(), msgListener());
        ((MainActivity) getActivity()).setOnMastRoomListener(new OnMastRoomListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                // A cancelled picker or an empty result leaves the input untouched and keeps the
                // panel hidden.
                if (Activity.RESULT_OK == resultCode && data != null) {
                    UserInfo userInfo = (UserInfo) data.getSerializableExtra("member");
                    roomAide.addMember(editText, userInfo);
                    inputLayout.setVisibility(View.VISIBLE);
                    Util.showKeyboard(editText);
                }
            }
        });

        return inflater.inflate(R.layout.fragment_main_room, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initAttendHeader();
        initRefreshList();
        initInputLayout();
    }

    @Override
    public void onPause() {
        super.onPause();

        roomAide.stepOut();
    }

    @Override
    public void onResume() {
        super.onResume();

        // On resume the timer is restarted, fixed mode is cleared and the list jumps to the newest
        // message, so the user always returns to the bottom.
        roomAide.stepIn(10000L);
        roomAide.stopFixedTimer();
        bottom();

        //用户已登录且设置完基本资料
        if (UserManager.getInstance().loggedIn && UserManager.getInstance().user.getUser_info() != null) {
            roomAide.enter();
        }

        // Re-checked here because the follow tip may have been dismissed on another screen while
        // this one was paused.
        if (AppProxy.getInstance().getAppConfig().isTipped(AppConfig.AttendTipKey, false))
            attendLayout.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        //用户已登录且设置完基本资料
        if (UserManager.getInstance().loggedIn && UserManager.getInstance().user.getUser_info() != null) {
            // Uses the same condition as the enter call in onResume. The listener is cleared so
            // MainActivity stops calling into this destroyed fragment.
            roomAide.exit();
        }

        ((MainActivity) getActivity()).setOnMastRoomListener(null);
    }

    @Override
    public void onShow() {
        // Restarting with the short interval whenever the tab becomes visible. The broadcast tells
        // listeners to clear the chat badge, since the messages are now on screen.
        if (roomAide != null) {
            roomAide.stepOut();
            roomAide.stepIn(10000L);
        }

        Intent intent = new Intent(BroadcastValue.ACTION_INTENT_HIDE_CHAT_BADGE);
        getContext().sendBroadcast(intent);
    }

    @Override
    public void onHide() {
        if (roomAide != null) {
            // A hidden tab switches to the longer 60000 ms interval.
            roomAide.stepOut();
            roomAide.stepIn(60000L);
        }
    }

    @Override
    protected void initTitleBar() {
        setTitle(getString(R.string.tab_chats));
        setRightTextButton(getString(R.string.member)).setOnClickListener(new MemberClickListener(this));
    }

    /**
     * Static nested class with an explicit fragment reference. It opens the member list only after
     * the user is logged in (checkLoggedIn(true)) and has profile info, and passes the room so the
     * picker knows which room's members to show.
     */
    static class MemberClickListener implements View.OnClickListener {
        final MastRoomFragment fragment;

        MemberClickListener(MastRoomFragment fragment) {
            this.fragment = fragment;
        }

        @UMengEventAnnotation(event = "mast_member")
        @Override
        public void onClick(View v) {
            BaseActivity activity = (BaseActivity) fragment.getActivity();

            if (!activity.checkLoggedIn(true) || !activity.hasUserInfo())
                return;

            activity.startActivityForResult(ChatMemberActivity.class, Request.REQUEST_MEMBER, fragment.roomAide.room);
        }
    }

    @Override
    public void onRefresh() {
        // Same as resume: leave fixed mode and scroll to the newest message.
        roomAide.stopFixedTimer();
        bottom();
    }

    @Override
    protected void registerReceiver(BroadcastReceiver broadcastReceiver) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastValue.ACTION_INTENT_USER_LOGGED_IN);
        filter.addAction(BroadcastValue.ACTION_INTENT_USER_LOGGED_OUT);
        filter.addAction(BroadcastValue.ACTION_INTENT_USER_INFO_UPDATED);

        registerReceiver(broadcastReceiver, filter);
    }

    @Override
    protected void onReceive(Context context, Intent intent) {
        // Login enters the room and redraws the rows. Logout and profile updates only redraw,
        // because no room entry or exit is triggered here.
        switch (intent.getAction()) {
            case BroadcastValue.ACTION_INTENT_USER_LOGGED_IN:

                roomAide.enter();
                adapter.notifyDataSetChanged();
                break;
            case BroadcastValue.ACTION_INTENT_USER_LOGGED_OUT:
            case BroadcastValue.ACTION_INTENT_USER_INFO_UPDATED:
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    private void initRefreshList() {
        adapter = new ChatMsgAdapter(getActivity(), roomAide.messages.items);
        adapter.setOnItemClickedListener(new ChatMsgAdapter.MsgOnItemClickedListener() {
            @Override
            public void onItemClicked(ChatMessage item) {
                // A product_id of 0 means there is nothing to open. Product messages carry the id
                // in their JSON content. A common voucher opens the award screen and leaves the id
                // at 0. A product voucher supplies its product id, for example 42, which then
                // fetches detail 42 and opens ProductActivity.
                int product_id = 0;
                if (item.getType() == ChatMessage.TypeProduct) {
                    ChatMsgProduct product = JSONUtil.gson.fromJson(item.getContent(), ChatMsgProduct.class);
                    product_id = product.getProduct_id();
                } else if (item.getType() == ChatMessage.TypeVoucher) {
                    ChatMsgVoucher voucher = JSONUtil.gson.fromJson(item.getContent(), ChatMsgVoucher.class);
                    if (Voucher.Type_Common == voucher.getVoucher_type()) {
                        activity().startActivity(MeAwardActivity.class);
                    } else if (Voucher.Type_Product == voucher.getVoucher_type()) {
                        product_id = voucher.getProduct_id();
                    }
                }

                if (product_id != 0) {
                    // The loading dialog is dismissed on every outcome, but the product screen
                    // opens only when the request succeeds and returns a non-null Product.
                    final ShapeLoadingDialog dialog = activity().showLoadingView("");
                    ProductManager.getInstance().getDetail(product_id, new HttpListener<Product>() {
                        @Override
                        public void onResult(boolean result, Product object, String msg) {
                            activity().dismissLoadingView(dialog);
                            if (result && object != null) {
                                activity().startActivity(ProductActivity.class, object);
                            }
                        }
                    });
                }
            }

            @Override
            public void onHeaderClicked(ChatMessage item) {
                // Tapping an avatar mentions that sender, but only for a logged-in user with a
                // profile; anyone else gets no reaction.
                if (UserManager.getInstance().loggedIn && UserManager.getInstance().user.getUser_info() != null) {
                    roomAide.addMember(editText, item.getSender());
                    inputLayout.setVisibility(View.VISIBLE);
                    Util.showKeyboard(editText);
                }
            }
        });
        refreshListView.setAdapter(adapter);
        refreshListView.getRefreshableView().setDividerHeight(0);
        // The footer row is added to the inner ListView, so it counts in totalItemCount in
        // onScroll below.
        refreshListView.getRefreshableView().addFooterView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_main_room_footer, null));
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull down reloads and pull up loads more. The results come back through
                // msgListener, which ends the refresh indicator.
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
                // If rows remain below the visible window, fixed mode starts so new messages don't
                // yank the list. Example: first 0, visible 10, total 30 gives 10 < 30, so the
                // timer starts. Reaching the last row stops it.
                if (firstVisibleItem + visibleItemCount < totalItemCount) {
                    roomAide.startFixedTimer();
                } else {
                    roomAide.stopFixedTimer();
                }
            }
        });
    }

    private void initAttendHeader() {
        wxTextView.setText(SysManager.getInstance().config.getContact().getWx());

        // Once the follow tip has been recorded the header is hidden, and its button is never
        // wired.
        if (AppProxy.getInstance().getAppConfig().isTipped(AppConfig.AttendTipKey, false)) {
            attendLayout.setVisibility(View.GONE);
        } else {
            attendButton.setOnClickListener(new AttendClickListener(this));
        }
    }

    static class AttendClickListener implements View.OnClickListener {
        final MastRoomFragment fragment;

        AttendClickListener(MastRoomFragment fragment) {
            this.fragment = fragment;
        }

        @UMengEventAnnotation(event = "mast_attend")
        @Override
        public void onClick(View v) {
            BaseActivity activity = (BaseActivity) fragment.getActivity();
            activity.startActivity(MeServiceActivity.class);
        }
    }

    /**
     * Same login and profile gate as the member button. On success it shows the input panel and
     * opens the keyboard on the edit field.
     */
    static class ChatClickListener implements View.OnClickListener {

        final MastRoomFragment fragment;
        final BaseActivity activity;

        ChatClickListener(MastRoomFragment fragment, BaseActivity activity) {
            this.fragment = fragment;
            this.activity = activity;
        }

        @UMengEventAnnotation(event = "mast_chat")
        @Override
        public void onClick(View v) {
            if (!activity.checkLoggedIn(true) || !activity.hasUserInfo())
                return;

            fragment.inputLayout.setVisibility(View.VISIBLE);
            Util.showKeyboard(fragment.editText);
        }
    }

    private void initInputLayout() {
        final BaseActivity activity = (BaseActivity) getActivity();

        chatButton.setOnClickListener(new ChatClickListener(this, activity));
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before sending. Hiding the panel and scrolling are left
                // to onDidSent, so a failed send keeps the typed text in view.
                Util.hideKeyboard(editText);
                roomAide.send(editText);
            }
        });
        blankView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the blank area outside the panel dismisses the input without sending.
                inputLayout.setVisibility(View.GONE);
                Util.hideKeyboard(editText);
            }
        });

        roomAide.setEditText(editText, new RoomAide.OnInputListener() {
            @Override
            public void onAtInput() {
                // Typing the @ trigger opens the same member picker as the title-bar button. The
                // chosen member returns through the OnMastRoomListener set in onCreateView.
                Util.hideKeyboard(editText);
                ((BaseActivity) getActivity()).startActivityForResult(ChatMemberActivity.class, Request.REQUEST_MEMBER, roomAide.room);
            }

            @Override
            public void onSending() {

            }

            @Override
            public void onDidSent() {
                inputLayout.setVisibility(View.GONE);
                Util.hideKeyboard(editText);
                bottom();
            }
        });
    }

    /**
     * The first load jumps to the bottom. A refresh starts fixed mode instead of scrolling. A
     * load-more jumps to the bottom only when roomAide.fixed is false, that is, when the user was
     * not scrolled up. onChanged does nothing.
     */
    private LPCollection.Listener msgListener() {
        return new LPCollection.Listener() {
            @Override
            public void onFirst(boolean result, Object object) {
                notifyDataSetChanged(result);
                bottom();
            }

            @Override
            public void onRefresh(boolean result, Object object) {
                notifyDataSetChanged(result);
                roomAide.startFixedTimer();
            }

            @Override
            public void onMore(boolean result, Object object) {
                notifyDataSetChanged(result);
                if (!roomAide.fixed)
                    bottom();
            }

            @Override
            public void onChanged(boolean result, Object object) {

            }
        };
    }

    /**
     * The list is redrawn only on success, but the pull-to-refresh indicator is always completed
     * so a failed load doesn't leave it spinning.
     */
    private void notifyDataSetChanged(boolean result) {
        if (result)
            adapter.notifyDataSetChanged();
        refreshListView.onRefreshComplete();
    }

    //滚动到底部
    private void bottom() {
        // Posted rather than run directly, so the selection runs after the current callback
        // returns and the adapter's new count has been applied. The last index is count - 1.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                refreshListView.getRefreshableView().setSelection(adapter.getCount() - 1);
            }
        });
    }


    /**
     * MainActivity calls this to pass activity results, such as the picked chat member, on to this
     * fragment.
     */
    public interface OnMastRoomListener {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
