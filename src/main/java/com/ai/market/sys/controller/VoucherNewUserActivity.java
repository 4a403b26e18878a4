/*
 * Shows the voucher screen for new users: fillContent reveals the description, sets the type and
 * button texts, and takes the amount from SysManager's global config. Both close and handleGet
 * wrap their bodies in closures and pass them to UMengAspect's around advice, which is where
 * closeBody and handleGetBody actually run. Getting the voucher sends the user to the login screen
 * and then closes this one. The static initializer fills the join point descriptors before any
 * instance exists, so they are set whenever close or handleGet build their join points.
 */
package com.ai.market.sys.controller;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.ai.http.aspect.UMengAspect;
import com.ai.http.aspect.UMengEventAnnotation;
import com.ai.market.R;
import com.ai.market.me.controller.LoginActivity;
import com.ai.market.sys.service.SysManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 新用户代金券
 */
public class VoucherNewUserActivity extends VoucherActivity {

    /**
     * Class-wide descriptors for the close and handleGet executions, shared by every instance and
     * set only by initJoinPoints.
     */
    private static JoinPoint.StaticPart closePoint = null;
    private static JoinPoint.StaticPart handleGetPoint = null;

    /** 
     * 新用户，代金券描述
     */
    @Bind(R.id.newUserDescTextView)
    TextView newUserDescTextView;

    static {
        initJoinPoints();
    }

    // Join point descriptors handed to the UMeng event aspect
    private static void initJoinPoints() {
        Factory factory = new Factory("VoucherNewUserActivity.java", VoucherNewUserActivity.class);
        closePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "close", "com.ai.market.sys.controller.VoucherNewUserActivity", "", "", "",
                "void"), 26);
        handleGetPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "handleGet", "com.ai.market.sys.controller.VoucherNewUserActivity", "", "",
                "", "void"), 45);
    }


    /**
     * Does nothing, because fillContent reads its values from the global config instead of from
     * intent data or saved state.
     */
    @Override
    protected void preCreate(@Nullable Bundle savedInstanceState) {}


    /**
     * The real close behaviour, reached through VoucherNewUserActivity$AjcClosure1 when the aspect
     * proceeds.
     */
    static final void closeBody(VoucherNewUserActivity activity, JoinPoint point) {
        activity.finish();
    }

    @UMengEventAnnotation(event = "voucher_new_user_finish")
    @Override
    protected void close() {
        // Builds a join point for this call, puts the activity and the join point into the
        // closure's state and passes the closure to UMengAspect; closeBody runs only if that
        // around advice proceeds.
        try {
            JoinPoint point = Factory.makeJP(closePoint, this, this);
            UMengAspect aspect = UMengAspect.aspectOf();
            Object[] state = {this, point};
            aspect.aroundEventExecution(new VoucherNewUserActivity$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Whatever the advice or the body throws, checked exceptions included, leaves this
            // method unchanged.
            throw rethrow(thrown);
        }
    }

    @Override
    protected void fillContent() {
        newUserDescTextView.setVisibility(View.VISIBLE);
        typeTextView.setText(R.string.voucher_new_user);
        // The config holds the value as text, so parseInt turns "10" into 10 and throws
        // NumberFormatException for anything that is not a plain integer.
        setValue(Integer.parseInt(SysManager.getInstance().config.getNew_voucher_value()));
        getButton.setText(R.string.voucher_new_user_get);
    }


    /**
     * Finishing after starting LoginActivity takes this screen off the back stack, so going back
     * from login does not return here.
     */
    static final void handleGetBody(VoucherNewUserActivity activity, JoinPoint point) {
        activity.startActivity(LoginActivity.class);
        activity.finish();
    }

    @UMengEventAnnotation(event = "voucher_new_user_get")
    @Override
    protected void handleGet() {
        try {
            // Follows the same path as close, except that the closure calls handleGetBody.
            JoinPoint point = Factory.makeJP(handleGetPoint, this, this);
            UMengAspect aspect = UMengAspect.aspectOf();
            Object[] state = {this, point};
            aspect.aroundEventExecution(new VoucherNewUserActivity$AjcClosure3(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable escapes as it is; the
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }

}
