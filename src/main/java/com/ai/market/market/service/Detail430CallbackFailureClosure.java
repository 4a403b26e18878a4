/*
 * Calls Detail430Callback.failureBody from run, reading the callback, RetrofitError and JoinPoint
 * at state indexes 0 to 2, where failure packed them. run ignores its args and returns null.
 */
package com.ai.market.market.service;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

import retrofit.RetrofitError;

public class Detail430CallbackFailureClosure extends AroundClosure {
    public Detail430CallbackFailureClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        Detail430Callback.failureBody((Detail430Callback) state[0], (RetrofitError) state[1], (JoinPoint) state[2]);
        return null;
    }
}
