/*
 * Wires the fragment's refreshListView field to the view of that id, cast to the field's type by
 * castView, and nulls the field on unbind so the fragment no longer holds the view.
 */
package com.ai.market.toutiao.controller;

import android.view.View;

import butterknife.ButterKnife;

import com.ai.market.R;

/**
 * Binds the pull-to-refresh list; findRequiredView fails if the layout lacks it.
 */
public class TouTiaoFragement$$ViewBinder<T extends TouTiaoFragement> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.refreshListView, "field 'refreshListView'");
        target.refreshListView = finder.castView(view, R.id.refreshListView, "field 'refreshListView'");
    }

    @Override
    public void unbind(T target) {
        target.refreshListView = null;
    }
}
