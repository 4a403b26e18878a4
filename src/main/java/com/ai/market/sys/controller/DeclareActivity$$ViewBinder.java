/*
 * Connects DeclareActivity's two text views to the layout through ButterKnife's Finder and clears
 * them on unbind. findRequiredView fails with an error naming the field when its id is absent from
 * source, so both ids must exist in the layout.
 */
package com.ai.market.sys.controller;

import android.view.View;

import butterknife.ButterKnife;

import com.ai.market.R;

public class DeclareActivity$$ViewBinder<T extends DeclareActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.contentTextView, "field 'contentTextView'");
        target.contentTextView = finder.castView(view, R.id.contentTextView, "field 'contentTextView'");
        view = finder.findRequiredView(source, R.id.acceptTextView, "field 'acceptTextView'");
        target.acceptTextView = finder.castView(view, R.id.acceptTextView, "field 'acceptTextView'");
    }

    @Override
    public void unbind(T target) {
        target.contentTextView = null;
        target.acceptTextView = null;
    }
}
