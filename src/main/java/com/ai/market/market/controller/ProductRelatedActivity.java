/*
 * Dialog-style screen that shows up to three related products, from a list passed in the intent or
 * restored from saved state. The left, right and bottom cards are filled in that order, and cards
 * and dividers with no product are hidden. onCreate must assign products before calling
 * setContentView, because the override reads the list as soon as the layout is set. Clicking a
 * card opens its product through a tracked listener, the close button finishes the screen, and the
 * header shows two random percentages around the related_tip text.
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
import java.text.DecimalFormat;
import java.util.List;
import java.util.Random;

public class ProductRelatedActivity extends FakeDialogActivity {

    //region outlets

    @Bind(R.id.dividerLine1)
    View dividerLine1;
    @Bind(R.id.dividerLine2)
    View dividerLine2;
    @Bind(R.id.leftLayout)
    LinearLayout leftLayout;
    @Bind(R.id.rightLayout)
    LinearLayout rightLayout;
    @Bind(R.id.bottomLayout)
    LinearLayout bottomLayout;
    @Bind(R.id.relatedTextView)
    TextView relatedTextView;
    @Bind(R.id.closeButton)
    ImageButton closeButton;

    //endregion

    List<Product> products;

    //region init

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // After recreation, the list comes from the bundle that onSaveInstanceState filled
            // under the same key.
            products = (List<Product>) savedInstanceState.getSerializable("products");
        } else {
            products = (List<Product>) getIntentData();
        }
        setContentView(R.layout.activity_products_related);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // The outlets are read right after super.setContentView, so they must be bound by then,
        // and the list needs at least one product because the first one is read unconditionally.
        fillProduct(leftLayout, products.get(0));
        // Example: with two products, the right card is filled while dividerLine2 and the bottom
        // card are hidden.
        if (products.size() > 1) {
            fillProduct(rightLayout, products.get(1));
        } else {
            dividerLine1.setVisibility(View.GONE);
            rightLayout.setVisibility(View.GONE);
        }
        if (products.size() > 2) {
            fillProduct(bottomLayout, products.get(2));
        } else {
            dividerLine2.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        }

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Random rm = new Random();
        DecimalFormat df = new DecimalFormat("0.0");
        // Each percentage is a random int made non-negative, reduced modulo 20 and shifted,
        // normally giving 60 to 79 for the first value and 40 to 59 for the second; a draw of
        // 1234567 leaves 7, so the first value is 67, shown as "67.0" by the one-decimal format.
        String txt = df.format(Math.abs(rm.nextInt()) % 20 + 60) + "%" + getString(R.string.related_tip) + df.format(Math.abs(rm.nextInt()) % 20 + 40) + "%";
        relatedTextView.setText(txt);
    }

    @Override
    protected boolean blankFinish() {
        return false;
    }

    //endregion

    //region Actions

    private void fillProduct(LinearLayout layout, Product product) {
        // Each child is looked up by id inside the given card, so all three cards must share the
        // same child ids; image loading is handed to Universal Image Loader.
        ImageLoader.getInstance().displayImage(product.getIcon_url(), (ImageView) layout.findViewById(R.id.imageView));
        ((TextView) layout.findViewById(R.id.titleTextView)).setText(product.getTitle());
        ((TextView) layout.findViewById(R.id.rateTextView)).setText(product.getRate() + "%");
        // Each card gets its own listener carrying the product it shows.
        layout.setOnClickListener(new ProductRelatedActivity$2(this, product));
    }

    //endregion

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The cast requires the list instance to be Serializable, as putSerializable demands.
        outState.putSerializable("products", (Serializable) products);
    }
}
