/*
 * Base for secondary screens that slide in and out from the right, allow swipe-back, and share a
 * title bar. Each setContentView(int) call loads the layout, then attaches the back-button click
 * handler, then calls the subclass's initTitleBar. The title-bar helpers find views by fixed ids
 * and do nothing when the current layout lacks that id.
 */
package com.ai.market.common.activity;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ai.market.R;

public abstract class UnTopActivity extends BaseActivity {
    @Override
    protected int enterAnim() {
        return R.anim.slide_right_in;
    }

    @Override
    protected int exitAnim() {
        return R.anim.slide_right_out;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // The layout must be inflated first, or the findViewById lookups below would find nothing.
        super.setContentView(layoutResID);
        setSwipeBackEnable(true);
        setBackListener(findViewById(R.id.backButton));
        // Runs after the back listener is attached, so a subclass can replace that listener or
        // hide the button here.
        initTitleBar();
    }

    protected void setBackListener(View view) {
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goBack();
                }
            });
        }
    }

    protected void goBack() {
        // Closing the activity plays the exitAnim slide; subclasses override goBack to run other
        // code on back.
        this.finish();
    }

    protected void setTitle(TextView textView, String title) {
        if (textView != null) {
            textView.setText(title);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // The title must not be null, because toString is called on it before the view lookup.
        setTitle((TextView) findViewById(R.id.titleTextView), title.toString());
    }

    /**
     * Returns the same button it was given, so a null button, from a layout without one, comes
     * back as null.
     */
    protected Button setLeftTextButton(Button button, String title) {
        if (button != null) {
            button.setVisibility(View.VISIBLE);
            button.setText(title);
            return button;
        }
        return button;
    }

    protected Button setLeftTextButton(String title) {
        // The back button is hidden so the left text button takes its place; if the layout has no
        // leftButton the result is null.
        if (findViewById(R.id.backButton) != null) {
            findViewById(R.id.backButton).setVisibility(View.GONE);
        }
        return setLeftTextButton((Button) findViewById(R.id.leftButton), title);
    }

    protected Button setRightTextButton(Button button, String title) {
        if (button != null) {
            button.setVisibility(View.VISIBLE);
            button.setText(title);
            return button;
        }
        return button;
    }

    protected ImageButton setRightImageButton(ImageButton button, int resId) {
        if (button != null) {
            button.setVisibility(View.VISIBLE);
            button.setImageResource(resId);
            return button;
        }
        return button;
    }

    protected Button setRightTextButton(String title) {
        return setRightTextButton((Button) findViewById(R.id.rightButton), title);
    }

    protected ImageButton setRightImageButton(int resId) {
        return setRightImageButton((ImageButton) findViewById(R.id.rightImageButton), resId);
    }


    /**
     * Hides both right-side variants, so it works whichever one the layout or
     * setRightTextButton/setRightImageButton showed.
     */
    protected void hideRightButton() {
        View rightButton = findViewById(R.id.rightButton);
        if (rightButton != null) {
            rightButton.setVisibility(View.GONE);
        }
        View rightImageButton = findViewById(R.id.rightImageButton);
        if (rightImageButton != null) {
            rightImageButton.setVisibility(View.GONE);
        }
    }

    /**
     * Called from setContentView(int), once per call, after the back listener is attached.
     */
    protected abstract void initTitleBar();
}
