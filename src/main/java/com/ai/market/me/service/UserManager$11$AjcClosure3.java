package com.ai.market.me.service;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

import retrofit.RetrofitError;

/**
 * Runs the checkIn failure body. state must hold callback, RetrofitError and JoinPoint in that
 * order.
 */
public class UserManager$11$AjcClosure3 extends AroundClosure {
    public UserManager$11$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        UserManager$11.failureBody((UserManager$11) state[0], (RetrofitError) state[1], (JoinPoint) state[2]);
        return null;
    }
}
