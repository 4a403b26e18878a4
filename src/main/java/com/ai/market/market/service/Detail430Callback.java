/*
 * Delivers the result of the detail430 product request to an HttpListener, with each callback
 * routed through HttpAspect before the listener is told. The static initializer builds one
 * JoinPoint.StaticPart per callback method. success and failure each build a JoinPoint from that
 * part, pack this callback, the arguments and the JoinPoint into an Object array, and pass a
 * closure over the array to the aspect's around method. The closure's run calls successBody or
 * failureBody, which are the only code here that notifies the listener. Any Throwable coming out
 * of the aspect is rethrown unchanged.
 */
package com.ai.market.market.service;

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

@SuppressWarnings("ThrowableResultOfMethodCallIgnored")
class Detail430Callback implements Callback<TransResp<Product>> {

    /**
     * Both parts are assigned once in the static initializer, so they are set before any instance
     * can receive a callback.
     */
    private static JoinPoint.StaticPart successStaticPart = null;
    private static JoinPoint.StaticPart failureStaticPart = null;

    final ProductManager manager;
    final HttpListener listener;

    static {
        initStaticParts();
    }

    // 织入切面所需的连接点静态信息
    private static void initStaticParts() {
        Factory factory = new Factory("ProductManager.java", Detail430Callback.class);
        // Each signature lists parameter types and names as colon-separated strings that must line
        // up with the real success and failure parameters.
        successStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "success", "com.ai.market.market.service.Detail430Callback",
                "com.ai.http.model.TransResp:retrofit.client.Response", "productTransResp:response", "", "void"), 260);
        failureStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "failure", "com.ai.market.market.service.Detail430Callback",
                "retrofit.RetrofitError", "retrofitError", "", "void"), 266);
    }

    Detail430Callback(ProductManager manager, HttpListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    /**
     * The success flag is true only when resp_code is 0, so a delivered response with code 3 still
     * reaches the listener as onResult(false, data, msg).
     */
    static final void successBody(Detail430Callback callback, TransResp productTransResp, Response response,
            JoinPoint point) {
        callback.listener.onResult(productTransResp.getResp_code() == 0, productTransResp.getData(), productTransResp.getResp_msg());
    }

    /**
     * Unlike failure, success is annotated with the Dialog tip method and ALL priority.
     */
    @Override
    @HttpAnnotation(method = HttpHook.TipMethod.Dialog, priority = HttpAnnotation.Priority.ALL)
    public void success(TransResp<Product> productTransResp, Response response) {
        try {
            JoinPoint point = Factory.makeJP(successStaticPart, this, this, productTransResp, response);
            HttpAspect aspect = HttpAspect.aspectOf();
            // The element order must match the indexes that Detail430CallbackSuccessClosure.run
            // reads: callback 0, TransResp 1, Response 2, JoinPoint 3.
            Object[] args = {this, productTransResp, response, point};
            aspect.aroundSuccessExecution(new Detail430CallbackSuccessClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static final void failureBody(Detail430Callback callback, RetrofitError retrofitError, JoinPoint point) {
        callback.listener.onResult(false, null, retrofitError.getMessage());
    }

    @Override
    @HttpAnnotation
    public void failure(RetrofitError retrofitError) {
        try {
            JoinPoint point = Factory.makeJP(failureStaticPart, this, this, retrofitError);
            HttpAspect aspect = HttpAspect.aspectOf();
            Object[] args = {this, retrofitError, point};
            aspect.aroundFailureExecution(new Detail430CallbackFailureClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * The cast to T has no runtime check, so any Throwable, checked or not, is thrown as it is.
     * The RuntimeException return type only lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
