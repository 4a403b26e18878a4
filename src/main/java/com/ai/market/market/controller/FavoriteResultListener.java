/*
 * Refreshes the activity's favorite icon and count after a favorite or unfavorite request, only on
 * success; failures leave the view as it was.
 */
package com.ai.market.market.controller;

import com.ai.http.model.HttpListener;

class FavoriteResultListener implements HttpListener
{
	private final ProductActivity owner;
	
	FavoriteResultListener(ProductActivity owner) 
	{
		super();
		this.owner = owner;
	}
	
	@Override
	public void onResult(boolean result, Object object, String msg) 
	{
		if(result)
			owner.fillFavoriteState();
	}
}
