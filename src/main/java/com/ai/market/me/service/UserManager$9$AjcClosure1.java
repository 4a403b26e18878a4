package com.ai.market.me.service;

import com.ai.http.model.TransResp;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

import retrofit.client.Response;

/**
 * Runs the update success body for the HTTP aspect. state must hold callback, TransResp,
 * Response and JoinPoint in that order.
 */
public class UserManager$9$AjcClosure1 extends AroundClosure {
    public UserManager$9$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        UserManager$9.successBody((UserManager$9) state[0], (TransResp) state[1], (Response) state[2], (JoinPoint) state[3]);
        return null;
    }
}
