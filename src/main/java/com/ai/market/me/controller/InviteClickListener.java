/*
 * Opens the share screen from the invite button, but only once checkLoggedIn(true) on the award
 * activity succeeds; otherwise the click does nothing here.
 */
package com.ai.market.me.controller;

import android.view.View;

import com.ai.http.aspect.UMengEventAnnotation;
import com.ai.market.share.controller.AIShareActivity;

class InviteClickListener implements View.OnClickListener
{
	final private MeAwardActivity activity;

	InviteClickListener(MeAwardActivity activity)
	{
		this.activity = activity;
	}

	@UMengEventAnnotation(event = "invite_me_score")
	@Override
	public void onClick(View v)
	{
		if (activity.checkLoggedIn(true))
		{
			activity.startActivity(AIShareActivity.class);
		}
	}
}
