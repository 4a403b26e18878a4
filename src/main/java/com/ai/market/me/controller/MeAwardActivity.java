/*
 * Shows the score shop: a pull-to-refresh list of awards from the collection held by OpManager,
 * under a header that shows either a login button or the user's score. OpManager fills the shared
 * collection and reports back through the listener installed here, which ends the spinner and
 * redraws the list. Login and user-info broadcasts re-run the header update, and each resume
 * starts a first load if nothing has been fetched yet.
 */
package com.ai.market.me.controller;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.ai.market.model.BroadcastValue;
import com.ai.market.R;
import com.ai.market.common.activity.UnTopActivity;
import com.ai.market.common.model.LPCollection;
import com.ai.market.me.service.UserManager;
import com.ai.market.me.view.adapter.AwardAdapter;
import com.ai.market.op.service.OpManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class MeAwardActivity extends UnTopActivity {

	@Bind(R.id.refreshListView)
	public PullToRefreshListView refreshListView;

	@Bind(R.id.inviteButton)
	public ImageButton inviteButton;

	/**
	 * Shared with OpManager rather than owned here, so its items and loading_state outlive this
	 * activity.
	 */
	private LPCollection goods = OpManager.getInstance().goods;
	private AwardAdapter adapter;

	private Button loginButton;
	private TextView tipTextView;
	private TextView scoreTextView;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_me_award);
		// Installs the load listener before the list is built; its callbacks use adapter, which
		// initRefreshListView assigns right after.
		initLoadingListener();
		initRefreshListView();
		inviteButton.setOnClickListener(new InviteClickListener(this));

		IntentFilter intf = new IntentFilter();
		intf.addAction(BroadcastValue.ACTION_INTENT_USER_LOGGED_IN);
		intf.addAction(BroadcastValue.ACTION_INTENT_USER_INFO_UPDATED);
		registerReceiver(intf);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		restoreLoadingState();
	}

	@Override
	protected void onDestroy()
	{
		// The collection outlives the activity, so the listener, which refers to this activity's
		// views, is detached before destruction.
		goods.listener = null;
		super.onDestroy();
	}

	@Override
	protected void initTitleBar()
	{
		setTitle(getString(R.string.score_shop));
		setRightTextButton(getString(R.string.score_rule)).setOnClickListener(new ScoreRuleClickListener(this));
	}

	@Override
	protected void onReceive(Context context, Intent intent)
	{
		setLoginState();
	}

	private void initLoadingListener()
	{
		goods.listener = new LPCollection.Listener()
		{
			@Override
			public void onFirst(boolean isOk, Object param)
			{
				// Ends the spinner whether or not the load succeeded; the list is redrawn only on
				// success.
				refreshListView.onRefreshComplete();

				if (isOk)
				{
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onRefresh(boolean isOk, Object param)
			{
				refreshListView.onRefreshComplete();
				if (isOk)
				{
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onMore(boolean isOk, Object param)
			{

			}

			@Override
			public void onChanged(boolean isOk, Object param)
			{

			}
		};
	}

	private void initRefreshListView()
	{
		View headerView = LayoutInflater.from(this).inflate(R.layout.layout_award_header, null);
		loginButton = (Button) headerView.findViewById(R.id.getButton);
		scoreTextView = (TextView) headerView.findViewById(R.id.scoreTextView);
		tipTextView = (TextView) headerView.findViewById(R.id.tipTextView);

		loginButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				startActivity(LoginActivity.class);
			}
		});
		// Runs before the header is attached so it starts in the current login state; it needs the
		// three header views found just above.
		setLoginState();

		refreshListView.getRefreshableView().addHeaderView(headerView);
		adapter = new AwardAdapter(this, goods.items);
		adapter.setOnItemClickedListener(new ExchangeItemClickedListener(MeAwardActivity.this));
		refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		refreshListView.setAdapter(adapter);
		refreshListView.getRefreshableView().setDivider(getResources().getDrawable(R.color.bg_app)); // 设置list列间距
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()
		{
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView)
			{
				// The request only starts here; the spinner stays until a goods listener callback
				// calls onRefreshComplete.
				OpManager.getInstance().refreshAward();
			}
		});
	}

	/**
	 * Toggles the header: logged out shows only the login button, logged in hides it and shows the
	 * score and tip.
	 */
	private void setLoginState()
	{
		if (UserManager.getInstance().loggedIn)
		{
			loginButton.setVisibility(View.GONE);
			scoreTextView.setVisibility(View.VISIBLE);
			tipTextView.setVisibility(View.VISIBLE);
			// String concatenation turns the score into text before setText.
			scoreTextView.setText("" + UserManager.getInstance().user.getScore());
		}
		else
		{
			loginButton.setVisibility(View.VISIBLE);
			scoreTextView.setVisibility(View.GONE);
			tipTextView.setVisibility(View.GONE);
		}
	}

	private void restoreLoadingState()
	{
		// Requests a first load only when loading_state is -1 and no items are held, so returning
		// to a screen that already has data does not reload it.
		if (-1 == goods.loading_state && goods.items.size() == 0)
		{
			OpManager.getInstance().firstAward();
		}
	}
}
