/*
 * Receives the exchange outcome. On failure it closes the loading dialog straight away. On success
 * it keeps the dialog showing and reloads the user detail, and UserDetailListener dismisses the
 * dialog once that request returns.
 */
package com.ai.market.me.controller;

import com.ai.http.model.HttpListener;
import com.ai.market.me.service.UserManager;
import com.ai.shapeloading.ShapeLoadingDialog;

class ExchangeResultListener implements HttpListener
{
	final ExchangeItemClickedListener listener;
	final ShapeLoadingDialog loading;

	ExchangeResultListener(ExchangeItemClickedListener itemClickedListener, ShapeLoadingDialog dialog)
	{
		listener = itemClickedListener;
		loading = dialog;
	}

	@Override
	public void onResult(boolean isOk, Object result, String errorString)
	{
		if (!isOk)
		{
			listener.activity.dismissLoadingView(loading);
		}
		else
		{
			UserManager.getInstance().getDetail(new UserDetailListener(this));
		}
	}
}
