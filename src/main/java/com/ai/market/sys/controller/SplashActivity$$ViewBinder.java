/*
 * Assigns SplashActivity's sloganLayout and adImageView in bind, by finding each id in source and
 * casting the view to the field's type. unbind sets both fields back to null.
 */
package com.ai.market.sys.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.ai.market.R;

/**
 * Binds the slogan layout and the ad image of SplashActivity; both ids must be in the layout.
 */
public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.sloganLayout, "field 'sloganLayout'");
        // The description string names the field in the error ButterKnife raises when the view is
        // absent or has another type.
        target.sloganLayout = finder.<LinearLayout>castView(view, R.id.sloganLayout, "field 'sloganLayout'");
        view = finder.findRequiredView(source, R.id.adImageView, "field 'adImageView'");
        target.adImageView = finder.<ImageView>castView(view, R.id.adImageView, "field 'adImageView'");
    }

    @Override
    public void unbind(T target) {
        // Clearing both fields means the activity no longer refers to the bound views.
        target.sloganLayout = null;
        target.adImageView = null;
    }
}
