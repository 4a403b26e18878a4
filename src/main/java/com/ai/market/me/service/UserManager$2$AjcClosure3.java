package com.ai.market.me.service;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

import retrofit.RetrofitError;

/**
 * Runs the login failure body. state must hold callback, RetrofitError and JoinPoint in that
 * order.
 */
public class UserManager$2$AjcClosure3 extends AroundClosure {
    public UserManager$2$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        UserManager$2.failureBody((UserManager$2) state[0], (RetrofitError) state[1], (JoinPoint) state[2]);
        return null;
    }
}
