package com.ai.market.me.view.adapter;

import android.content.Context;

import com.ai.market.market.model.Product;
import com.ai.market.market.view.adapter.ProductAdapter;

import java.util.List;

/**
 * 我的收藏: favourites are shown with the product rows of the market.
 */
public class FavoriteAdapter extends ProductAdapter {
    public FavoriteAdapter(Context context, List<Product> products) {
        super(context, products);
    }
}
