/*
 * Receives the result of the check-in request. The loading dialog is dismissed whatever the
 * outcome, and only a successful result refreshes the fragment's list, which re-reads the check-in
 * state of that entry.
 */
package com.ai.market.me.controller;

import com.ai.http.model.HttpListener;
import com.ai.shapeloading.ShapeLoadingDialog;

class MeFragment$7$4$1 implements HttpListener {
    final MeFragment$7$4 parent;
    final ShapeLoadingDialog loading;


    MeFragment$7$4$1(MeFragment$7$4 parent, ShapeLoadingDialog loading) {
        this.parent = parent;
        this.loading = loading;
    }

    @Override
    public void onResult(boolean success, Object data, String msg) {
        // Dismissal comes first, so the dialog also closes when the request fails.
        parent.parent.fragment.activity().dismissLoadingView(loading);
        if(success)
            parent.parent.fragment.notifyDataSetChanged();
    }
}
