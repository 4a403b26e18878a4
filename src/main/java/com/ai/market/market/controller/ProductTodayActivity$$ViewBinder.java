/*
 * Binds the three outlets of ProductTodayActivity by resource id through ButterKnife's Finder and
 * clears them again in unbind. The ids read in bind and the fields nulled in unbind must match the
 * activity's @Bind fields.
 */
package com.ai.market.market.controller;

import android.view.View;

import com.ai.market.R;

public class ProductTodayActivity$$ViewBinder<T extends com.ai.market.market.controller.ProductTodayActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field name when the layout lacks this id;
        // castView narrows the view to LinearLayout.
        view = finder.findRequiredView(source, R.id.todayLayout, "field 'todayLayout'");
        target.todayLayout = finder.castView(view, R.id.todayLayout, "field 'todayLayout'");
        view = finder.findRequiredView(source, R.id.skipTextView, "field 'skipTextView'");
        target.skipTextView = finder.castView(view, R.id.skipTextView, "field 'skipTextView'");
        view = finder.findRequiredView(source, R.id.closeButton, "field 'closeButton'");
        target.closeButton = finder.castView(view, R.id.closeButton, "field 'closeButton'");
    }

    @Override
    public void unbind(T target) {
        target.todayLayout = null;
        target.skipTextView = null;
        target.closeButton = null;
    }
}
