/*
 * Binds MeWithDrawActivity's two text views and attaches the close and withdraw click handlers
 * from the layout. The close view calls onCloseClicked through a debouncing listener. The withdraw
 * view gets a MeWithDrawBindingClickListener, which routes the click through UMengAspect before it
 * reaches onWithdrawClicked.
 */
package com.ai.market.me.controller;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ai.market.R;

public class MeWithDrawActivity$$ViewBinder<T extends com.ai.market.me.controller.MeWithDrawActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.codeTextView, "field 'codeTextView'");
    target.codeTextView = finder.<TextView>castView(view, R.id.codeTextView, "field 'codeTextView'");
    view = finder.findRequiredView(source, R.id.tipTextView, "field 'tipTextView'");
    target.tipTextView = finder.<TextView>castView(view, R.id.tipTextView, "field 'tipTextView'");
    view = finder.findRequiredView(source, R.id.closeTextView, "method 'onCloseClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onCloseClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.withdrawTextView, "method 'onWithdrawClicked'");
    view.setOnClickListener(new MeWithDrawBindingClickListener(this, target));
  }

  /**
   * Only the text view fields are cleared here, and the click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.codeTextView = null;
    target.tipTextView = null;
  }
}
