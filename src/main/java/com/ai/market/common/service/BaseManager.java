package com.ai.market.common.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ai.market.AppProxy;

/**
 * Base of the singleton managers: the app context, and app broadcasts delivered to onReceive.
 */
public abstract class BaseManager {
    public Context getContext() {
        return AppProxy.getInstance().getContext();
    }

    /**
     * Delivers the broadcasts matching the filter to onReceive for the life of the app context.
     */
    protected void registerReceiver(IntentFilter filter) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                BaseManager.this.onReceive(context, intent);
            }
        };
        getContext().registerReceiver(receiver, filter);
    }

    public void onReceive(Context context, Intent intent) {
    }
}
