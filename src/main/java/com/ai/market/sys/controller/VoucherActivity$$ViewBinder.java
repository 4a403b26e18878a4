/*
 * Binds VoucherActivity's type label, ten number layouts and the get and close buttons through
 * ButterKnife's Finder, and nulls the same thirteen fields on unbind. Each findRequiredView fails
 * with an error naming the field when its id is absent, so all thirteen ids must be in the layout;
 * castView then converts each view to its field's declared type.
 */
package com.ai.market.sys.controller;

import android.view.View;

import butterknife.ButterKnife;

import com.ai.market.R;

public class VoucherActivity$$ViewBinder<T extends VoucherActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.typeTextView, "field 'typeTextView'");
        target.typeTextView = finder.castView(view, R.id.typeTextView, "field 'typeTextView'");

        // These ten layouts are the ones VoucherActivity.setValue reveals, numberNLayout for value
        // N.
        view = finder.findRequiredView(source, R.id.number1Layout, "field 'number1Layout'");
        target.number1Layout = finder.castView(view, R.id.number1Layout, "field 'number1Layout'");
        view = finder.findRequiredView(source, R.id.number2Layout, "field 'number2Layout'");
        target.number2Layout = finder.castView(view, R.id.number2Layout, "field 'number2Layout'");
        view = finder.findRequiredView(source, R.id.number3Layout, "field 'number3Layout'");
        target.number3Layout = finder.castView(view, R.id.number3Layout, "field 'number3Layout'");
        view = finder.findRequiredView(source, R.id.number4Layout, "field 'number4Layout'");
        target.number4Layout = finder.castView(view, R.id.number4Layout, "field 'number4Layout'");
        view = finder.findRequiredView(source, R.id.number5Layout, "field 'number5Layout'");
        target.number5Layout = finder.castView(view, R.id.number5Layout, "field 'number5Layout'");
        view = finder.findRequiredView(source, R.id.number6Layout, "field 'number6Layout'");
        target.number6Layout = finder.castView(view, R.id.number6Layout, "field 'number6Layout'");
        view = finder.findRequiredView(source, R.id.number7Layout, "field 'number7Layout'");
        target.number7Layout = finder.castView(view, R.id.number7Layout, "field 'number7Layout'");
        view = finder.findRequiredView(source, R.id.number8Layout, "field 'number8Layout'");
        target.number8Layout = finder.castView(view, R.id.number8Layout, "field 'number8Layout'");
        view = finder.findRequiredView(source, R.id.number9Layout, "field 'number9Layout'");
        target.number9Layout = finder.castView(view, R.id.number9Layout, "field 'number9Layout'");
        view = finder.findRequiredView(source, R.id.number10Layout, "field 'number10Layout'");
        target.number10Layout = finder.castView(view, R.id.number10Layout, "field 'number10Layout'");

        // VoucherActivity.setContentView gives these buttons their listeners, which call handleGet
        // and close.
        view = finder.findRequiredView(source, R.id.getButton, "field 'getButton'");
        target.getButton = finder.castView(view, R.id.getButton, "field 'getButton'");
        view = finder.findRequiredView(source, R.id.closeButton, "field 'closeButton'");
        target.closeButton = finder.castView(view, R.id.closeButton, "field 'closeButton'");
    }

    @Override
    public void unbind(T target) {
        // Unbind clears every field that bind sets; a field added to one method needs the same
        // entry in the other.
        target.typeTextView = null;

        target.number1Layout = null;
        target.number2Layout = null;
        target.number3Layout = null;
        target.number4Layout = null;
        target.number5Layout = null;
        target.number6Layout = null;
        target.number7Layout = null;
        target.number8Layout = null;
        target.number9Layout = null;
        target.number10Layout = null;

        target.getButton = null;
        target.closeButton = null;
    }
}
