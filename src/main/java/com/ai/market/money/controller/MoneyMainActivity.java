/*
 * Shows bookkeeping entries grouped by day, with the month's totals in a header, and lets the user
 * add an entry, delete one from a long-press menu and page further with pull-up. setContentView
 * binds the list adapter to KeepManager's shared keepDays, installs a listener on the shared keeps
 * collection and then requests the first page. The listener's callbacks redraw the list, end the
 * refresh indicator and reload the month totals. The listener is detached once, on finish or
 * destroy, guarded by the finished flag, and how back exits depends on the start_fuli
 * configuration flag.
 */
package com.ai.market.money.controller;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ai.http.aspect.UMengEventAnnotation;
import com.ai.market.R;
import com.ai.market.ToastAide;
import com.ai.market.common.activity.UnTopActivity;
import com.ai.market.common.model.LPCollection;
import com.ai.market.common.view.adpater.SectionAdapter;
import com.ai.market.money.model.Keep;
import com.ai.market.money.model.KeepBrief;
import com.ai.market.money.model.KeepDay;
import com.ai.market.money.service.KeepManager;
import com.ai.market.money.view.adapter.KeepAdapter;
import com.ai.market.mr.service.MrManager;
import com.ai.market.share.controller.AIShareActivity;
import com.ai.shapeloading.ShapeLoadingDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.DecimalFormat;
import java.util.Date;

public class MoneyMainActivity extends UnTopActivity {

	/**
	 * Entry picked from the context menu; it is read when the user confirms deletion and cleared
	 * in the removal callback.
	 */
	Keep deletingKeep = null;
	/**
	 * Set when a change fails while a load is running (loading_state not -1); the next onFirst or
	 * onMore then calls moreKeeps instead of only ending the refresh.
	 */
	boolean pending = false;
	/**
	 * Both finish and onDestroy call clearKeepListener; this flag makes only the first call null
	 * the listener.
	 */
	boolean finished = false;
	/**
	 * True for two seconds after a first back press when start_fuli is off.
	 */
	boolean canBack = false;
	
	@Bind(R.id.refreshListView)
	PullToRefreshListView refreshListView;
	
	@Bind(R.id.headerLayout)
	LinearLayout headerLayout;
	
	@Bind(R.id.amountTextView)
	TextView amountTextView;
	
	@Bind(R.id.amount1TextView)
	TextView amount1TextView;
	
	@Bind(R.id.month1TextView)
	TextView month1TextView;
	
	@Bind(R.id.amount2TextView)
	TextView amount2TextView;
	
	@Bind(R.id.month2TextView)
    TextView month2TextView;
	
    KeepAdapter adapter;
    
    @Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finished = false;
		canBack = false;
        setContentView(R.layout.mn_activity_main);
        // Month totals for the current date load at start; onChanged reloads them later.
        refreshBrief(new Date());
	}
	
    @Override
    public void setContentView(int layoutResID) {
    	super.setContentView(layoutResID);
    	// Runs after super.setContentView, which this code relies on to have populated
    	// refreshListView; before it the field would be null.
    	registerForContextMenu(this.refreshListView.getRefreshableView());
        initRefreshListView();
    	// The listener is installed before firstKeeps so that the first page's onFirst callback
    	// reaches this activity.
    	setKeepsListener();
    	KeepManager.getInstance().firstKeeps();
    }
    
    @Override
    public void finish() {
    	// With start_fuli set, one back press exits.
    	if(MrManager.getInstance().configure.start_fuli) {
	    	clearKeepListener();
	    	super.finish();
    	} else {
    		// require a second back press within two seconds to exit
    		if(canBack) {
    			clearKeepListener();
    			super.finish();
    		} else {
    			canBack = true;
    			ToastAide.toast("再按一次退出！");
		    	// Resets canBack on the main thread after 2000 ms, so a second press after that
		    	// shows the toast again.
		    	new Handler().postDelayed(new Runnable() {
		    		@Override
		    		public void run() {
		    			canBack = false;
		    		}
		    	}, 2000);
    		}
    	}
    }
    
	@Override
	protected void onDestroy() {
    	// Undoes the registration made in setContentView.
    	unregisterForContextMenu(this.refreshListView.getRefreshableView());
		clearKeepListener();
		super.onDestroy();
	}
	
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        int position = info.position;
        // skip the list's header views
        Object object = adapter.getItem(position - 2);
        if(object instanceof Keep) {
        	deletingKeep = (Keep) object;
        	// Item id 0 is the id that onContextItemSelected matches.
        	menu.add(0, 0, 0, getString(R.string.mn_delete));
        }
    }
    
    @Override
    public boolean onContextItemSelected(MenuItem item){
        switch(item.getItemId()) {
            case 0:
                // Removal happens only after confirmation; the loading dialog is dismissed and
                // deletingKeep cleared whatever the result, while the list itself is updated
                // through the keeps listener.
                ToastAide.confirm(getString(R.string.mn_delete_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    	final ShapeLoadingDialog loadingDialog = showLoadingView("");
                        KeepManager.getInstance().removeKeep(deletingKeep, new KeepManager.OnKeepOperatedListener() {
							
							@Override
							public void onKeepOperated(boolean result, Object object) {
								loadingDialog.dismiss();
		                    	deletingKeep = null;
							}
						});
                    }
                });
                break;
        }
        return super.onContextItemSelected(item);
    }
    
	@Override
	protected void initTitleBar() {
		setTitle(getText(R.string.mn_keeps));
		// The left "me" button exists only when start_fuli is off and opens MoneyMineActivity.
		if(!MrManager.getInstance().configure.start_fuli) {
			setLeftTextButton(getString(R.string.tab_me)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(MoneyMineActivity.class);
				}
			});
		}
		setRightTextButton(getString(R.string.invite)).setOnClickListener(new View.OnClickListener() {
			@UMengEventAnnotation(event = "money_invite")
			@Override
			public void onClick(View v) {
				startActivity(AIShareActivity.class);
			}
		});
	}
	
	@UMengEventAnnotation(event = "money_add")
	@OnClick(R.id.addButton)
    public void onAddButtonClicked() {
		startActivity(MoneyKeepActivity.class);
    }
    
    private void initRefreshListView() {
    	// The adapter shares KeepManager's keepDays, so notifyDataSetChanged after the manager
    	// changes that list redraws it.
    	adapter = new KeepAdapter(this, KeepManager.getInstance().keepDays);
    	adapter.setItemDataSource(new SectionAdapter.ItemDataSource<KeepDay, KeepAdapter.SectionHolder, Keep>() {

			@Override
			public void onSectionHolder(final KeepDay data, final KeepAdapter.SectionHolder holder) {
				// Day totals are fetched once per KeepDay. The first bind calls getDayBrief,
				// caches income and expend and sets ready; later binds format the cached values.
				// For example, income 12.5 shows as "12.50".
				if(data.ready) {
					DecimalFormat f = new DecimalFormat("0.00");
					String txt = getString(R.string.mn_day_income) + f.format(data.income) + " " + getString(R.string.mn_day_expend) + f.format(data.expend);
					holder.briefTextView.setText(txt);
				} else {
					KeepManager.getInstance().getDayBrief(data.date, new KeepManager.OnKeepOperatedListener<KeepBrief>() {

						@Override
						public void onKeepOperated(boolean result, KeepBrief brief) {
							data.ready = true;
							data.expend = brief.expend;
							data.income = brief.income;
							DecimalFormat f = new DecimalFormat("0.00");
							String txt = getString(R.string.mn_day_income) + f.format(data.income) + " " + getString(R.string.mn_day_expend) + f.format(data.expend);
							holder.briefTextView.setText(txt);
						}
					});
				}
			}

			@Override
			public int numberRowsOfSection(int section) {
				return KeepManager.getInstance().keepsOfSection(section).size();
			}

			@Override
			public Keep itemAtIndexPath(int section, int row) {
                return KeepManager.getInstance().keepsOfSection(section).get(row);
			}
		});
    	refreshListView.setAdapter(adapter);
    	// Pull-down does nothing; pull-up asks for the next page, whose result arrives through
    	// onMore.
    	refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				KeepManager.getInstance().moreKeeps();
			}
		});
    	refreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				
			}
		});

		// The spacer's height copies headerLayout's measured height, which is known only after
		// layout, so the list starts below the overlaid header.
		addOnGlobalLayoutListener(rootView(), new ViewTreeObserver.OnGlobalLayoutListener() {
			
			@Override
			public void onGlobalLayout() {
				// spacer header as tall as the overlaid header layout
				View view = new View(MoneyMainActivity.this);
				AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, headerLayout.getHeight());
				view.setLayoutParams(params);
				refreshListView.getRefreshableView().addHeaderView(view);
			}
		});
    }
    
    private void setKeepsListener() {
    	// The collection has a single listener slot, so this assignment replaces any listener set
    	// earlier.
    	KeepManager.getInstance().keeps.listener = new LPCollection.Listener() {

			@Override
			public void onFirst(boolean result, Object object) {
				adapter.notifyDataSetChanged();
				// After the first page, a deferred request from a failed change is issued here.
				refreshListView.onRefreshComplete();
				if(pending) {
					pending = false;
					KeepManager.getInstance().moreKeeps();
				}
			}

			@Override
			public void onRefresh(boolean result, Object object) {
				
			}

			@Override
			public void onMore(boolean result, Object object) {
				adapter.notifyDataSetChanged();
				if(pending) {
					pending = false;
					KeepManager.getInstance().moreKeeps();
				} else {
					refreshListView.onRefreshComplete();
				}
			}

			@Override
			public void onChanged(boolean result, Object object) {
				adapter.notifyDataSetChanged();
				// Every change refreshes the month totals. An unsuccessful one also loads a page at
				// once when loading_state is -1, or deferred through pending to the next onFirst
				// or onMore.
				refreshBrief();
				if(!result) {
					if(-1 == KeepManager.getInstance().keeps.loading_state) {
						KeepManager.getInstance().moreKeeps();
					} else {
						pending = true;
					}
				}
			}
		};
    }
    
    private void clearKeepListener() {
    	if(!finished) {
    		KeepManager.getInstance().keeps.listener = null;
    		finished = true;
    	}
    }
    
    /**
     * brief.month is zero-based. For example, 0 shows as "1" followed by the month-income label.
     */
    private void refreshBrief(Date date) {
    	KeepManager.getInstance().getMonthBrief(date, new KeepManager.OnKeepOperatedListener<KeepBrief>() {

			@Override
			public void onKeepOperated(boolean result, KeepBrief brief) {
				DecimalFormat f = new DecimalFormat("0.00");
				amountTextView.setText(f.format(brief.total));
				amount1TextView.setText(f.format(brief.income));
				month1TextView.setText((brief.month + 1) + getString(R.string.mn_month_income));
				amount2TextView.setText(f.format(brief.expend));
				month2TextView.setText((brief.month + 1) + getString(R.string.mn_month_expend));
			}
		});
    }
    
    private void refreshBrief() {
    	refreshBrief(new Date());
    }
}
