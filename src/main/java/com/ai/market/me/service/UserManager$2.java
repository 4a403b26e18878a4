/*
 * Finishes a login started by UserManager.login. Retrofit calls success or failure, and each hands
 * a closure to HttpAspect's around advice; the closures lead to successBody and failureBody. When
 * the server accepts the login and returns a user, that user becomes the cached and current one.
 * Through setUser this also marks the manager logged in and rebuilds the stored loan application
 * from the user's loan fields. A logged-in broadcast follows, and then the caller is told the
 * outcome.
 */
package com.ai.market.me.service;

import android.content.Intent;

import com.ai.market.model.BroadcastValue;
import com.ai.http.aspect.HttpAnnotation;
import com.ai.http.aspect.HttpAspect;
import com.ai.http.model.HttpHook;
import com.ai.http.model.HttpListener;
import com.ai.http.model.TransResp;
import com.ai.market.AppProxy;
import com.ai.market.me.model.User;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class UserManager$2 implements Callback<TransResp<User>> {
    private static JoinPoint.StaticPart successJp = null;
    private static JoinPoint.StaticPart failureJp = null;
    final HttpListener listener;
    final UserManager this$0;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("UserManager.java", UserManager$2.class);
        successJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "success", "com.ai.market.me.service.UserManager$2", "com.ai.http.model.TransResp:retrofit.client.Response", "userTransResp:response", "", "void"), 128);
        failureJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "failure", "com.ai.market.me.service.UserManager$2", "retrofit.RetrofitError", "retrofitError", "", "void"), 141);
    }

    UserManager$2(UserManager this$0, HttpListener httpListener) {
        this.this$0 = this$0;
        this.listener = httpListener;
    }

    static final void successBody(UserManager$2 callback, TransResp userTransResp, Response response, JoinPoint point) {
        // A zero code with a null user writes nothing and broadcasts nothing, yet the listener
        // still reports success.
        if (userTransResp.getResp_code() == 0 && userTransResp.getData() != null) {
            // Writing first means receivers of the broadcast see loggedIn already true.
            callback.this$0.writeUser((User) userTransResp.getData());
            Intent intent = new Intent(BroadcastValue.ACTION_INTENT_USER_LOGGED_IN);
            // The context comes from AppProxy rather than from the manager's getContext.
            AppProxy.getInstance().getContext().sendBroadcast(intent);
        }
        // The data is always null here; callers reach the user through UserManager.
        callback.listener.onResult(userTransResp.getResp_code() == 0, null, userTransResp.getResp_msg());
    }

    @Override
    @HttpAnnotation(method = HttpHook.TipMethod.Dialog)
    public void success(TransResp<User> userTransResp, Response response) {
        try {
            JoinPoint point = Factory.makeJP(successJp, this, this, userTransResp, response);
            HttpAspect aspect = HttpAspect.aspectOf();
            Object[] args = new Object[]{this, userTransResp, response, point};
            aspect.aroundSuccessExecution(new UserManager$2$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static final void failureBody(UserManager$2 callback, RetrofitError retrofitError, JoinPoint point) {
        // Any transport error reports false together with its message.
        callback.listener.onResult(false, null, retrofitError.getMessage());
    }

    @Override
    @HttpAnnotation
    public void failure(RetrofitError retrofitError) {
        try {
            JoinPoint point = Factory.makeJP(failureJp, this, this, retrofitError);
            HttpAspect aspect = HttpAspect.aspectOf();
            Object[] args = new Object[]{this, retrofitError, point};
            aspect.aroundFailureExecution(new UserManager$2$AjcClosure3(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Rethrows whatever the aspect threw, checked or not, unchanged and without a throws clause.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
