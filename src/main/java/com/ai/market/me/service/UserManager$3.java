/*
 * Refreshes the cached user after UserManager.getDetail() and then decides which prompt, if any,
 * to show. On a zero code it writes the returned user, broadcasts info-updated and asks
 * tipScoreVoucher to show a prompt for the server message. If that returns true, nothing more
 * happens. Otherwise a user flagged with need_grade_level gets the grade tip. Both calls are
 * wrapped as method-call join points for UMengAspect, and the called methods wrap their own
 * execution again.
 */
package com.ai.market.me.service;

import android.content.DialogInterface;
import android.content.Intent;

import com.ai.market.model.BroadcastValue;
import com.ai.http.aspect.UMengAspect;
import com.ai.http.model.TransResp;
import com.ai.market.me.model.User;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class UserManager$3 implements Callback<TransResp<User>> {
    private static JoinPoint.StaticPart tipGradeCallJp = null;
    private static JoinPoint.StaticPart tipScoreVoucherCallJp = null;
    /**
     * The only instance field: the manager whose user and prompts are used.
     */
    final UserManager this$0;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("UserManager.java", UserManager$3.class);
        tipScoreVoucherCallJp = factory.makeSJP("method-call", factory.makeMethodSig("1", "tipScoreVoucher", "com.ai.market.me.service.UserManager", "java.lang.String:android.content.DialogInterface$OnClickListener", "msg:listener", "", "boolean"), 157);
        tipGradeCallJp = factory.makeSJP("method-call", factory.makeMethodSig("1", "tipGrade", "com.ai.market.me.service.UserManager", "", "", "", "void"), 160);
    }

    UserManager$3(UserManager this$0) {
        this.this$0 = this$0;
    }

    static final boolean tipScoreVoucherBody(UserManager$3 callback, UserManager userManager, String msg, DialogInterface.OnClickListener onClickListener, JoinPoint point) {
        // Forwards to the real tipScoreVoucher, which applies its own execution-level advice.
        return userManager.tipScoreVoucher(msg, onClickListener);
    }

    static final void tipGradeBody(UserManager$3 callback, UserManager userManager, JoinPoint point) {
        userManager.tipGrade();
    }

    @Override
    public void success(TransResp<User> userTransResp, Response response) {
        try {
            if (userTransResp.getResp_code() == 0) {
                // Writing first lets the grade check below read the refreshed need_grade_level
                // flag.
                this.this$0.writeUser(userTransResp.getData());
                Intent intent = new Intent(BroadcastValue.ACTION_INTENT_USER_INFO_UPDATED);
                this.this$0.getContext().sendBroadcast(intent);
                UserManager userManager = this.this$0;
                String resp_msg = userTransResp.getResp_msg();
                JoinPoint point = Factory.makeJP(tipScoreVoucherCallJp, this, userManager, resp_msg, null);
                UMengAspect aspect = UMengAspect.aspectOf();
                // No listener is passed, so a voucher prompt only opens its screen when clicked.
                Object[] args = new Object[]{this, userManager, resp_msg, null, point};
                // A true result means a prompt was shown, so the grade tip is skipped. Example: a
                // message containing either keyword, with a top activity present, returns here.
                if (Conversions.booleanValue(aspect.aroundEventExecution(new UserManager$3$AjcClosure1(args).linkClosureAndJoinPoint(4112)))) {
                    return;
                }
                if (this.this$0.user.isNeed_grade_level()) {
                    UserManager userManager2 = this.this$0;
                    JoinPoint point2 = Factory.makeJP(tipGradeCallJp, this, userManager2);
                    UMengAspect aspect2 = UMengAspect.aspectOf();
                    Object[] args2 = new Object[]{this, userManager2, point2};
                    aspect2.aroundEventExecution(new UserManager$3$AjcClosure3(args2).linkClosureAndJoinPoint(4112));
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
