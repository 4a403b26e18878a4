/*
 * Calls Detail430Callback.successBody from run, reading the callback, TransResp, Response and
 * JoinPoint at state indexes 0 to 3 in the order success packed them. run ignores args and returns
 * null.
 */
package com.ai.market.market.service;

import com.ai.http.model.TransResp;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

import retrofit.client.Response;

public class Detail430CallbackSuccessClosure extends AroundClosure {
    public Detail430CallbackSuccessClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        Detail430Callback.successBody((Detail430Callback) state[0], (TransResp) state[1], (Response) state[2], (JoinPoint) state[3]);
        return null;
    }
}
