/*
 * Lets UMengAspect resume invokeTipGrade's execution by passing the stored manager to
 * invokeTipGradeBody, which shows the grade prompt.
 */
package com.ai.market.me.service;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class UserManager$AjcClosure7 extends AroundClosure {
    public UserManager$AjcClosure7(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        UserManager.invokeTipGradeBody((UserManager) state[0], (JoinPoint) state[1]);
        return null;
    }
}
