/*
 * Lets UMengAspect resume tipGrade's execution by calling tipGradeBody with the stored manager,
 * which starts the wait-for-main loop.
 */
package com.ai.market.me.service;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class UserManager$AjcClosure3 extends AroundClosure {
    public UserManager$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        UserManager.tipGradeBody((UserManager) state[0], (JoinPoint) state[1]);
        return null;
    }
}
