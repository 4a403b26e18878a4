/*
 * Process-wide holder for an application Context and an HttpHook. The two TransClient factory
 * methods forward to the hook, so setHook must run before either is called.
 */
package com.ai.http.aide;

import android.content.Context;

import com.ai.http.model.HttpHook;
import com.ai.http.model.TransClient;

public class HttpAide {
    /**
     * Created eagerly at class load; every getInstance call returns this one object.
     */
    static HttpAide instance = new HttpAide();
    private Context context;
    private HttpHook hook;


    public static HttpAide getInstance() {
        return instance;
    }


    public HttpAide setContext(Context context) {
        this.context = context;
        return this;
    }


    public Context getContext() {
        return context;
    }


    public TransClient mkTransClient() {
        return hook.mkTransClient();
    }


    public TransClient mrTransClient() {
        return hook.mrTransClient();
    }


    public HttpAide setHook(HttpHook hook) {
        this.hook = hook;
        return this;
    }


    public HttpHook getHook() {
        return hook;
    }
}
