/*
 * Calls DetailCodeCallback.successBody from run, taking callback, TransResp, Response and
 * JoinPoint from state indexes 0 to 3 in the order success packed them. run ignores its args and
 * returns null.
 */
package com.ai.market.market.service;

import com.ai.http.model.TransResp;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

import retrofit.client.Response;

public class DetailCodeCallbackSuccessClosure extends AroundClosure {
    public DetailCodeCallbackSuccessClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        DetailCodeCallback.successBody((DetailCodeCallback) state[0], (TransResp) state[1], (Response) state[2], (JoinPoint) state[3]);
        return null;
    }
}
