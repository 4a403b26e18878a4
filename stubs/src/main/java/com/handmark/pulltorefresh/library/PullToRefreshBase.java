// Stand-in for Android-PullToRefresh's PullToRefreshBase (com.handmark.pulltorefresh.library): the members the app calls.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Holds the refreshable view and calls the refresh listener when a refresh starts: from code
 * (setRefreshing) or, standing in for the user's pull gesture, pullDown / pullUp. A refresh lasts
 * until onRefreshComplete; while it lasts, no other starts. Which pulls are allowed is the Mode,
 * set in code or in the layout as ptrMode (disabled, pullFromStart, pullFromEnd, both; default
 * pullFromStart).
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED(0), PULL_FROM_START(1), PULL_FROM_END(2), BOTH(3);

        private final int value;

        Mode(int value) {
            this.value = value;
        }

        static Mode fromValue(int value) {
            for (Mode mode : values()) {
                if (mode.value == value) {
                    return mode;
                }
            }
            return PULL_FROM_START;
        }

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private Mode mode = Mode.PULL_FROM_START;
    private boolean refreshing = false;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("ptrMode".equals(attrs.getAttributeName(i))) {
                    mode = Mode.fromValue(attrs.getAttributeIntValue(i, Mode.PULL_FROM_START.value));
                }
            }
        }
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * Shows or hides the refreshing indicator.
     */
    protected abstract void onRefreshingChanged(boolean refreshing);

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final Mode getMode() {
        return mode;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Starts a refresh from the start (from the end in PULL_FROM_END mode), whatever the mode
     * allows the user.
     */
    public final void setRefreshing() {
        startRefresh(mode != Mode.PULL_FROM_END);
    }

    public final void onRefreshComplete() {
        if (refreshing) {
            refreshing = false;
            onRefreshingChanged(false);
        }
    }

    /**
     * Stand-in for the user pulling the top of the list down; ignored when the mode does not
     * allow it.
     */
    public final void pullDown() {
        if (mode.permitsPullFromStart()) {
            startRefresh(true);
        }
    }

    /**
     * Stand-in for the user pulling the end of the list up; ignored when the mode does not allow
     * it.
     */
    public final void pullUp() {
        if (mode.permitsPullFromEnd()) {
            startRefresh(false);
        }
    }

    private void startRefresh(boolean fromStart) {
        if (refreshing) {
            return;
        }
        refreshing = true;
        onRefreshingChanged(true);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (fromStart) {
                onRefreshListener2.onPullDownToRefresh(this);
            } else {
                onRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }
}
