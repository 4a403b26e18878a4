/*
 * Attaches the new-user description TextView to a VoucherNewUserActivity once the parent binder
 * has bound the views it inherits, and clears that field again on unbind.
 */
package com.ai.market.sys.controller;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ai.market.R;

public class VoucherNewUserActivity$$ViewBinder<T extends VoucherNewUserActivity> extends VoucherActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView reports a layout without this id by the given field text, so the problem
    // shows up at bind time instead of as a later null.
    view = finder.findRequiredView(source, R.id.newUserDescTextView, "field 'newUserDescTextView'");
    target.newUserDescTextView = finder.castView(view, R.id.newUserDescTextView, "field 'newUserDescTextView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.newUserDescTextView = null;
  }
}
