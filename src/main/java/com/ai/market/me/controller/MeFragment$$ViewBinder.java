/*
 * Binds the views of a MeFragment's inflated layout to its public fields and connects the back
 * button to onBack, then clears those fields on unbind. bind looks up each id in the given source,
 * casts the view to the field's declared type and stores it. unbind is meant to run after bind,
 * once the views are gone, so the fragment stops holding references to them.
 */
package com.ai.market.me.controller;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ai.market.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class MeFragment$$ViewBinder<T extends MeFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Each findRequiredView call fails with the quoted description when the id is missing from the
     * layout, so every one of these ids must exist. castView checks the view against the field's
     * type before it is assigned.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
        target.listView = finder.castView(view, R.id.listView, "field 'listView'");
        view = finder.findRequiredView(source, R.id.backButton, "field 'backButton' and method 'onBack'");
        target.backButton = finder.castView(view, R.id.backButton, "field 'backButton'");
        // The debouncing listener drops repeated clicks that arrive before the previous one has
        // been handled. A double tap therefore calls onBack once instead of finishing the activity
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onBack();
            }
        });
        view = finder.findRequiredView(source, R.id.loggedOutLayout, "field 'loggedOutLayout'");
        // Both layout containers are plain View fields, so they are stored without a cast.
        target.loggedOutLayout = view;
        view = finder.findRequiredView(source, R.id.tip1TextView, "field 'tip1TextView'");
        target.tip1TextView = finder.castView(view, R.id.tip1TextView, "field 'tip1TextView'");
        view = finder.findRequiredView(source, R.id.loggedInLayout, "field 'loggedInLayout'");
        target.loggedInLayout = view;
        view = finder.findRequiredView(source, R.id.headImageView, "field 'headImageView'");
        target.headImageView = finder.castView(view, R.id.headImageView, "field 'headImageView'");
        view = finder.findRequiredView(source, R.id.nameTextView, "field 'nameTextView'");
        target.nameTextView = finder.castView(view, R.id.nameTextView, "field 'nameTextView'");
        view = finder.findRequiredView(source, R.id.levelTextView, "field 'levelTextView'");
        target.levelTextView = finder.castView(view, R.id.levelTextView, "field 'levelTextView'");
        view = finder.findRequiredView(source, R.id.tipTextView, "field 'tipTextView'");
        target.tipTextView = finder.castView(view, R.id.tipTextView, "field 'tipTextView'");
        view = finder.findRequiredView(source, R.id.scoreButton, "field 'scoreButton'");
        target.scoreButton = finder.castView(view, R.id.scoreButton, "field 'scoreButton'");
    }

    /**
     * Only the fields are cleared here. The click listener set on the back button stays on that
     * view.
     */
    @Override public void unbind(T target) {
        target.listView = null;
        target.backButton = null;
        target.loggedOutLayout = null;
        target.tip1TextView = null;
        target.loggedInLayout = null;
        target.headImageView = null;
        target.nameTextView = null;
        target.levelTextView = null;
        target.tipTextView = null;
        target.scoreButton = null;
    }
}
