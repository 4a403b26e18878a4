/*
 * Handles the reply to UserManager.checkIn and stores the user the server returns. The success and
 * failure methods each pass their arguments through a closure to HttpAspect's around advice. Only
 * successBody and failureBody, which run from those closures, touch any state. A successful
 * check-in that carries a user replaces the cached user and broadcasts info-updated. The caller's
 * listener is told the outcome but never receives the user itself.
 */
package com.ai.market.me.service;

import android.content.Intent;

import com.ai.market.model.BroadcastValue;
import com.ai.http.aspect.HttpAnnotation;
import com.ai.http.aspect.HttpAspect;
import com.ai.http.model.HttpHook;
import com.ai.http.model.HttpListener;
import com.ai.http.model.TransResp;
import com.ai.market.me.model.User;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class UserManager$11 implements Callback<TransResp<User>> {
    /**
     * Built once in the static block and shared by every instance; each call only adds its own
     * arguments through Factory.makeJP.
     */
    private static JoinPoint.StaticPart successJp = null;
    private static JoinPoint.StaticPart failureJp = null;
    final HttpListener listener;
    final UserManager this$0;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("UserManager.java", UserManager$11.class);
        successJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "success", "com.ai.market.me.service.UserManager$11", "com.ai.http.model.TransResp:retrofit.client.Response", "userTransResp:response", "", "void"), 312);
        failureJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "failure", "com.ai.market.me.service.UserManager$11", "retrofit.RetrofitError", "retrofitError", "", "void"), 325);
    }

    UserManager$11(UserManager this$0, HttpListener httpListener) {
        this.this$0 = this$0;
        this.listener = httpListener;
    }

    static final void successBody(UserManager$11 callback, TransResp userTransResp, Response response, JoinPoint point) {
        if (userTransResp.getResp_code() == 0 && userTransResp.getData() != null) {
            // writeUser goes through setUser, so checkedIn becomes true when the returned last
            // check-in date is today, for example a check-in stamped this morning.
            callback.this$0.writeUser((User) userTransResp.getData());
            Intent intent = new Intent(BroadcastValue.ACTION_INTENT_USER_INFO_UPDATED);
            callback.this$0.getContext().sendBroadcast(intent);
        }
        // Always passes null data, so a caller that needs the user reads UserManager.user once the
        // broadcast has gone out.
        callback.listener.onResult(userTransResp.getResp_code() == 0, null, userTransResp.getResp_msg());
    }

    @Override
    @HttpAnnotation(method = HttpHook.TipMethod.Dialog, priority = HttpAnnotation.Priority.ALL)
    public void success(TransResp<User> userTransResp, Response response) {
        try {
            JoinPoint point = Factory.makeJP(successJp, this, this, userTransResp, response);
            HttpAspect aspect = HttpAspect.aspectOf();
            Object[] args = new Object[]{this, userTransResp, response, point};
            // The aspect receives the linked closure and may call run to reach successBody, so the
            // order of this array is the closure's contract.
            aspect.aroundSuccessExecution(new UserManager$11$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static final void failureBody(UserManager$11 callback, RetrofitError retrofitError, JoinPoint point) {
        // A failure leaves the cached user and checkedIn untouched.
        callback.listener.onResult(false, null, retrofitError.getMessage());
    }

    @Override
    @HttpAnnotation
    public void failure(RetrofitError retrofitError) {
        try {
            JoinPoint point = Factory.makeJP(failureJp, this, this, retrofitError);
            HttpAspect aspect = HttpAspect.aspectOf();
            Object[] args = new Object[]{this, retrofitError, point};
            aspect.aroundFailureExecution(new UserManager$11$AjcClosure3(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Lets the catch blocks rethrow a checked Throwable from the aspect unchanged without
     * declaring it, because T is inferred as RuntimeException.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
