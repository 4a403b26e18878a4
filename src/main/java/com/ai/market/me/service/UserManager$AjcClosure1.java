/*
 * Lets UMengAspect resume tipScoreVoucher's execution: run passes the stored manager, message and
 * listener to tipScoreVoucherBody and boxes its boolean so the aspect can return it as an Object.
 */
package com.ai.market.me.service;

import android.content.DialogInterface;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class UserManager$AjcClosure1 extends AroundClosure {
    public UserManager$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return Conversions.booleanObject(UserManager.tipScoreVoucherBody((UserManager) state[0], (String) state[1], (DialogInterface.OnClickListener) state[2], (JoinPoint) state[3]));
    }
}
