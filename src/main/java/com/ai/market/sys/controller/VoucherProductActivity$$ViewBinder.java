/*
 * Attaches the product description layout and the product title TextView to a
 * VoucherProductActivity once the parent binder has bound the views it inherits, and sets both
 * fields back to null on unbind.
 */
package com.ai.market.sys.controller;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ai.market.R;

public class VoucherProductActivity$$ViewBinder<T extends VoucherProductActivity> extends VoucherActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Both views are required, so a layout without either id fails here with the field text given,
    // not later in fillContent.
    view = finder.findRequiredView(source, R.id.productDescLayout, "field 'productDescLayout'");
    target.productDescLayout = finder.castView(view, R.id.productDescLayout, "field 'productDescLayout'");
    view = finder.findRequiredView(source, R.id.productTitleTextView, "field 'productTitleTextView'");
    target.productTitleTextView = finder.castView(view, R.id.productTitleTextView, "field 'productTitleTextView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // The fields are cleared only after super.unbind, the reverse of the order used in bind.
    target.productDescLayout = null;
    target.productTitleTextView = null;
  }
}
