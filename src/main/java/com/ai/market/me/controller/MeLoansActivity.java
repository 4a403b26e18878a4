/*
 * Lists the loans of one state in a pull-to-refresh list backed by an LPCollection from MeManager.
 * Pulling down refreshes the list and pulling up loads more. The first page loads on resume while
 * nothing has been loaded. Every result comes back through the collection's listener, which
 * redraws the adapter over the same items list. Tapping a row opens a dialog of the actions its
 * state allows and sends the chosen one to MeManager.
 */
package com.ai.market.me.controller;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.format.DateUtils;
import android.widget.ListView;

import com.ai.http.model.HttpListener;
import com.ai.market.R;
import com.ai.market.common.activity.UnTopActivity;
import com.ai.market.common.model.LPCollection;
import com.ai.market.common.view.adpater.ItemAdapter;
import com.ai.market.me.model.Loan;
import com.ai.market.me.service.MeManager;
import com.ai.market.me.view.adapter.LoanAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.Date;

/**
 * 我的借款. Opened with the loan state to list as a String ("-1" for all). Tapping an applied loan
 * confirms it loaned or refused, tapping a loaned one confirms it repaid; MeManager puts the
 * server's copy back into the list.
 */
public class MeLoansActivity extends UnTopActivity {

    private PullToRefreshListView refreshListView;
    private LPCollection<Loan> loans;
    private LoanAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The collection is taken before the views exist, because initRefreshListView hands its
        // items list to the adapter. A state string that is not a whole number makes parseInt
        // throw.
        loans = MeManager.getInstance().loans(Integer.parseInt((String) getIntentData()));
        setContentView(R.layout.activity_me_loans);
        refreshListView = (PullToRefreshListView) findViewById(R.id.refreshListView);
        initRefreshListView();
        initLoansListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading only when loading_state is -1 and no items are held keeps a return to this
        // screen from reloading a list that is already filled.
        if (-1 == loans.loading_state && loans.items.size() == 0) {
            MeManager.getInstance().firstLoans(loans);
        }
    }

    @Override
    protected void onDestroy() {
        // Dropping the listener stops later replies from calling into this activity's adapter and
        // list after the activity is gone.
        loans.listener = null;
        super.onDestroy();
    }

    @Override
    protected void initTitleBar() {
        setTitle(getString(R.string.me_loans));
    }

    private void initRefreshListView() {
        // The adapter shows loans.items itself, so MeManager's changes to that list appear on the
        // next notifyDataSetChanged.
        adapter = new LoanAdapter(this, loans.items);
        adapter.setOnItemClickedListener(new ItemAdapter.OnItemClickedListener<Loan>() {
            @Override
            public void onItemClicked(Loan item) {
                chooseAction(item);
            }
        });
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.setAdapter(adapter);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                MeManager.getInstance().refreshLoans(loans);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                MeManager.getInstance().moreLoans(loans);
            }
        });
    }

    private void initLoansListener() {
        loans.listener = new LPCollection.Listener() {
            @Override
            public void onFirst(boolean isOk, Object param) {
                if (isOk) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onRefresh(boolean isOk, Object param) {
                if (isOk) {
                    adapter.notifyDataSetChanged();
                }
                // The indicator is stopped on failure as well, or the pull would keep spinning.
                refreshListView.onRefreshComplete();
            }

            @Override
            public void onMore(boolean isOk, Object param) {
                if (isOk) {
                    adapter.notifyDataSetChanged();
                }
                refreshListView.onRefreshComplete();
            }

            @Override
            public void onChanged(boolean isOk, Object param) {
                // Redraws even when isOk is false.
                adapter.notifyDataSetChanged();
            }
        };
    }

    /**
     * Offers what can follow the loan's state; repaid and refused loans offer nothing.
     */
    private void chooseAction(final Loan loan) {
        // Both dialogs pass this do-nothing listener, so this screen ignores the reply itself.
        final HttpListener listener = new HttpListener() {
            @Override
            public void onResult(boolean isOk, Object result, String msg) {
            }
        };
        if (Loan.State_Applied == loan.getState()) {
            String[] actions = {getString(R.string.me_loan_loaned), getString(R.string.me_loan_refused)};
            new AlertDialog.Builder(this).setItems(actions, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Date now = new Date();
                    // Index 0 is the first action, loaned. The due date is 30 × DAY_IN_MILLIS =
                    // 2,592,000,000 ms after now. DAY_IN_MILLIS is a long, so the product does not
                    // overflow int.
                    if (0 == which) {
                        // The amount asked for is taken as received, due in 30 days.
                        MeManager.getInstance().loaned(loan, loan.getApply_amount(), now, new Date(now.getTime() + 30 * DateUtils.DAY_IN_MILLIS), listener);
                    } else {
                        MeManager.getInstance().refused(loan, now, listener);
                    }
                }
            }).show();
        } else if (Loan.State_Loaned == loan.getState()) {
            String[] actions = {getString(R.string.me_loan_repaid)};
            new AlertDialog.Builder(this).setItems(actions, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // There is a single action, so which is always 0 and is not read.
                    MeManager.getInstance().repaid(loan, new Date(), listener);
                }
            }).show();
        }
    }
}
