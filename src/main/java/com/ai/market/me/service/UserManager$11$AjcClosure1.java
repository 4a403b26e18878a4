package com.ai.market.me.service;

import com.ai.http.model.TransResp;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

import retrofit.client.Response;

/**
 * Runs the checkIn success body for the HTTP aspect. state must hold callback, TransResp,
 * Response and JoinPoint in that order.
 */
public class UserManager$11$AjcClosure1 extends AroundClosure {
    public UserManager$11$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        UserManager$11.successBody((UserManager$11) state[0], (TransResp) state[1], (Response) state[2], (JoinPoint) state[3]);
        return null;
    }
}
