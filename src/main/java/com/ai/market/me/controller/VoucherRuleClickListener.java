/*
 * Handles the voucher rule button in MeVouchersActivity's title bar. onClick turns each click into
 * a join point, wraps the work in a VoucherRuleClickClosure and gives both to UMengAspect's around
 * advice. doOnClick runs only when the advice proceeds. It opens LinkActivity on the voucher URL
 * from SysManager's config, titled with the voucher rule string.
 */
package com.ai.market.me.controller;

import android.view.View;

import com.ai.http.aspect.UMengAspect;
import com.ai.http.aspect.UMengEventAnnotation;
import com.ai.market.R;
import com.ai.market.op.controller.LinkActivity;
import com.ai.market.sys.service.SysManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class VoucherRuleClickListener implements View.OnClickListener {
    /**
     * This is built once in the static block, so every click shares it and only the dynamic join
     * point is made per click.
     */
    private static JoinPoint.StaticPart joinPoint = null;
    static {
        initJoinPoints();
    }
    final MeVouchersActivity activity;
    VoucherRuleClickListener(MeVouchersActivity activity){
        this.activity = activity;
    }

    @UMengEventAnnotation(event = "voucher_rule")
    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(joinPoint,this,this,v);
            UMengAspect.aspectOf().aroundEventExecution(new VoucherRuleClickClosure(new Object[]{this,v,point}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Any throwable from the advice or the body passes through unchanged, checked or not.
            throw rethrow(thrown);
        }
    }
    static final void doOnClick(VoucherRuleClickListener listener,View view, JoinPoint point){
        LinkActivity.launch(listener.activity, SysManager.getInstance().config.getVoucher_url(), listener.activity.getString(R.string.voucher_rule));
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MeVouchersActivity.java", VoucherRuleClickListener.class);
        joinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "onClick", "com.ai.market.me.controller.MeVouchersActivity$1", "android.view.View", "v", "", "void"), 83);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
