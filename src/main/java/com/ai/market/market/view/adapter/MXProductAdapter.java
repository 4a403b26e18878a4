/*
 * Product list adapter that keeps all of ProductAdapter's behaviour and only supplies a different
 * item layout, mx_item_product, for each row.
 */
package com.ai.market.market.view.adapter;

import android.content.Context;

import com.ai.market.R;
import com.ai.market.market.model.Product;

import java.util.List;

public class MXProductAdapter extends ProductAdapter {

    public MXProductAdapter(Context context, List<Product> products) {
        super(context, products);
    }

    @Override
    protected int layoutResId() {
        return R.layout.mx_item_product;
    }

}
