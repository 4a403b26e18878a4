/*
 * Sets the listView field of a MePhoneAuthActivity in bind and clears it in unbind.
 */
package com.ai.market.me.controller;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.ai.market.R;

/**
 * Fills listView from the inflated layout. findRequiredView throws if R.id.listView is missing.
 */
public class MePhoneAuthActivity$$ViewBinder<T extends com.ai.market.me.controller.MePhoneAuthActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    // castView gives the found view the field's ListView type, and the quoted label names the
    // field in its errors.
    target.listView = finder.<ListView>castView(view, R.id.listView, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
