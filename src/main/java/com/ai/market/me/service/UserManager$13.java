/*
 * Reports the result of the grade-level request started by UserManager.gradeLevel. The Retrofit
 * entry points defer to HttpAspect's around advice through closures. The closures' run methods
 * call successBody and failureBody, which only forward to the listener. This callback writes no
 * cache and sends no broadcast, so the returned GradeLevel reaches the app only through onResult.
 */
package com.ai.market.me.service;

import com.ai.http.aspect.HttpAnnotation;
import com.ai.http.aspect.HttpAspect;
import com.ai.http.model.HttpHook;
import com.ai.http.model.HttpListener;
import com.ai.http.model.TransResp;
import com.ai.market.me.model.GradeLevel;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class UserManager$13 implements Callback<TransResp<GradeLevel>> {
    /**
     * Set once by initJoinPoints during class initialization, before any callback instance exists.
     */
    private static JoinPoint.StaticPart successJp = null;
    private static JoinPoint.StaticPart failureJp = null;
    final HttpListener listener;
    final UserManager this$0;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("UserManager.java", UserManager$13.class);
        successJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "success", "com.ai.market.me.service.UserManager$13", "com.ai.http.model.TransResp:retrofit.client.Response", "gradeLevelTransResp:response", "", "void"), 352);
        failureJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "failure", "com.ai.market.me.service.UserManager$13", "retrofit.RetrofitError", "retrofitError", "", "void"), 360);
    }

    /**
     * Both values stay fixed for the callback's life, and the listener is used later without a
     * null check.
     */
    UserManager$13(UserManager this$0, HttpListener httpListener) {
        this.this$0 = this$0;
        this.listener = httpListener;
    }

    static final void successBody(UserManager$13 callback, TransResp gradeLevelTransResp, Response response, JoinPoint point) {
        // Example: code 0 with a GradeLevel gives onResult(true, grade, msg), and a non-zero code
        // gives false plus whatever data and message came back.
        callback.listener.onResult(gradeLevelTransResp.getResp_code() == 0, gradeLevelTransResp.getData(), gradeLevelTransResp.getResp_msg());
    }

    @Override
    @HttpAnnotation(method = HttpHook.TipMethod.Dialog)
    public void success(TransResp<GradeLevel> gradeLevelTransResp, Response response) {
        try {
            // The join point records the arguments in the order of the success signature: the
            // response body, then the Response.
            JoinPoint point = Factory.makeJP(successJp, this, this, gradeLevelTransResp, response);
            HttpAspect aspect = HttpAspect.aspectOf();
            Object[] args = new Object[]{this, gradeLevelTransResp, response, point};
            aspect.aroundSuccessExecution(new UserManager$13$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static final void failureBody(UserManager$13 callback, RetrofitError retrofitError, JoinPoint point) {
        // Only the RetrofitError's message is reported, and the data slot is null.
        callback.listener.onResult(false, null, retrofitError.getMessage());
    }

    @Override
    @HttpAnnotation
    public void failure(RetrofitError retrofitError) {
        try {
            JoinPoint point = Factory.makeJP(failureJp, this, this, retrofitError);
            HttpAspect aspect = HttpAspect.aspectOf();
            Object[] args = new Object[]{this, retrofitError, point};
            aspect.aroundFailureExecution(new UserManager$13$AjcClosure3(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
