package com.ai.market.common.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.ai.market.R;

/**
 * Binds the web view of UnTopWebActivity; the binders of its subclasses call this first.
 */
public class UnTopWebActivity$$ViewBinder<T extends UnTopWebActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
        target.webView = finder.<WebView>castView(view, R.id.webView, "field 'webView'");
    }

    @Override
    public void unbind(T target) {
        target.webView = null;
    }
}
