/*
 * Calls DetailCodeCallback.failureBody from run, reading callback, RetrofitError and JoinPoint
 * from state indexes 0 to 2 as failure packed them. run ignores args and returns null.
 */
package com.ai.market.market.service;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

import retrofit.RetrofitError;

public class DetailCodeCallbackFailureClosure extends AroundClosure {
    public DetailCodeCallbackFailureClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        DetailCodeCallback.failureBody((DetailCodeCallback) state[0], (RetrofitError) state[1], (JoinPoint) state[2]);
        return null;
    }
}
