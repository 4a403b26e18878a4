/*
 * Looks up the required list view by its id in the given source, casts it to the activity's field
 * type and stores it there; unbind sets that field back to null.
 */
package com.ai.market.money.controller;

import android.view.View;

import butterknife.ButterKnife;

import com.ai.market.R;
import com.ai.market.common.view.widget.ElasticListView;

public class MoneyBackupRestoreActivity$$ViewBinder<T extends MoneyBackupRestoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    target.listView = null;
  }
}
