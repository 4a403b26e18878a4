/*
 * Wires the views of MoneyMainActivity. bind finds the list, the header and five summary text
 * views by id, assigns them to the activity's fields, and then attaches a click handler to
 * addButton. unbind clears those same fields. findRequiredView throws when a view is missing, so
 * each of these ids must exist in the layout the activity uses.
 */
package com.ai.market.money.controller;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ai.market.R;

/**
 * Binds the list and the month summary views; addButton opens the add screen.
 */
public class MoneyMainActivity$$ViewBinder<T extends MoneyMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used only in the error raised when the view is missing or has the
    // wrong type.
    view = finder.findRequiredView(source, R.id.refreshListView, "field 'refreshListView'");
    target.refreshListView = finder.castView(view, R.id.refreshListView, "field 'refreshListView'");
    view = finder.findRequiredView(source, R.id.headerLayout, "field 'headerLayout'");
    target.headerLayout = finder.castView(view, R.id.headerLayout, "field 'headerLayout'");
    view = finder.findRequiredView(source, R.id.amountTextView, "field 'amountTextView'");
    target.amountTextView = finder.castView(view, R.id.amountTextView, "field 'amountTextView'");
    view = finder.findRequiredView(source, R.id.amount1TextView, "field 'amount1TextView'");
    target.amount1TextView = finder.castView(view, R.id.amount1TextView, "field 'amount1TextView'");
    view = finder.findRequiredView(source, R.id.month1TextView, "field 'month1TextView'");
    target.month1TextView = finder.castView(view, R.id.month1TextView, "field 'month1TextView'");
    view = finder.findRequiredView(source, R.id.amount2TextView, "field 'amount2TextView'");
    target.amount2TextView = finder.castView(view, R.id.amount2TextView, "field 'amount2TextView'");
    view = finder.findRequiredView(source, R.id.month2TextView, "field 'month2TextView'");
    target.month2TextView = finder.castView(view, R.id.month2TextView, "field 'month2TextView'");
    view = finder.findRequiredView(source, R.id.addButton, "method 'onAddButtonClicked'");
    // The debouncing listener ignores clicks that arrive just after one was handled, so a burst of
    // rapid taps calls onAddButtonClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddButtonClicked();
      }
    });
  }

  /**
   * This nulls exactly the seven fields that bind set. addButton was never stored in a field, so
   * nothing is cleared for it here.
   */
  @Override
  public void unbind(T target) {
    target.refreshListView = null;
    target.headerLayout = null;
    target.amountTextView = null;
    target.amount1TextView = null;
    target.month1TextView = null;
    target.amount2TextView = null;
    target.month2TextView = null;
  }
}
