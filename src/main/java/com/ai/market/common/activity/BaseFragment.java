package com.ai.market.common.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ai.market.R;

/**
 * Base of the tab pages. Once the view exists its fields are bound, initTitleBar fills the page's
 * own title bar (ids as in UnTopActivity), and registerReceiver(BroadcastReceiver) is handed a
 * receiver that forwards to onReceive; a page that wants broadcasts registers it with its filter.
 * The tab host calls onShow/onHide when the page is switched to or away from, and onRefresh when
 * its tab is tapped again.
 */
public abstract class BaseFragment extends Fragment {
    private BroadcastReceiver registeredReceiver;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initTitleBar();
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                BaseFragment.this.onReceive(context, intent);
            }
        });
    }

    @Override
    public void onDestroyView() {
        if (registeredReceiver != null) {
            getActivity().unregisterReceiver(registeredReceiver);
            registeredReceiver = null;
        }
        super.onDestroyView();
    }

    /**
     * Registers the receiver on the activity until the view is destroyed.
     */
    protected void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        getActivity().registerReceiver(receiver, filter);
        registeredReceiver = receiver;
    }

    public BaseActivity activity() {
        return (BaseActivity) getActivity();
    }

    protected void setTitle(String title) {
        TextView titleTextView = (TextView) getView().findViewById(R.id.titleTextView);
        if (titleTextView != null) {
            titleTextView.setText(title);
        }
    }

    protected Button setRightTextButton(String title) {
        Button button = (Button) getView().findViewById(R.id.rightButton);
        if (button != null) {
            button.setVisibility(View.VISIBLE);
            button.setText(title);
        }
        return button;
    }

    protected abstract void initTitleBar();

    public abstract void onShow();

    public abstract void onHide();

    public abstract void onRefresh();

    protected abstract void registerReceiver(BroadcastReceiver receiver);

    protected abstract void onReceive(Context context, Intent intent);
}
