package com.ai.http.model;

/**
 * Result of a request handed back to the caller: result is true on success, object is the reply's
 * data (or null), msg the server's or the transport's message.
 */
public interface HttpListener<T> {
    void onResult(boolean result, T object, String msg);
}
