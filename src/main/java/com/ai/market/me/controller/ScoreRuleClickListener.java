/*
 * Opens the score-rules page when the title bar's right button is tapped. It launches LinkActivity
 * with the score_url from the system config and the score-rule string as its title.
 */
package com.ai.market.me.controller;

import android.view.View;

import com.ai.http.aspect.UMengEventAnnotation;
import com.ai.market.R;
import com.ai.market.op.controller.LinkActivity;
import com.ai.market.sys.service.SysManager;

class ScoreRuleClickListener implements View.OnClickListener
{
	final private MeAwardActivity activity;

	ScoreRuleClickListener(MeAwardActivity activity)
	{
		this.activity = activity;
	}

	@UMengEventAnnotation(event = "score_url")
	@Override
	public void onClick(View v)
	{
		LinkActivity.launch(activity, SysManager.getInstance().config.getScore_url(), activity.getString(R.string.score_rule));
	}
}
