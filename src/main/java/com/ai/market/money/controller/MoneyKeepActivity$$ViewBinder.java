/*
 * Binds six required views of the entry screen to the activity's fields by id, casting each to its
 * field type. It also routes clicks on the date view to onDateTextViewClicked through
 * ButterKnife's debouncing listener, which drops rapid repeat clicks. Unbind nulls the same six
 * fields but leaves that click listener on the view.
 */
package com.ai.market.money.controller;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ai.market.R;
import com.ai.market.common.view.widget.ExGridView;

public class MoneyKeepActivity$$ViewBinder<T extends MoneyKeepActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.symbolTextView, "field 'symbolTextView'");
    target.symbolTextView = finder.castView(view, R.id.symbolTextView, "field 'symbolTextView'");
    view = finder.findRequiredView(source, R.id.typeImageView, "field 'typeImageView'");
    target.typeImageView = finder.castView(view, R.id.typeImageView, "field 'typeImageView'");
    view = finder.findRequiredView(source, R.id.typeTextView, "field 'typeTextView'");
    target.typeTextView = finder.castView(view, R.id.typeTextView, "field 'typeTextView'");
    view = finder.findRequiredView(source, R.id.valueEditText, "field 'valueEditText'");
    target.valueEditText = finder.castView(view, R.id.valueEditText, "field 'valueEditText'");
    // The description names both the field and the handler method, so an error about a missing
    // view mentions both.
    view = finder.findRequiredView(source, R.id.dateTextView, "field 'dateTextView' and method 'onDateTextViewClicked'");
    target.dateTextView = finder.castView(view, R.id.dateTextView, "field 'dateTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDateTextViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.typeGridView, "field 'typeGridView'");
    target.typeGridView = finder.castView(view, R.id.typeGridView, "field 'typeGridView'");
  }

  @Override
  public void unbind(T target) {
    target.symbolTextView = null;
    target.typeImageView = null;
    target.typeTextView = null;
    target.valueEditText = null;
    target.dateTextView = null;
    target.typeGridView = null;
  }
}
