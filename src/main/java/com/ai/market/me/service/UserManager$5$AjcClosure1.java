/*
 * Lets UMengAspect resume the award prompt's click: run unboxes the stored which with
 * Conversions.intValue and passes it, with the handler and dialog, to onClickBody.
 */
package com.ai.market.me.service;

import android.content.DialogInterface;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class UserManager$5$AjcClosure1 extends AroundClosure {
    public UserManager$5$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        UserManager$5.onClickBody((UserManager$5) state[0], (DialogInterface) state[1], Conversions.intValue(state[2]), (JoinPoint) state[3]);
        return null;
    }
}
