/*
 * Handles the reply to MeManager.unFavorite. On resp_code 0 it updates the product's favorite
 * count text and flag and drops it from MeManager's favorites list, then notifies the caller's
 * HttpListener. Success and failure go through HttpAspect's around advice, each with a JoinPoint
 * from a static part made once per class and a closure whose run calls the static aroundBody
 * method. The shared state touched is the favorites collection of the MeManager passed in.
 */
package com.ai.market.me.service;

import com.ai.http.aspect.HttpAnnotation;
import com.ai.http.aspect.HttpAspect;
import com.ai.http.model.HttpHook;
import com.ai.http.model.HttpListener;
import com.ai.http.model.TransResp;
import com.ai.market.market.model.Product;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class MeManager$9 implements Callback<TransResp<String>> {
    private static JoinPoint.StaticPart successJoinPoint = null;
    private static JoinPoint.StaticPart failureJoinPoint = null;
    final MeManager manager;
    /**
     * The Product passed to unFavorite; it is changed in place, so any holder of the same instance
     * sees the new count text and flag.
     */
    final Product product;
    final HttpListener listener;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MeManager.java", MeManager$9.class);
        successJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "success", "com.ai.market.me.service.MeManager$9",
                "com.ai.http.model.TransResp:retrofit.client.Response", "stringTransResp:response", "", "void"), 310);
        failureJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "failure", "com.ai.market.me.service.MeManager$9", "retrofit.RetrofitError",
                "retrofitError", "", "void"), 324);
    }

    MeManager$9(MeManager manager, Product product, HttpListener listener) {
        this.manager = manager;
        this.product = product;
        this.listener = listener;
    }

    static final void success_aroundBody0(MeManager$9 callback, TransResp stringTransResp, Response response,
            JoinPoint point) {
        if (0 == stringTransResp.getResp_code()) {
            // The response data is the new count text as a String; the cast relies on the
            // callback's TransResp<String> type.
            callback.product.setFav_counts_txt((String) stringTransResp.getData());
            callback.product.setIs_fav(false);
            // An empty favorites list is left alone, including its change notification; otherwise
            // remove uses equals and does nothing if the product is absent, yet onChanged still
            // fires.
            if (callback.manager.favorites.items.size() > 0) {
                callback.manager.favorites.items.remove(callback.product);
                callback.manager.favorites.onChanged(true);
            }
        }
        // The outcome is true for any reply that reached success, even with a non-zero resp_code;
        // only failure reports false.
        callback.listener.onResult(true, null, stringTransResp.getResp_msg());
    }

    @Override
    @HttpAnnotation(method = HttpHook.TipMethod.Dialog)
    public void success(TransResp<String> stringTransResp, Response response) {
        // The body runs through HttpAspect's around advice
        try {
            JoinPoint point = Factory.makeJP(successJoinPoint, this, this, stringTransResp, response);
            HttpAspect aspect = HttpAspect.aspectOf();
            Object[] args = {this, stringTransResp, response, point};
            aspect.aroundSuccessExecution(new MeManager$9$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static final void failure_aroundBody2(MeManager$9 callback, RetrofitError retrofitError, JoinPoint point) {
        callback.listener.onResult(false, null, retrofitError.getMessage());
    }

    @Override
    @HttpAnnotation
    public void failure(RetrofitError retrofitError) {
        try {
            JoinPoint point = Factory.makeJP(failureJoinPoint, this, this, retrofitError);
            HttpAspect aspect = HttpAspect.aspectOf();
            Object[] args = {this, retrofitError, point};
            aspect.aroundFailureExecution(new MeManager$9$AjcClosure3(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
