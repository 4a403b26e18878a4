/*
 * Sets the pull-to-refresh list and invite button of a MeAwardActivity from its layout in bind,
 * and clears both in unbind.
 */
package com.ai.market.me.controller;

import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.ai.market.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * Fills refreshListView and inviteButton from the inflated layout. findRequiredView throws if
 * either id is missing.
 */
public class MeAwardActivity$$ViewBinder<T extends com.ai.market.me.controller.MeAwardActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refreshListView, "field 'refreshListView'");
    // castView gives the found view the field's type, PullToRefreshListView here and ImageButton
    // below, and the quoted label names the field in its errors.
    target.refreshListView = finder.<PullToRefreshListView>castView(view, R.id.refreshListView, "field 'refreshListView'");
    view = finder.findRequiredView(source, R.id.inviteButton, "field 'inviteButton'");
    target.inviteButton = finder.<ImageButton>castView(view, R.id.inviteButton, "field 'inviteButton'");
  }

  @Override public void unbind(T target) {
    // Nulls both fields so the activity no longer holds views of the layout.
    target.refreshListView = null;
    target.inviteButton = null;
  }
}
