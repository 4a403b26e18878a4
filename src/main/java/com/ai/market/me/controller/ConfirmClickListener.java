/*
 * Handles a button press in the confirm dialog that VoucherItemClickListener.handleItemClick
 * shows. onClick wraps the press in a join point and a ConfirmClickClosure and hands both to
 * UMengAspect's around advice. The navigation in doOnClick runs only if that advice proceeds.
 * doOnClick opens LinkActivity on the configured voucher URL, titled with the voucher rule string.
 * The static join point part is built once when the class loads, before any click can arrive.
 */
package com.ai.market.me.controller;

import android.content.DialogInterface;

import com.ai.http.aspect.UMengAspect;
import com.ai.http.aspect.UMengEventAnnotation;
import com.ai.market.R;
import com.ai.market.op.controller.LinkActivity;
import com.ai.market.sys.service.SysManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class ConfirmClickListener implements DialogInterface.OnClickListener{
    private static JoinPoint.StaticPart joinPoint = null;
    static {
        initJoinPoints();
    }

    /**
     * Supplies the MeVouchersActivity that doOnClick launches from and reads strings from.
     */
    final VoucherItemClickListener itemListener;
    ConfirmClickListener(VoucherItemClickListener itemListener){
        this.itemListener = itemListener;
    }

    @UMengEventAnnotation(event = "voucher_rule_from_item")
    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            JoinPoint point = Factory.makeJP(joinPoint,this,this,dialog,Conversions.intObject(which));
            UMengAspect.aspectOf().aroundEventExecution( new ConfirmClickClosure(new Object[]{this,dialog,Conversions.intObject(which),point}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Whatever the advice or the body throws leaves onClick unchanged, whether it is
            // checked or not.
            throw rethrow(thrown);
        }
    }
    /**
     * The button index is not examined, so any dialog button wired to this listener opens the rule
     * page.
     */
    static final void doOnClick(ConfirmClickListener listener, DialogInterface dialog, int which,JoinPoint point){
        LinkActivity.launch(listener.itemListener.activity, SysManager.getInstance().config.getVoucher_url(), listener.itemListener.activity.getString(R.string.voucher_rule));
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MeVouchersActivity.java", ConfirmClickListener.class);
        joinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "onClick", "com.ai.market.me.controller.MeVouchersActivity$2$2", "android.content.DialogInterface:int", "dialog:which", "", "void"), 116);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
