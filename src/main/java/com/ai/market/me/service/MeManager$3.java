/*
 * Forwards the result of the request sent by MeManager.applied to the caller's HttpListener,
 * through HttpAspect's around advice. Success and failure each build a JoinPoint from a class-wide
 * static part. Each packs the callback, its arguments and the join point into an array and gives
 * the aspect a closure. That closure's run calls the static aroundBody method that holds the real
 * work. No shared collection is changed here.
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

class MeManager$3 implements Callback<TransResp> {
    /**
     * Built once in the static initializer; each call to success or failure reuses them when
     * making its JoinPoint.
     */
    private static JoinPoint.StaticPart successJoinPoint = null;
    private static JoinPoint.StaticPart failureJoinPoint = null;
    final MeManager manager;
    final HttpListener listener;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MeManager.java", MeManager$3.class);
        successJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "success", "com.ai.market.me.service.MeManager$3",
                "com.ai.http.model.TransResp:retrofit.client.Response", "transResp:response", "", "void"), 146);
        failureJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "failure", "com.ai.market.me.service.MeManager$3", "retrofit.RetrofitError",
                "retrofitError", "", "void"), 152);
    }

    MeManager$3(MeManager manager, HttpListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    static final void success_aroundBody0(MeManager$3 callback, TransResp transResp, Response response, JoinPoint point) {
        // Only the outcome and message reach the listener: success is resp_code 0, and the data
        // slot is null.
        callback.listener.onResult(0 == transResp.getResp_code(), null, transResp.getResp_msg());
    }

    @Override
    @HttpAnnotation(method = HttpHook.TipMethod.Dialog, priority = HttpAnnotation.Priority.ALL)
    public void success(TransResp transResp, Response response) {
        // The body runs through HttpAspect's around advice
        try {
            JoinPoint point = Factory.makeJP(successJoinPoint, this, this, transResp, response);
            HttpAspect aspect = HttpAspect.aspectOf();
            // Slot order must match the closure's casts: callback, body, Response, join point.
            Object[] args = {this, transResp, response, point};
            aspect.aroundSuccessExecution(new MeManager$3$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static final void failure_aroundBody2(MeManager$3 callback, RetrofitError retrofitError, JoinPoint point) {
        // A RetrofitError becomes a false result carrying its message and no data.
        callback.listener.onResult(false, null, retrofitError.getMessage());
    }

    @Override
    @HttpAnnotation
    public void failure(RetrofitError retrofitError) {
        try {
            JoinPoint point = Factory.makeJP(failureJoinPoint, this, this, retrofitError);
            HttpAspect aspect = HttpAspect.aspectOf();
            Object[] args = {this, retrofitError, point};
            aspect.aroundFailureExecution(new MeManager$3$AjcClosure3(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Returns nothing in practice: the unchecked cast lets any Throwable, checked or not,
        // escape success and failure without a throws clause.
        throw (T) thrown;
    }
}
