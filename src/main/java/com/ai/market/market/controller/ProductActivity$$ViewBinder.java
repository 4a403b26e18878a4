/*
 * Binds ProductActivity's views for ButterKnife. bind lets the UnTopWebActivity binder go first,
 * then looks up each required view by id, casts it into the activity's field, and attaches click
 * listeners to the login tip, the rate-up tip and the rate-up icon. Each listener keeps this
 * binder and the activity, and forwards taps to onTip2Layout, onProductUpTip or onProductUp.
 * unbind clears the same fields after the parent's unbind.
 */
package com.ai.market.market.controller;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ai.market.R;
import com.ai.market.common.activity.UnTopWebActivity$$ViewBinder;

// ButterKnife finds this binder by the "$$ViewBinder" class name suffix
public class ProductActivity$$ViewBinder<T extends ProductActivity> extends UnTopWebActivity$$ViewBinder<T>
{
	/**
	 * findRequiredView puts its description string in the error it throws when an id is missing,
	 * so a layout without any of these ids fails here instead of later.
	 */
	public void bind(ButterKnife.Finder finder, T target, Object source) 
	{
		super.bind(finder, target, source);
		View view;
		view = finder.findRequiredView(source, R.id.tip2Layout, "field 'tip2Layout' and method 'onTip2Layout'");
		target.tip2Layout = finder.<LinearLayout>castView(view, R.id.tip2Layout, "field 'tip2Layout'");
		view.setOnClickListener(new Tip2LayoutClickListener(this, target));
		view = finder.findRequiredView(source, R.id.tipLayout, "field 'tipLayout' and method 'onProductUpTip'");
		target.tipLayout = finder.<RelativeLayout>castView(view, R.id.tipLayout, "field 'tipLayout'");
		view.setOnClickListener(new TipLayoutClickListener(this, target));
		// Views without click handlers are found and cast in one expression, with no temporary
		// variable.
		target.applyLayout = finder.<LinearLayout>castView(finder.<View>findRequiredView(source, R.id.applyLayout, "field 'applyLayout'"), R.id.applyLayout, "field 'applyLayout'");
		target.applyTextView = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.applyTextView, "field 'applyTextView'"), R.id.applyTextView, "field 'applyTextView'");
		target.favImageView = finder.<ImageView>castView(finder.<View>findRequiredView(source, R.id.favImageView, "field 'favImageView'"), R.id.favImageView, "field 'favImageView'");
		target.countTextView = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.countTextView, "field 'countTextView'"), R.id.countTextView, "field 'countTextView'");
		view = finder.findRequiredView(source, R.id.upImageView, "field 'upImageView' and method 'onProductUp'");
		target.upImageView = finder.<ImageView>castView(view, R.id.upImageView, "field 'upImageView'");
		view.setOnClickListener(new UpClickListener(this, target));
		target.toolBarLayout = finder.<FrameLayout>castView(finder.<View>findRequiredView(source, R.id.toolBarLayout, "field 'toolBarLayout'"), R.id.toolBarLayout, "field 'toolBarLayout'");
		target.chatImageView = finder.<ImageView>castView(finder.<View>findRequiredView(source, R.id.chatImageView, "field 'chatImageView'"), R.id.chatImageView, "field 'chatImageView'");
	}
	
	public void unbind(T target) 
	{
		super.unbind(target);
		// Nulling the fields drops the activity's references to the views; the listeners set in
		// bind stay on the views themselves.
		target.tip2Layout = null;
		target.tipLayout = null;
		target.applyLayout = null;
		target.applyTextView = null;
		target.favImageView = null;
		target.countTextView = null;
		target.upImageView = null;
		target.toolBarLayout = null;
		target.chatImageView = null;
	}
}
