/*
 * Shows the user's favourite products in a pull-to-refresh list backed by the collection held by
 * MeManager. Pulling down refreshes and pulling up loads more. MeManager reports back through the
 * listener installed here, which redraws the list and ends the spinner. Tapping a row opens the
 * product. A long press offers view or unfavourite through a context menu that keeps the pressed
 * product between its two callbacks.
 */
package com.ai.market.me.controller;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.ai.http.model.HttpListener;
import com.ai.market.R;
import com.ai.market.common.activity.UnTopActivity;
import com.ai.market.common.model.LPCollection;
import com.ai.market.market.controller.ProductActivity;
import com.ai.market.market.model.Product;
import com.ai.market.me.service.MeManager;
import com.ai.market.me.view.adapter.FavoriteAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * 我的收藏
 */
public class MeFavoritesActivity extends UnTopActivity {

	@Bind(R.id.refreshListView)
	public PullToRefreshListView refreshListView;

	private LPCollection<Product> favorites = MeManager.getInstance().favorites;
	private FavoriteAdapter adapter;

	private Product product = null;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_me_favorites);
	}

	/**
	 * Setup runs here, after super.setContentView, so every call that sets the layout also
	 * registers the context menu, builds the list and installs the listener on views that now
	 * exist.
	 */
	@Override
	public void setContentView(@LayoutRes int layoutResID)
	{
		super.setContentView(layoutResID);
		registerForContextMenu(refreshListView.getRefreshableView());
		initRefreshListView();
		initFavoritesListener();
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
		// The collection outlives the activity, so the listener that refers to this activity's
		// adapter and list is detached here, together with the context-menu registration.
		favorites.listener = null;
		unregisterForContextMenu(refreshListView.getRefreshableView());
		super.onDestroy();
	}

	@Override
	protected void initTitleBar()
	{
		setTitle(getString(R.string.me_favorites));
	}

	private void initRefreshListView()
	{
		adapter = new FavoriteAdapter(this, favorites.items);
		// BOTH makes a pull-down refresh from the start and a pull-up request the next page
		// through moreFavorites.
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		refreshListView.setAdapter(adapter);
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
		{
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				MeManager.getInstance().refreshFavorites();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				MeManager.getInstance().moreFavorites();
			}
		});
		refreshListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The list position is one ahead of the item index, so a tap at position 1 opens
				// favorites.items.get(0).
				startActivity(ProductActivity.class, favorites.items.get(position - 1));
			}
		});
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
		super.onCreateContextMenu(menu, v, menuInfo);

		// Kept in a field because onContextItemSelected receives only the menu item; the same
		// one-position offset applies here.
		product = favorites.items.get(((AdapterView.AdapterContextMenuInfo) menuInfo).position - 1);
		// Item ids 0 and 1 are the cases matched in onContextItemSelected.
		menu.add(0, 0, 0, getString(R.string.me_fav_view));
		menu.add(0, 1, 0, getString(R.string.me_fav_unfavorite));
	}

	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case 0:
				startActivity(ProductActivity.class, product);
				break;
			case 1:
				MeManager.getInstance().unFavorite(product, new HttpListener()
				{
					@Override
					public void onResult(boolean isOk, Object result, String errorString)
					{

					}
				});
		}
		return super.onContextItemSelected(item);
	}

	private void initFavoritesListener()
	{
		favorites.listener = new LPCollection.Listener()
		{
			@Override
			public void onFirst(boolean isOk, Object param)
			{
				// Unlike onRefresh and onMore, the first load leaves the spinner untouched.
				if (isOk)
				{
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onRefresh(boolean isOk, Object param)
			{
				if (isOk)
				{
					adapter.notifyDataSetChanged();
				}
				refreshListView.onRefreshComplete();
			}

			@Override
			public void onMore(boolean isOk, Object param)
			{
				if (isOk)
				{
					adapter.notifyDataSetChanged();
				}
				refreshListView.onRefreshComplete();
			}

			@Override
			public void onChanged(boolean isOk, Object param)
			{
				// Redraws whatever isOk says.
				adapter.notifyDataSetChanged();
			}
		};
	}

	private void restoreLoadingState()
	{
		// A first load is requested only when loading_state is -1 and the list is empty; the other
		// states change nothing.
		if (-1 == favorites.loading_state)
		{
			if (favorites.items.size() == 0)
			{
				MeManager.getInstance().firstFavorites();
			}
		}
		else if (0 == favorites.loading_state || 1 == favorites.loading_state)
		{
		}
		else if (2 == favorites.loading_state)
		{
		}
	}
}
