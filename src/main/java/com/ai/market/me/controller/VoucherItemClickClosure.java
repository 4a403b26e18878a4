/*
 * Packs the item listener, the tapped Voucher and the join point from onItemClicked. On proceed it
 * passes them to VoucherItemClickListener.handleItemClick.
 */
package com.ai.market.me.controller;

import com.ai.market.me.model.Voucher;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Runs the original item click body once the aspect proceeds
public class VoucherItemClickClosure extends AroundClosure {
    public VoucherItemClickClosure(Object[] state) {
        super(state);
    }

    public Object run(Object[] args){
        Object listener = state[0];
        Object item = state[1];
        Object point = state[2];

        VoucherItemClickListener.handleItemClick((VoucherItemClickListener) listener,(Voucher)item,(JoinPoint)point);

        return null;
    }
}
