/*
 * Reports the result of the captcha request from UserManager.getCaptcha to the caller's
 * HttpListener. Retrofit's success and failure entry points do no work themselves. Each builds a
 * runtime join point from a static part made once at class load, packs its arguments into a
 * closure and hands it to HttpAspect's around advice. The closure's run then calls successBody or
 * failureBody, and only those bodies touch the listener, so the listener hears nothing unless the
 * aspect proceeds.
 */
package com.ai.market.me.service;

import com.ai.http.aspect.HttpAnnotation;
import com.ai.http.aspect.HttpAspect;
import com.ai.http.model.HttpHook;
import com.ai.http.model.HttpListener;
import com.ai.http.model.TransResp;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class UserManager$1 implements Callback<TransResp<String>> {
    /**
     * Both static parts start null and are filled by the static block below. These initializers
     * come first in text order, so they cannot reset the values afterwards.
     */
    private static JoinPoint.StaticPart successJp = null;
    private static JoinPoint.StaticPart failureJp = null;
    /**
     * This listener must be non-null, because both bodies call it without a check.
     */
    final HttpListener listener;
    final UserManager this$0;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("UserManager.java", UserManager$1.class);
        successJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "success", "com.ai.market.me.service.UserManager$1", "com.ai.http.model.TransResp:retrofit.client.Response", "stringTransResp:response", "", "void"), 106);
        failureJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "failure", "com.ai.market.me.service.UserManager$1", "retrofit.RetrofitError", "retrofitError", "", "void"), 112);
    }

    UserManager$1(UserManager this$0, HttpListener httpListener) {
        this.this$0 = this$0;
        this.listener = httpListener;
    }

    static final void successBody(UserManager$1 callback, TransResp stringTransResp, Response response, JoinPoint point) {
        // Example: resp_code 0 gives onResult(true, data, msg), while resp_code 3 gives false but
        // still passes the data and message through unchanged.
        callback.listener.onResult(stringTransResp.getResp_code() == 0, stringTransResp.getData(), stringTransResp.getResp_msg());
    }

    @Override
    @HttpAnnotation(method = HttpHook.TipMethod.Toast, priority = HttpAnnotation.Priority.ALL)
    public void success(TransResp<String> stringTransResp, Response response) {
        try {
            JoinPoint point = Factory.makeJP(successJp, this, this, stringTransResp, response);
            HttpAspect aspect = HttpAspect.aspectOf();
            Object[] args = new Object[]{this, stringTransResp, response, point};
            aspect.aroundSuccessExecution(new UserManager$1$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static final void failureBody(UserManager$1 callback, RetrofitError retrofitError, JoinPoint point) {
        callback.listener.onResult(false, null, retrofitError.getMessage());
    }

    @Override
    @HttpAnnotation(method = HttpHook.TipMethod.Toast)
    public void failure(RetrofitError retrofitError) {
        try {
            JoinPoint point = Factory.makeJP(failureJp, this, this, retrofitError);
            HttpAspect aspect = HttpAspect.aspectOf();
            Object[] args = new Object[]{this, retrofitError, point};
            aspect.aroundFailureExecution(new UserManager$1$AjcClosure3(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Throws any Throwable, checked ones included, without declaring it. T is inferred as
     * RuntimeException at the call site, so the throw there never completes normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
