/*
 * ButterKnife's binder for MastRoomFragment. bind looks up each view of fragment_main_room by id
 * in source, casts it to the field's type and stores it in the fragment. unbind sets the same nine
 * fields back to null, so the fragment holds no views once they are released. Each field is set on
 * its own, and the order of the lookups does not matter.
 */
package com.ai.market.chats.controller;

import android.view.View;

import butterknife.ButterKnife;

import com.ai.market.R;

/**
 * Copies the views of fragment_main_room into the fragment's fields; findRequiredView throws if
 * an id is absent from the layout.
 */
public class MastRoomFragment$$ViewBinder<T extends MastRoomFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.refreshListView, "field 'refreshListView'");
        // The description string names the field, and it appears in the error raised when the view
        // is missing or has the wrong type.
        target.refreshListView = finder.castView(view, R.id.refreshListView, "field 'refreshListView'");
        view = finder.findRequiredView(source, R.id.attendLayout, "field 'attendLayout'");
        target.attendLayout = finder.castView(view, R.id.attendLayout, "field 'attendLayout'");
        view = finder.findRequiredView(source, R.id.wxTextView, "field 'wxTextView'");
        target.wxTextView = finder.castView(view, R.id.wxTextView, "field 'wxTextView'");
        view = finder.findRequiredView(source, R.id.inputLayout, "field 'inputLayout'");
        target.inputLayout = finder.castView(view, R.id.inputLayout, "field 'inputLayout'");
        view = finder.findRequiredView(source, R.id.attendButton, "field 'attendButton'");
        target.attendButton = finder.castView(view, R.id.attendButton, "field 'attendButton'");
        view = finder.findRequiredView(source, R.id.editText, "field 'editText'");
        target.editText = finder.castView(view, R.id.editText, "field 'editText'");
        view = finder.findRequiredView(source, R.id.sendButton, "field 'sendButton'");
        target.sendButton = finder.castView(view, R.id.sendButton, "field 'sendButton'");
        view = finder.findRequiredView(source, R.id.blankView, "field 'blankView'");
        // Fields declared as plain View are assigned without a cast.
        target.blankView = view;
        view = finder.findRequiredView(source, R.id.chatButton, "field 'chatButton'");
        target.chatButton = finder.castView(view, R.id.chatButton, "field 'chatButton'");
    }

    @Override
    public void unbind(T target) {
        // Each field assigned in bind is cleared here, so a view added to bind needs a matching
        // line in this method.
        target.refreshListView = null;
        target.attendLayout = null;
        target.wxTextView = null;
        target.inputLayout = null;
        target.attendButton = null;
        target.editText = null;
        target.sendButton = null;
        target.blankView = null;
        target.chatButton = null;
    }
}
