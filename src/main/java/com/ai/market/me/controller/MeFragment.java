/*
 * Shows the "me" screen. A header switches between a logged-out prompt and the user's name, score,
 * level and avatar, above a list of entries whose set and order depend on the project config and
 * feature flags. onViewCreated builds the entries, fills the header and then creates the adapter.
 * onResume refreshes the check-in state and redraws the list. A login, logout or user-info
 * broadcast does the same and also refills the header. Taps on list entries go to MeFragment$7,
 * which dispatches by entry id.
 */
package com.ai.market.me.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ai.market.model.BroadcastValue;
import com.ai.market.AppProxy;
import com.ai.market.R;
import com.ai.market.common.activity.BaseActivity;
import com.ai.market.common.activity.BaseFragment;
import com.ai.market.me.model.User;
import com.ai.market.me.model.UserInfo;
import com.ai.market.me.service.UserManager;
import com.ai.market.me.view.adapter.MeAdapter;
import com.ai.market.sys.service.SysManager;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MeFragment extends BaseFragment {

    @Bind(R.id.listView)
    public ListView listView;

    @Bind(R.id.backButton)
    public ImageButton backButton;

    @Bind(R.id.loggedOutLayout)
    public View loggedOutLayout;
    @Bind(R.id.tip1TextView)
    public TextView tip1TextView;

    @Bind(R.id.loggedInLayout)
    public View loggedInLayout;
    @Bind(R.id.headImageView)
    public RoundedImageView headImageView;
    @Bind(R.id.nameTextView)
    public TextView nameTextView;
    @Bind(R.id.levelTextView)
    public TextView levelTextView;
    @Bind(R.id.tipTextView)
    public TextView tipTextView;
    @Bind(R.id.scoreButton)
    public Button scoreButton;

    /**
     * Created in initListView. notifyDataSetChanged dereferences it, so that method must not run
     * before onViewCreated has finished.
     */
    MeAdapter adapter;
    /**
     * Shared with the adapter. Index 0 always holds the first base entry, and the check-in entry
     * always sits third from the end, because every optional entry is inserted at index 1.
     */
    private List<MeAdapter.MeItem> items;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_me, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The score button opens the same award screen as a tap on the logged-in header.
        scoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity) MeFragment.this.getActivity()).startActivity(MeAwardActivity.class);
            }
        });

        // Listeners are set before any data is shown. buildItems must come before fillUserInfo and
        // initListView, since both use items. initListView must come last because it creates the
        // adapter.
        initLogListener();

        //初始化项目列表
        buildItems();

        //根据状态，设置用户信息
        fillUserInfo();

        //初始化列表视图
        initListView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-reads the check-in flag each time the fragment resumes, then redraws the list.
        notifyDataSetChanged();
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    @Override
    protected void initTitleBar() {

    }

    /**
     * Bound to the back button by the view binder. It finishes the whole host activity, not just
     * this fragment.
     */
    @OnClick(R.id.backButton)
    public void onBack() {
        activity().finish();
    }

    @Override
    protected void registerReceiver(BroadcastReceiver receiver) {
        // Only these three actions reach onReceive.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastValue.ACTION_INTENT_USER_LOGGED_IN);
        intentFilter.addAction(BroadcastValue.ACTION_INTENT_USER_LOGGED_OUT);
        intentFilter.addAction(BroadcastValue.ACTION_INTENT_USER_INFO_UPDATED);
        MeFragment.this.registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onReceive(Context context, Intent intent) {
        // The action is not inspected. Any of the three refills the header and refreshes the list.
        fillUserInfo();
        notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {

    }

    private void buildItems() {
        // Project 0 gets the six-entry list. Any other value gets the four-entry list, which
        // starts with user info (id 6) in place of personal info, loans and favorites.
        int project = SysManager.getInstance().config.getProject();

        if (project == 0) {
            items = new ArrayList<MeAdapter.MeItem>() {
                {
                    add(new MeAdapter.MeItem(0, R.drawable.ic_me_info, R.string.me_info, R.string.me_info_tip, 0, true));
                    add(new MeAdapter.MeItem(1, R.drawable.ic_me_man, R.string.me_loans, R.string.me_loans_tip, -1, true));
                    add(new MeAdapter.MeItem(2, R.drawable.ic_me_fav, R.string.me_favorites, 0, -1, true));
                    add(new MeAdapter.MeItem(3, R.drawable.ic_me_check, R.string.me_check, R.string.me_check_tip, 0, true));
                    add(new MeAdapter.MeItem(4, R.drawable.ic_me_invite, R.string.me_invite, R.string.me_invite_tip, -1, true));
                    add(new MeAdapter.MeItem(5, R.drawable.ic_me_about, R.string.me_about, 0, -1, false));
                }
            };
        } else {
            items = new ArrayList<MeAdapter.MeItem>() {
                {
                    add(new MeAdapter.MeItem(6, R.drawable.ic_me_info, R.string.me_user_info, 0, 0, true));
                    add(new MeAdapter.MeItem(3, R.drawable.ic_me_check, R.string.me_check, R.string.me_check_tip, 0, true));
                    add(new MeAdapter.MeItem(4, R.drawable.ic_me_invite, R.string.me_invite, R.string.me_invite_tip, -1, true));
                    add(new MeAdapter.MeItem(5, R.drawable.ic_me_about, R.string.me_about, 0, -1, false));
                }
            };
        }

        // The ledger's "mine" screen also reaches its backup/restore.
        if (AppProxy.isViaMr()) {
            // Optional entries go in at index 1 in this order, so the one added last ends up first
            // after the head entry. With all three flags on in another project, the ids read
            // 6,7,9,8,3,4,5.
            items.add(1, new MeAdapter.MeItem(8, R.drawable.ic_me_backup, R.string.mn_backup_restore, 0, -1, false));
        }

        //系统设置 是否显示 提现和红包
        if (SysManager.getInstance().config.isAs_red()) {
            //有提现，则显示在列表的第二个位置
            items.add(1, new MeAdapter.MeItem(9, R.drawable.ic_me_red, R.string.me_red, R.string.me_red_tip, -1, true));
        }

        // Added after the red entry, so the voucher entry lands at index 1. With both flags on in
        // project 0 the ids read 0,7,9,1,2,3,4,5 (0,7,9,8,1,... with the ledger).
        if (SysManager.getInstance().config.isHas_voucher()) {
            //有折扣券，则显示在列表的第二个位置
            items.add(1, new MeAdapter.MeItem(7, R.drawable.ic_me_vouchers, R.string.me_vouchers, R.string.me_vouchers_tip, -1, true));
        }
    }

    //设置登录或用户信息的点击
    private void initLogListener() {
        // The host must be a BaseActivity, or this cast throws. The reference is captured once for
        // the two listeners below.
        final BaseActivity activity = (BaseActivity) getActivity();

        loggedOutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(LoginActivity.class);
            }
        });
        loggedInLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(MeAwardActivity.class);
            }
        });
        headImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity) MeFragment.this.getActivity()).startActivity(MeMoreInfoActivity.class);
            }
        });
    }

    //用户登录/头像
    private void fillUserInfo() {
        // Runs against items, so buildItems must already have filled the list.
        if (UserManager.getInstance().loggedIn) {
            loggedOutLayout.setVisibility(View.INVISIBLE);
            loggedInLayout.setVisibility(View.VISIBLE);

            int project = SysManager.getInstance().config.getProject();

            User user = UserManager.getInstance().user;
            // An empty name falls back to the mobile number. If user_info exists, the nick set
            // further down replaces either one.
            nameTextView.setText(TextUtils.isEmpty(user.getName()) ? user.getMobile() : user.getName());
            // The score is shown as the number followed by the me_score_tip string, for example
            // 120 plus that suffix.
            tipTextView.setText(user.getScore() + getString(R.string.me_score_tip));

            if (project == 0) {
                // A null level leaves the text empty. Otherwise the level is followed by the
                // me_level string.
                levelTextView.setText(user.getLevel() == null ? "" : user.getLevel() + getString(R.string.me_level));
                // The head entry's state is 1 once a name is set and 0 otherwise.
                items.get(0).state = !TextUtils.isEmpty(user.getName()) ? 1 : 0;
            } else {
                levelTextView.setText(null);

                // Other projects mark the head entry's state 1 only when user_info is present.
                items.get(0).state = user.getUser_info() != null ? 1 : 0;
            }

            UserInfo info = user.getUser_info();
            // With user_info present, its avatar is loaded and its nick overwrites the name text,
            // whatever the nick holds.
            if (info != null) {
                ImageLoader.getInstance().displayImage(info.getHeader_url(), headImageView);
                nameTextView.setText(info.getNick());
            }
        } else {
            loggedOutLayout.setVisibility(View.VISIBLE);
            loggedInLayout.setVisibility(View.INVISIBLE);

            // Logging out always resets the head entry's state to 0.
            items.get(0).state = 0;

            //未登录提示
            tip1TextView.setText(SysManager.getInstance().config.getRegister_tip());
        }
    }

    private void initListView() {
        setItemsValue();

        // The adapter gets the same list object, so later state changes to items appear once
        // notifyDataSetChanged runs.
        adapter = new MeAdapter(getActivity(), items);
        adapter.setOnItemClickedListener(new MeFragment$7(this));
        listView.setAdapter(adapter);
    }

    //设置签到的状态
    private void setItemsValue() {
        // size() - 3 picks out the check-in entry. For ids 0,1,2,3,4,5 that is index 3 (id 3).
        // With vouchers added, size 7 gives index 4, which is still id 3. Any new entry must go in
        // before the last three, or this index points at the wrong entry.
        items.get(items.size() - 3).state = UserManager.getInstance().checkedIn ? 1 : 0;
    }

    /**
     * Called by onResume, by onReceive and by the check-in callback. It rewrites the check-in
     * state before the adapter redraws.
     */
    final void notifyDataSetChanged() {
        setItemsValue();
        adapter.notifyDataSetChanged();
    }
}
