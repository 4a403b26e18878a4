package com.ai.market.common.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A screen that looks like a dialog over the previous one (translucent theme, see the manifest).
 * A tap on the blank area around the layout's panels closes it, unless blankFinish says no.
 */
public abstract class FakeDialogActivity extends BaseActivity {

    protected boolean blankFinish() {
        return true;
    }

    /**
     * Reached only by touches no view took.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (blankFinish() && event.getAction() == MotionEvent.ACTION_UP && isBlank(event)) {
            finish();
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Blank: outside every visible child of the layout's root.
     */
    private boolean isBlank(MotionEvent event) {
        ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
        if (content.getChildCount() == 0 || !(content.getChildAt(0) instanceof ViewGroup)) {
            return true;
        }
        ViewGroup root = (ViewGroup) content.getChildAt(0);
        int[] location = new int[2];
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            child.getLocationInWindow(location);
            if (child.getVisibility() == View.VISIBLE
                    && event.getX() >= location[0] && event.getX() < location[0] + child.getWidth()
                    && event.getY() >= location[1] && event.getY() < location[1] + child.getHeight()) {
                return false;
            }
        }
        return true;
    }
}
