/*
 * bind finds each of the three views by id in the source and casts it to the target field's type.
 * A missing id makes the lookup fail, so the layout must hold all three. unbind sets each field
 * back to null, after which the activity must not use them.
 */
package com.ai.market.market.controller;

import android.view.View;

import butterknife.ButterKnife;

import com.ai.market.R;

/**
 * Binds the product title, the amount field and the submit button of activity_product_apply.
 */
public class ProductApplyActivity$$ViewBinder<T extends ProductApplyActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.productTextView, "field 'productTextView'");
        target.productTextView = finder.castView(view, R.id.productTextView, "field 'productTextView'");
        view = finder.findRequiredView(source, R.id.amountEditText, "field 'amountEditText'");
        target.amountEditText = finder.castView(view, R.id.amountEditText, "field 'amountEditText'");
        view = finder.findRequiredView(source, R.id.submitButton, "field 'submitButton'");
        target.submitButton = finder.castView(view, R.id.submitButton, "field 'submitButton'");
    }

    @Override
    public void unbind(T target) {
        target.productTextView = null;
        target.amountEditText = null;
        target.submitButton = null;
    }
}
