/*
 * Lets UMengAspect resume tipGradeLoop's call to invokeTipGrade; run passes the caller and the
 * target, both the same manager there, to invokeTipGradeCallBody.
 */
package com.ai.market.me.service;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class UserManager$AjcClosure5 extends AroundClosure {
    public UserManager$AjcClosure5(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        UserManager.invokeTipGradeCallBody((UserManager) state[0], (UserManager) state[1], (JoinPoint) state[2]);
        return null;
    }
}
