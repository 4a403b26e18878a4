/*
 * Binds FastActivity's tip2Layout after the base binder handles its own views, and attaches the
 * debounced click listener. unbind clears the field again after the base class unbinds.
 */
package com.ai.market.fast.controller;

import android.view.View;

import butterknife.ButterKnife;

import com.ai.market.R;
import com.ai.market.common.activity.UnTopWebActivity$$ViewBinder;

public class FastActivity$$ViewBinder<T extends FastActivity> extends UnTopWebActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Butter Knife's findRequiredView fails with this description if the layout lacks tip2Layout.
    // The same view then becomes the field and gets the listener.
    view = finder.findRequiredView(source, R.id.tip2Layout, "field 'tip2Layout' and method 'onTip2Layout'");
    target.tip2Layout = finder.castView(view, R.id.tip2Layout, "field 'tip2Layout'");
    view.setOnClickListener(new FastActivity$$ViewBinder$1(this, target));
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.tip2Layout = null;
  }
}
