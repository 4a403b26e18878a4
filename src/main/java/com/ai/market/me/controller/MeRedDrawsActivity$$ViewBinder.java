/*
 * Connects MeRedDrawsActivity to its layout: the refreshListView field is set from the view with
 * that id, and the withdrawTextView's click calls onWithdrawClicked through a debouncing listener.
 * Both views must be present in the layout. unbind clears only the field.
 */
package com.ai.market.me.controller;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ai.market.R;

public class MeRedDrawsActivity$$ViewBinder<T extends MeRedDrawsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refreshListView, "field 'refreshListView'");
    target.refreshListView = finder.castView(view, R.id.refreshListView, "field 'refreshListView'");
    view = finder.findRequiredView(source, R.id.withdrawTextView, "method 'onWithdrawClicked'");
    // The debouncing listener ignores rapid repeat taps, so a double tap does not start two
    // withdraw requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onWithdrawClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.refreshListView = null;
  }
}
