/*
 * Binds RedPackageActivity's views: bind finds each required view by id, casts it into the
 * matching activity field and attaches a CloseClickListener to the close view, and unbind resets
 * the four view fields to null.
 */
package com.ai.market.op.controller;

import android.view.View;

import butterknife.ButterKnife;

import com.ai.market.R;

public class RedPackageActivity$$ViewBinder<T extends RedPackageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, quoting the given field description, when the layout lacks the id,
    // so bind never leaves these fields null.
    view = finder.findRequiredView(source, R.id.valueTextView, "field 'valueTextView'");
    target.valueTextView = finder.castView(view, R.id.valueTextView, "field 'valueTextView'");
    view = finder.findRequiredView(source, R.id.titleTextView, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.titleTextView, "field 'titleTextView'");
    view = finder.findRequiredView(source, R.id.tipTextView, "field 'tipTextView'");
    target.tipTextView = finder.castView(view, R.id.tipTextView, "field 'tipTextView'");
    view = finder.findRequiredView(source, R.id.scratchView, "field 'scratchView'");
    target.scratchView = finder.castView(view, R.id.scratchView, "field 'scratchView'");
    view = finder.findRequiredView(source, R.id.closeTextView, "method 'onCloseClicked'");
    view.setOnClickListener(new CloseClickListener(this, target));
  }

  /**
   * Only the field references are reset here; the click listener stays on the close view.
   */
  @Override public void unbind(T target) {
    target.valueTextView = null;
    target.titleTextView = null;
    target.tipTextView = null;
    target.scratchView = null;
  }
}
