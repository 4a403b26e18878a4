/*
 * Sets and clears the single pull-to-refresh list field of a MeFavoritesActivity.
 */
package com.ai.market.me.controller;

import android.view.View;

import butterknife.ButterKnife;

import com.ai.market.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * Fills refreshListView from the inflated layout. findRequiredView throws if R.id.refreshListView
 * is missing.
 */
public class MeFavoritesActivity$$ViewBinder<T extends com.ai.market.me.controller.MeFavoritesActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refreshListView, "field 'refreshListView'");
    // castView gives the found view the field's PullToRefreshListView type, and the quoted label
    // names the field in its errors.
    target.refreshListView = finder.<PullToRefreshListView>castView(view, R.id.refreshListView, "field 'refreshListView'");
  }

  @Override public void unbind(T target) {
    // Unbinding drops the activity's hold on the list view.
    target.refreshListView = null;
  }
}
