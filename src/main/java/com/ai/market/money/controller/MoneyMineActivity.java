/*
 * Hosts the MeFragment in contentFrame, leaves the title bar empty, and makes the fragment's own
 * back button visible once the activity starts.
 */
package com.ai.market.money.controller;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.ai.market.R;
import com.ai.market.common.activity.UnTopActivity;
import com.ai.market.me.controller.MeFragment;

public class MoneyMineActivity extends UnTopActivity {

	MeFragment fragment;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.mn_activity_mine);
	}
	
    @Override
    public void setContentView(int layoutResID) {
    	super.setContentView(layoutResID);
        
        // The fragment is added in one transaction and shown in a second one, with onShow called
        // directly before that commit; onStart then relies on this fragment field.
        fragment = new MeFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.contentFrame, fragment);
        ft.commitAllowingStateLoss();
        
        FragmentTransaction ft1 = getSupportFragmentManager().beginTransaction();
        ft1.show(fragment);
        fragment.onShow();
        ft1.commit();
    }

    /**
     * The commits above run later; by the end of super.onStart the fragment has its view.
     */
    @Override
    protected void onStart() {
        super.onStart();
        fragment.backButton.setVisibility(View.VISIBLE);
    }
	
	@Override
	protected void initTitleBar() {

	}
}
