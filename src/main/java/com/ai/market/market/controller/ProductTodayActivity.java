/*
 * Dialog-style screen that steps through a product list one item at a time in a single card; the
 * list comes from the intent or from saved state. currentIndex is shared with two tracked
 * listeners: the skip listener increments it and redraws, and the card listener opens the product
 * at that index and finishes on the last one. onCreate sets products, then attaches the listeners
 * through setContentView, and only then draws the first product.
 */
package com.ai.market.market.controller;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.ai.market.R;
import com.ai.market.common.activity.FakeDialogActivity;
import com.ai.market.market.model.Product;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.List;

public class ProductTodayActivity extends FakeDialogActivity {

    //region outlets

    @Bind(R.id.todayLayout)
    LinearLayout todayLayout;
    @Bind(R.id.skipTextView)
    TextView skipTextView;
    @Bind(R.id.closeButton)
    ImageButton closeButton;

    //endregion

    List<Product> products;
    /**
     * Not written to the saved-state bundle, so a recreated activity shows the first product
     * again.
     */
    int currentIndex = 0;

    //region init

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            products = (List<Product>) savedInstanceState.getSerializable("products");
        } else {
            products = (List<Product>) getIntentData();
        }
        setContentView(R.layout.activity_product_today);
        fillCurrentProduct();
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);

        // The outlets are used right after super.setContentView, which relies on them being bound
        // by then.
        todayLayout.setOnClickListener(new ProductTodayActivity$1(this));
        skipTextView.setOnClickListener(new ProductTodayActivity$2(this));
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    //endregion

    //region Actions

    final void fillCurrentProduct() {
        // Example: with two products, index 0 keeps the skip text visible and index 1 hides it.
        Product product = products.get(currentIndex);
        if (currentIndex == products.size() - 1) {
            skipTextView.setVisibility(View.GONE);
        }
        fillProduct(product);
    }

    private void fillProduct(Product product) {
        // All three children are looked up inside todayLayout, so each redraw overwrites the
        // previous product's image, title and rate.
        ImageLoader.getInstance().displayImage(product.getIcon_url(), (ImageView) todayLayout.findViewById(R.id.imageView));
        ((TextView) todayLayout.findViewById(R.id.titleTextView)).setText(product.getTitle());
        ((TextView) todayLayout.findViewById(R.id.rateTextView)).setText(product.getRate() + "%");
    }

    //endregion

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the list is saved; the index is not.
        outState.putSerializable("products", (Serializable) products);
    }

}
