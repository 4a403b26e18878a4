/*
 * Lets UMengAspect resume UserManager$3's call to tipScoreVoucher: run passes the stored manager,
 * message and listener to tipScoreVoucherBody. The boolean is boxed so the aspect can return it as
 * an Object.
 */
package com.ai.market.me.service;

import android.content.DialogInterface;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class UserManager$3$AjcClosure1 extends AroundClosure {
    public UserManager$3$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // state[3] is the listener, which is null for this caller.
        return Conversions.booleanObject(UserManager$3.tipScoreVoucherBody((UserManager$3) state[0], (UserManager) state[1], (String) state[2], (DialogInterface.OnClickListener) state[3], (JoinPoint) state[4]));
    }
}
