/*
 * Binds LoginActivity's nine view fields to the views in a layout source by id, and clears them
 * again on unbind. bind looks up each view as required, casts it to the field's declared type and
 * assigns it in a fixed order. unbind sets the same nine fields back to null, so the activity no
 * longer holds references to the views.
 */
package com.ai.market.me.controller;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ai.market.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws with the given description when the id is missing. The first
        // missing view therefore stops binding, and every field assigned after it stays unset.
        view = finder.findRequiredView(source, R.id.cancelTextView, "field 'cancelTextView'");
        target.cancelTextView = finder.castView(view, R.id.cancelTextView, "field 'cancelTextView'");
        view = finder.findRequiredView(source, R.id.mobileEditText, "field 'mobileEditText'");
        target.mobileEditText = finder.castView(view, R.id.mobileEditText, "field 'mobileEditText'");
        view = finder.findRequiredView(source, R.id.captchaEditText, "field 'captchaEditText'");
        target.captchaEditText = finder.castView(view, R.id.captchaEditText, "field 'captchaEditText'");
        view = finder.findRequiredView(source, R.id.captchaButton, "field 'captchaButton'");
        target.captchaButton = finder.castView(view, R.id.captchaButton, "field 'captchaButton'");
        view = finder.findRequiredView(source, R.id.inviteEditText, "field 'inviteEditText'");
        target.inviteEditText = finder.castView(view, R.id.inviteEditText, "field 'inviteEditText'");
        view = finder.findRequiredView(source, R.id.agreeImageView, "field 'agreeImageView'");
        target.agreeImageView = finder.castView(view, R.id.agreeImageView, "field 'agreeImageView'");
        view = finder.findRequiredView(source, R.id.agreeTextView, "field 'agreeTextView'");
        target.agreeTextView = finder.castView(view, R.id.agreeTextView, "field 'agreeTextView'");
        // The login button's view has the id getButton. The description string names the field
        // instead, so an error here points to loginButton.
        view = finder.findRequiredView(source, R.id.getButton, "field 'loginButton'");
        target.loginButton = finder.castView(view, R.id.getButton, "field 'loginButton'");
        view = finder.findRequiredView(source, R.id.tipTextView, "field 'tipTextView'");
        target.tipTextView = finder.castView(view, R.id.tipTextView, "field 'tipTextView'");
    }

    /**
     * This must null exactly the fields that bind assigned. A field added to bind but left out
     * here would keep its view alive after unbind.
     */
    @Override public void unbind(T target) {
        target.cancelTextView = null;
        target.mobileEditText = null;
        target.captchaEditText = null;
        target.captchaButton = null;
        target.inviteEditText = null;
        target.agreeImageView = null;
        target.agreeTextView = null;
        target.loginButton = null;
        target.tipTextView = null;
    }
}
