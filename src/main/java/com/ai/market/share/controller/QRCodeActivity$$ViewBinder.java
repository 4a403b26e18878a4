/*
 * ButterKnife binder for QRCodeActivity. bind finds codeImageView and assigns it, and routes
 * clicks on colseTextView to onCloseClicked through a debouncing listener. unbind clears only the
 * image view field.
 */
package com.ai.market.share.controller;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ai.market.R;

public class QRCodeActivity$$ViewBinder<T extends QRCodeActivity> implements ButterKnife.ViewBinder<T> {


    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the layout has no such view; the string names the field in
        // that error.
        view = finder.findRequiredView(source, R.id.codeImageView, "field 'codeImageView'");
        target.codeImageView = finder.castView(view, R.id.codeImageView, "field 'codeImageView'");
        view = finder.findRequiredView(source, R.id.colseTextView, "method 'onCloseClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0) {
                target.onCloseClicked();
            }
        });

    }


    @Override
    public void unbind(T target) {
        // The close click listener stays on its view; only the field reference is dropped.
        target.codeImageView = null;

    }


}
