/*
 * AroundClosure that makes the actual UserManager.tipScoreVoucher call on behalf of the UMeng
 * around advice. It takes its arguments from the state array built by LoginActivity and ignores
 * the args passed to run.
 */
package com.ai.market.me.controller;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

import com.ai.market.me.service.UserManager;

import android.content.DialogInterface;

public class TipScoreVoucherClosure extends AroundClosure {
    public TipScoreVoucherClosure(Object[] state) { super(state); }
    public Object run(Object[] args) {
        Object[] props = this.state;
        UserManager manager = (UserManager) props[1];
        String msg = (String) props[2];
        DialogInterface.OnClickListener listener = (DialogInterface.OnClickListener) props[3];
        boolean ret = manager.tipScoreVoucher(msg, listener);
        // The boolean is boxed because run must return an Object to the advice.
        return Conversions.booleanObject(ret);
    }
}
