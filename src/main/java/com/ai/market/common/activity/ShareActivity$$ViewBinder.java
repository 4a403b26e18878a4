/*
 * Binds ShareActivity's five panel views by id and gives each of the four option views a click
 * listener. Each listener routes the tap through the UMeng aspect into the matching on*Clicked
 * handler, and unbind clears the fields again.
 */
package com.ai.market.common.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ai.market.R;

public class ShareActivity$$ViewBinder<T extends ShareActivity>
    implements ButterKnife.ViewBinder<T>
{

  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    // findRequiredView fails with the given description when the id is missing from the layout, so
    // every id here must exist in it.
    View view = finder.findRequiredView(source, R.id.shareLayout, "field 'shareLayout'");
    target.shareLayout = view;
    
    view = finder.findRequiredView(source, R.id.layoutWX, "field 'layoutWX' and method 'onWXClicked'");
    target.layoutWX = view;
    view.setOnClickListener(new ShareActivityWXClickListener(this, target));


    view = finder.findRequiredView(source, R.id.layoutQQ, "field 'layoutQQ' and method 'onQQClicked'");
    target.layoutQQ = view;
    view.setOnClickListener(new ShareActivityQQClickListener(this, target));
    
    view = finder.findRequiredView(source, R.id.layoutSms, "field 'layoutSms' and method 'onSMSClicked'");
    target.layoutSms = view;
    view.setOnClickListener(new ShareActivitySMSClickListener(this, target));
    
    view = finder.findRequiredView(source, R.id.layoutQR, "field 'layoutQR' and method 'onQRClicked'");
    target.layoutQR = view;
    view.setOnClickListener(new ShareActivityQRClickListener(this, target));
  }
  
  public void unbind(T target)
  {
    // Only the five view fields are cleared; the click listeners stay attached to their views.
    target.shareLayout = null;
    target.layoutWX = null;
    target.layoutQQ = null;
    target.layoutSms = null;
    target.layoutQR = null;
  }
}
