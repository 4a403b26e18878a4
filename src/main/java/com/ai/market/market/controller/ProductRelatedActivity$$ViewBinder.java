/*
 * Wires the seven outlets of ProductRelatedActivity through ButterKnife. bind looks up each view
 * by its resource id in the source and assigns it to the matching field, casting it wherever the
 * field is narrower than View. unbind sets the same seven fields back to null. Both methods must
 * stay in step with the activity's @Bind fields; a field missing from either side is never set or
 * never released.
 */
package com.ai.market.market.controller;

import android.view.View;

import com.ai.market.R;

public class ProductRelatedActivity$$ViewBinder<T extends com.ai.market.market.controller.ProductRelatedActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field name in its message when this id is absent
        // from the inflated layout, so the layout must contain every id listed here.
        view = finder.findRequiredView(source, R.id.dividerLine1, "field 'dividerLine1'");
        target.dividerLine1 = view;
        view = finder.findRequiredView(source, R.id.dividerLine2, "field 'dividerLine2'");
        target.dividerLine2 = view;
        view = finder.findRequiredView(source, R.id.leftLayout, "field 'leftLayout'");
        // castView converts the view to the field's declared type, LinearLayout here, and uses the
        // same description if the cast fails.
        target.leftLayout = finder.castView(view, R.id.leftLayout, "field 'leftLayout'");
        view = finder.findRequiredView(source, R.id.rightLayout, "field 'rightLayout'");
        target.rightLayout = finder.castView(view, R.id.rightLayout, "field 'rightLayout'");
        view = finder.findRequiredView(source, R.id.bottomLayout, "field 'bottomLayout'");
        target.bottomLayout = finder.castView(view, R.id.bottomLayout, "field 'bottomLayout'");
        view = finder.findRequiredView(source, R.id.relatedTextView, "field 'relatedTextView'");
        target.relatedTextView = finder.castView(view, R.id.relatedTextView, "field 'relatedTextView'");
        view = finder.findRequiredView(source, R.id.closeButton, "field 'closeButton'");
        target.closeButton = finder.castView(view, R.id.closeButton, "field 'closeButton'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every field keeps the activity from holding views after unbinding.
        target.dividerLine1 = null;
        target.dividerLine2 = null;
        target.leftLayout = null;
        target.rightLayout = null;
        target.bottomLayout = null;
        target.relatedTextView = null;
        target.closeButton = null;
    }
}
