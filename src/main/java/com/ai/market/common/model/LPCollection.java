package com.ai.market.common.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A list loaded page by page. loading_state is -1 when idle, else the load under way: 0 first, 1
 * refresh, 2 more. Each load gets a session id from onLoadStart; a reply whose session is no longer
 * valid (a newer load or a reset came since) is dropped by its caller. object is free for the
 * owner (a room id, a topic code, ...) and is handed to the listener.
 */
public class LPCollection<T> {
    public List<T> items = new ArrayList<T>();
    public Listener listener;
    public int loading_state = -1;
    public Object object;

    private int session_id = 0;
    private OnDiscardListener onDiscardListener;

    /**
     * A load may start when none is under way; a refresh may always start and replaces the load
     * under way.
     */
    public boolean canStartLoad(int state) {
        return -1 == loading_state || 1 == state;
    }

    /**
     * Enters the given state and returns the new load's session id.
     */
    public int onLoadStart(int state) {
        loading_state = state;
        return ++session_id;
    }

    public boolean isSessionValid(int session_id) {
        return this.session_id == session_id;
    }

    /**
     * Back to idle, then tells the listener the outcome of the load of that state.
     */
    public void onLoadFinish(boolean result, int state) {
        loading_state = -1;
        if (listener == null) {
            return;
        }
        if (0 == state) {
            listener.onFirst(result, object);
        } else if (1 == state) {
            listener.onRefresh(result, object);
        } else if (2 == state) {
            listener.onMore(result, object);
        }
    }

    public void addAll(List<T> list) {
        addAll(list, false);
    }

    /**
     * Appends the list; with replace, the list takes the place of all items.
     */
    public void addAll(List<T> list, boolean replace) {
        if (replace) {
            items.clear();
        }
        if (list != null) {
            items.addAll(list);
        }
    }

    public void addAll(int index, List<T> list) {
        if (list != null) {
            items.addAll(index, list);
        }
    }

    /**
     * Drops the items and any load under way (its reply no longer has a valid session), then tells
     * the discard listener, which may forget this collection.
     */
    public void reset() {
        items.clear();
        loading_state = -1;
        session_id++;
        if (onDiscardListener != null) {
            onDiscardListener.onDiscard(this);
        }
    }

    /**
     * Tells the listener that the items changed outside a load.
     */
    public void onChanged(boolean result) {
        if (listener != null) {
            listener.onChanged(result, object);
        }
    }

    public void setOnDiscardListener(OnDiscardListener onDiscardListener) {
        this.onDiscardListener = onDiscardListener;
    }

    public interface Listener {
        void onFirst(boolean result, Object object);

        void onRefresh(boolean result, Object object);

        void onMore(boolean result, Object object);

        void onChanged(boolean result, Object object);
    }

    public interface OnDiscardListener {
        void onDiscard(LPCollection collection);
    }
}
