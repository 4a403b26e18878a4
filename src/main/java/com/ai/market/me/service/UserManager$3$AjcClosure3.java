/*
 * Lets UMengAspect resume UserManager$3's call to tipGrade by passing the stored manager to
 * tipGradeBody; returns null because tipGrade is void.
 */
package com.ai.market.me.service;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class UserManager$3$AjcClosure3 extends AroundClosure {
    public UserManager$3$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        UserManager$3.tipGradeBody((UserManager$3) state[0], (UserManager) state[1], (JoinPoint) state[2]);
        return null;
    }
}
