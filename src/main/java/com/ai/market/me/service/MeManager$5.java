/*
 * Handles the reply to MeManager.refused the same way as the other loan callbacks. On resp_code 0
 * the server's Loan replaces the captured one in MeManager's collections, and the HttpListener
 * then gets the outcome and message. Success and failure each go through HttpAspect's around
 * advice, built from join-point static parts set up once when the class loads. The real work sits
 * in the static aroundBody methods that the closures call.
 */
package com.ai.market.me.service;

import com.ai.http.aspect.HttpAnnotation;
import com.ai.http.aspect.HttpAspect;
import com.ai.http.model.HttpHook;
import com.ai.http.model.HttpListener;
import com.ai.http.model.TransResp;
import com.ai.market.me.model.Loan;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class MeManager$5 implements Callback<TransResp<Loan>> {
    private static JoinPoint.StaticPart successJoinPoint = null;
    private static JoinPoint.StaticPart failureJoinPoint = null;
    final MeManager manager;
    /**
     * The loan passed to MeManager.refused; replaceLoan finds it with indexOf and removes it, so
     * it must equal a stored item to have any effect.
     */
    final Loan loan;
    final HttpListener listener;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MeManager.java", MeManager$5.class);
        successJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "success", "com.ai.market.me.service.MeManager$5",
                "com.ai.http.model.TransResp:retrofit.client.Response", "loanTransResp:response", "", "void"), 190);
        failureJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "failure", "com.ai.market.me.service.MeManager$5", "retrofit.RetrofitError",
                "retrofitError", "", "void"), 199);
    }

    MeManager$5(MeManager manager, Loan loan, HttpListener listener) {
        this.manager = manager;
        this.loan = loan;
        this.listener = listener;
    }

    static final void success_aroundBody0(MeManager$5 callback, TransResp loanTransResp, Response response,
            JoinPoint point) {
        // Example: if the captured loan sits at index 2 in the -1 collection and index 0 in
        // another, the new loan takes index 2 in the first and the other simply loses it.
        if (0 == loanTransResp.getResp_code())
            callback.manager.replaceLoan(callback.loan, (Loan) loanTransResp.getData());
        // The listener result mirrors resp_code 0 and never carries the Loan itself.
        callback.listener.onResult(0 == loanTransResp.getResp_code(), null, loanTransResp.getResp_msg());
    }

    @Override
    @HttpAnnotation(method = HttpHook.TipMethod.Dialog, priority = HttpAnnotation.Priority.ALL)
    public void success(TransResp<Loan> loanTransResp, Response response) {
        // The body runs through HttpAspect's around advice
        try {
            JoinPoint point = Factory.makeJP(successJoinPoint, this, this, loanTransResp, response);
            HttpAspect aspect = HttpAspect.aspectOf();
            // The closure's casts read this array back by position, so reordering it breaks run.
            Object[] args = {this, loanTransResp, response, point};
            aspect.aroundSuccessExecution(new MeManager$5$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static final void failure_aroundBody2(MeManager$5 callback, RetrofitError retrofitError, JoinPoint point) {
        // A RetrofitError leaves the collections unchanged and reports its message.
        callback.listener.onResult(false, null, retrofitError.getMessage());
    }

    @Override
    @HttpAnnotation
    public void failure(RetrofitError retrofitError) {
        try {
            JoinPoint point = Factory.makeJP(failureJoinPoint, this, this, retrofitError);
            HttpAspect aspect = HttpAspect.aspectOf();
            Object[] args = {this, retrofitError, point};
            aspect.aroundFailureExecution(new MeManager$5$AjcClosure3(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
