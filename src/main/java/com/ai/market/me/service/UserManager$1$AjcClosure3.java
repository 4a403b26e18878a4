/*
 * Lets HttpAspect resume the captcha callback's failure handling by passing the stored callback,
 * error and join point to UserManager$1.failureBody.
 */
package com.ai.market.me.service;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

import retrofit.RetrofitError;

public class UserManager$1$AjcClosure3 extends AroundClosure {
    public UserManager$1$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The indices follow the three-element array built in UserManager$1.failure.
        Object[] state = this.state;
        UserManager$1.failureBody((UserManager$1) state[0], (RetrofitError) state[1], (JoinPoint) state[2]);
        return null;
    }
}
