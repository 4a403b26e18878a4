/*
 * Receives the server's reply to MeManager's withdraw request and passes it to the caller's
 * HttpListener, with both Retrofit callbacks routed through HttpAspect. Each callback builds a
 * JoinPoint from a static part made once per class. It then packs its arguments into an array and
 * hands the aspect a closure over them. The work in the matching static aroundBody method runs
 * only when that closure's run is called.
 */
package com.ai.market.me.service;

import com.ai.http.aspect.HttpAnnotation;
import com.ai.http.aspect.HttpAspect;
import com.ai.http.model.HttpHook;
import com.ai.http.model.HttpListener;
import com.ai.http.model.TransResp;
import com.ai.market.me.model.WithdrawInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class MeManager$12 implements Callback<TransResp<WithdrawInfo>> {
    /**
     * Static join-point descriptions, filled by the static initializer before any instance exists
     * and reused on each call.
     */
    private static JoinPoint.StaticPart successJoinPoint = null;
    private static JoinPoint.StaticPart failureJoinPoint = null;
    final MeManager manager;
    final HttpListener listener;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MeManager.java", MeManager$12.class);
        successJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "success", "com.ai.market.me.service.MeManager$12",
                "com.ai.http.model.TransResp:retrofit.client.Response", "withdrawInfoTransResp:response", "", "void"),
                414);
        failureJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "failure", "com.ai.market.me.service.MeManager$12", "retrofit.RetrofitError",
                "retrofitError", "", "void"), 420);
    }

    MeManager$12(MeManager manager, HttpListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    static final void success_aroundBody0(MeManager$12 callback, TransResp withdrawInfoTransResp, Response response,
            JoinPoint point) {
        // Success means resp_code 0; the response data goes on as the WithdrawInfo result together
        // with the server message, whatever the code.
        callback.listener.onResult(0 == withdrawInfoTransResp.getResp_code(), withdrawInfoTransResp.getData(), withdrawInfoTransResp.getResp_msg());
    }

    @Override
    @HttpAnnotation(method = HttpHook.TipMethod.Dialog, priority = HttpAnnotation.Priority.FAILURE)
    public void success(TransResp<WithdrawInfo> withdrawInfoTransResp, Response response) {
        // The body runs through HttpAspect's around advice
        try {
            JoinPoint point = Factory.makeJP(successJoinPoint, this, this, withdrawInfoTransResp, response);
            HttpAspect aspect = HttpAspect.aspectOf();
            // Order matters: the closure's run reads slot 0 as the callback, 1 as the response
            // body, 2 as the Retrofit Response and 3 as the join point.
            Object[] args = {this, withdrawInfoTransResp, response, point};
            aspect.aroundSuccessExecution(new MeManager$12$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static final void failure_aroundBody2(MeManager$12 callback, RetrofitError retrofitError, JoinPoint point) {
        // Reports failure with no data and an empty message; the RetrofitError's own message is
        // not passed on.
        callback.listener.onResult(false, null, "");
    }

    @Override
    @HttpAnnotation
    public void failure(RetrofitError retrofitError) {
        try {
            JoinPoint point = Factory.makeJP(failureJoinPoint, this, this, retrofitError);
            HttpAspect aspect = HttpAspect.aspectOf();
            Object[] args = {this, retrofitError, point};
            aspect.aroundFailureExecution(new MeManager$12$AjcClosure3(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast targets T, which the caller's throw infers as RuntimeException, so checked
        // throwables leave undeclared; writing throw at the call site tells Java the method does
        // not continue.
        throw (T) thrown;
    }
}
