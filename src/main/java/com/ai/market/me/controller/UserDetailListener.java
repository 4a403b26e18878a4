/*
 * Ends the exchange flow after the user detail reload, closing the loading dialog held by
 * ExchangeResultListener whether or not the request succeeded.
 */
package com.ai.market.me.controller;

import com.ai.http.model.HttpListener;

class UserDetailListener implements HttpListener
{
	final private ExchangeResultListener resultListener;

	UserDetailListener(ExchangeResultListener listener)
	{
		this.resultListener = listener;
	}

	@Override
	public void onResult(boolean isOk, Object result, String errorString)
	{
		resultListener.listener.activity.dismissLoadingView(resultListener.loading);
	}
}
