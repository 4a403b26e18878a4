/*
 * Holds the listener, dialog, boxed button index and join point packed by
 * ConfirmClickListener.onClick, and passes them to ConfirmClickListener.doOnClick when the aspect
 * proceeds.
 */
package com.ai.market.me.controller;

import android.content.DialogInterface;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

// Runs the original dialog click body once the aspect proceeds
public class ConfirmClickClosure extends AroundClosure {
    public ConfirmClickClosure(Object[] state) {
        super(state);
    }

    public Object run(Object[] args){
        Object listener = state[0];
        Object dialog = state[1];
        Object which = state[2];
        Object point = state[3];

        // onClick boxed the button index with Conversions.intObject, so it is unboxed here before
        // the call.
        ConfirmClickListener.doOnClick((ConfirmClickListener)listener,(DialogInterface)dialog,Conversions.intValue(which),(JoinPoint)point);

        return null;
    }
}
