/*
 * The product comes from the launching intent or, after recreation, from the saved state, and it
 * is saved again under the same key. setContentView is overridden to fill the product title and
 * wire the submit button right after the layout is set. That override needs product already
 * loaded, which is why onCreate reads it first. submit sends the entered amount through MeManager,
 * and on success it records the flag and closes the screen.
 */
package com.ai.market.market.controller;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.ai.market.AppConfig;
import com.ai.http.model.HttpListener;
import com.ai.market.AppProxy;
import com.ai.market.R;
import com.ai.market.common.activity.UnTopActivity;
import com.ai.market.market.model.Product;
import com.ai.market.me.service.MeManager;
import com.ai.shapeloading.ShapeLoadingDialog;

/**
 * 申请: the user enters the amount to borrow from the product and submits it as a loan intent
 * (/me/loan/applied). A recorded application sets apply.key, which lets the splash ad show.
 */
public class ProductApplyActivity extends UnTopActivity {

    @Bind(R.id.productTextView)
    TextView productTextView;
    @Bind(R.id.amountEditText)
    EditText amountEditText;
    @Bind(R.id.submitButton)
    Button submitButton;

    Product product;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation, the saved copy is used instead of the intent data; the key "product"
        // must match the one in onSaveInstanceState.
        if (savedInstanceState != null)
            product = (Product) savedInstanceState.getSerializable("product");
        else
            product = (Product) getIntentData();
        setContentView(R.layout.activity_product_apply);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        productTextView.setText(product.getTitle());
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    protected void initTitleBar() {
        setTitle(getString(R.string.product_apply));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Product is stored as a Serializable and read back in onCreate after recreation.
        outState.putSerializable("product", product);
    }

    /**
     * An empty amount sends nothing. The reply's message is shown by the callback's aspect; on
     * success the screen closes.
     */
    private void submit() {
        String amount = amountEditText.getText().toString().trim();
        if (TextUtils.isEmpty(amount))
            return;

        // Shown with an empty message; the callback dismisses the dialog whatever the outcome.
        final ShapeLoadingDialog dialog = showLoadingView("");
        MeManager.getInstance().applied(product, Integer.parseInt(amount), new HttpListener() {
            @Override
            public void onResult(boolean success, Object data, String msg) {
                dismissLoadingView(dialog);
                if (success) {
                    // The flag is set before finish, so it is recorded even though the screen then
                    // closes.
                    AppProxy.getInstance().getAppConfig().setTipped(AppConfig.ApplyKey);
                    finish();
                }
            }
        });
    }
}
