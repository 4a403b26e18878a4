/*
 * Screen that just shows the activity_recover layout; its setContentView override only delegates
 * to the superclass.
 */
package com.ai.market.recover.controller;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ai.market.R;
import com.ai.market.common.activity.TopActivity;

public class RecoverActivity extends TopActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recover);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }
}
