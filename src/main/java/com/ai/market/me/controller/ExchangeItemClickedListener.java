/*
 * Handles a tap on an award row. Only when checkLoggedIn(true) passes does it show a loading
 * dialog and ask OpManager to exchange the award. The dialog goes to ExchangeResultListener, so
 * this method never dismisses it itself.
 */
package com.ai.market.me.controller;

import com.ai.http.aspect.UMengEventAnnotation;
import com.ai.market.common.view.adpater.ItemAdapter;
import com.ai.market.me.model.Award;
import com.ai.market.op.service.OpManager;
import com.ai.shapeloading.ShapeLoadingDialog;

class ExchangeItemClickedListener implements ItemAdapter.OnItemClickedListener<Award>
{
	final MeAwardActivity activity;

	ExchangeItemClickedListener(MeAwardActivity activity)
	{
		this.activity = activity;
	}

	@UMengEventAnnotation(event = "me_exchange")
	@Override
	public void onItemClicked(Award award)
	{
		if (activity.checkLoggedIn(true))
		{
			ShapeLoadingDialog dialog = activity.showLoadingView("");
			OpManager.getInstance().exchangeAward(award, new ExchangeResultListener(this, dialog));
		}
	}
}
