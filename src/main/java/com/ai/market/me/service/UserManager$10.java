/*
 * Handles the reply to UserManager.updateInfo and folds the returned supplementary info into the
 * current user before telling the caller. The success and failure methods only build a join point
 * and hand a closure to HttpAspect. The closure's run reaches successBody or failureBody, which
 * hold the logic. On success with data, the info is set on the manager's user, the user is written
 * back through writeUser, and an info-updated broadcast follows in that order, so receivers find
 * the stored copy already current.
 */
package com.ai.market.me.service;

import android.content.Intent;

import com.ai.market.model.BroadcastValue;
import com.ai.http.aspect.HttpAnnotation;
import com.ai.http.aspect.HttpAspect;
import com.ai.http.model.HttpHook;
import com.ai.http.model.HttpListener;
import com.ai.http.model.TransResp;
import com.ai.market.me.model.UserInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class UserManager$10 implements Callback<TransResp<UserInfo>> {
    private static JoinPoint.StaticPart successJp = null;
    private static JoinPoint.StaticPart failureJp = null;
    final HttpListener listener;
    /**
     * Gives successBody access to the manager's user, writeUser and context.
     */
    final UserManager this$0;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("UserManager.java", UserManager$10.class);
        successJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "success", "com.ai.market.me.service.UserManager$10", "com.ai.http.model.TransResp:retrofit.client.Response", "userInfoTransResp:response", "", "void"), 288);
        failureJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "failure", "com.ai.market.me.service.UserManager$10", "retrofit.RetrofitError", "retrofitError", "", "void"), 302);
    }

    UserManager$10(UserManager this$0, HttpListener httpListener) {
        this.this$0 = this$0;
        this.listener = httpListener;
    }

    static final void successBody(UserManager$10 callback, TransResp userInfoTransResp, Response response, JoinPoint point) {
        // Both a zero code and non-null data are required here. The data is cast to UserInfo, and
        // this$0.user must already be loaded for setUser_info to have a target.
        if (userInfoTransResp.getResp_code() == 0 && userInfoTransResp.getData() != null) {
            callback.this$0.user.setUser_info((UserInfo) userInfoTransResp.getData());
            // Writing the whole user also recomputes loggedIn, checkedIn and the stored loan
            // application in setUser.
            callback.this$0.writeUser(callback.this$0.user);
            Intent intent = new Intent(BroadcastValue.ACTION_INTENT_USER_INFO_UPDATED);
            callback.this$0.getContext().sendBroadcast(intent);
        }
        // Runs on every success outcome and passes the data even when the code is non-zero.
        callback.listener.onResult(userInfoTransResp.getResp_code() == 0, userInfoTransResp.getData(), userInfoTransResp.getResp_msg());
    }

    @Override
    @HttpAnnotation(method = HttpHook.TipMethod.Dialog)
    public void success(TransResp<UserInfo> userInfoTransResp, Response response) {
        try {
            JoinPoint point = Factory.makeJP(successJp, this, this, userInfoTransResp, response);
            HttpAspect aspect = HttpAspect.aspectOf();
            Object[] args = new Object[]{this, userInfoTransResp, response, point};
            aspect.aroundSuccessExecution(new UserManager$10$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static final void failureBody(UserManager$10 callback, RetrofitError retrofitError, JoinPoint point) {
        // A transport failure maps to onResult(false, null, message).
        callback.listener.onResult(false, null, retrofitError.getMessage());
    }

    @Override
    @HttpAnnotation
    public void failure(RetrofitError retrofitError) {
        try {
            JoinPoint point = Factory.makeJP(failureJp, this, this, retrofitError);
            HttpAspect aspect = HttpAspect.aspectOf();
            Object[] args = new Object[]{this, retrofitError, point};
            // Failure goes through aroundFailureExecution, a separate advice from the one used for
            // success.
            aspect.aroundFailureExecution(new UserManager$10$AjcClosure3(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
