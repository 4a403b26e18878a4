/*
 * Handles the click on the prompt that tipScoreVoucherBody shows for the second keyword. onClick
 * does no work directly. It hands a closure to UMengAspect's around advice, and the closure's run
 * calls onClickBody, which opens MeVouchersActivity from the captured activity and then passes the
 * click on to an optional listener.
 */
package com.ai.market.me.service;

import android.content.DialogInterface;

import com.ai.http.aspect.UMengAspect;
import com.ai.http.aspect.UMengEventAnnotation;
import com.ai.market.common.activity.BaseActivity;
import com.ai.market.me.controller.MeVouchersActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class UserManager$6 implements DialogInterface.OnClickListener {
    private static JoinPoint.StaticPart onClickJp = null;
    final BaseActivity activity;
    /**
     * Null when tipScoreVoucher was called without one, as UserManager$3 does.
     */
    final DialogInterface.OnClickListener listener;
    final UserManager this$0;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("UserManager.java", UserManager$6.class);
        onClickJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ai.market.me.service.UserManager$6", "android.content.DialogInterface:int", "dialog:which", "", "void"), 219);
    }

    UserManager$6(UserManager this$0, BaseActivity baseActivity, DialogInterface.OnClickListener onClickListener) {
        this.this$0 = this$0;
        this.activity = baseActivity;
        this.listener = onClickListener;
    }

    static final void onClickBody(UserManager$6 handler, DialogInterface dialog, int which, JoinPoint point) {
        // Opening comes first, so the forwarded listener runs only after the start request has
        // been made.
        handler.activity.startActivity(MeVouchersActivity.class);
        if (handler.listener != null) {
            handler.listener.onClick(dialog, which);
        }
    }

    @Override
    @UMengEventAnnotation(event = "score_voucher_tip_clicked_voucher")
    public void onClick(DialogInterface dialog, int which) {
        try {
            // The join point and the closure each get their own boxed which, and the closure's run
            // unboxes it.
            JoinPoint point = Factory.makeJP(onClickJp, this, this, dialog, Conversions.intObject(which));
            UMengAspect aspect = UMengAspect.aspectOf();
            Object[] args = new Object[]{this, dialog, Conversions.intObject(which), point};
            aspect.aroundEventExecution(new UserManager$6$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
