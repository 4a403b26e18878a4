package com.ai.http.aspect;

import android.text.TextUtils;

import com.ai.http.aide.HttpAide;
import com.ai.http.model.HttpHook;
import com.ai.http.model.TransResp;

import org.aspectj.lang.ProceedingJoinPoint;

import java.lang.reflect.Method;

import retrofit.RetrofitError;

/**
 * Advice around Retrofit callbacks marked with HttpAnnotation: shows the reply's message through
 * HttpAide's hook as the annotation says, then runs the callback's body.
 */
public class HttpAspect {
    private static final HttpAspect instance = new HttpAspect();

    public static HttpAspect aspectOf() {
        return instance;
    }

    /**
     * Around success(TransResp, Response): a resp_code other than 0 is an error.
     */
    public Object aroundSuccessExecution(ProceedingJoinPoint joinPoint) throws Throwable {
        Object[] args = joinPoint.getArgs();
        if (args.length > 0 && args[0] instanceof TransResp) {
            TransResp resp = (TransResp) args[0];
            tip(joinPoint, 0 != resp.getResp_code(), resp.getResp_msg());
        }
        return joinPoint.proceed();
    }

    /**
     * Around failure(RetrofitError): always an error, shown with the error's message.
     */
    public Object aroundFailureExecution(ProceedingJoinPoint joinPoint) throws Throwable {
        Object[] args = joinPoint.getArgs();
        if (args.length > 0 && args[0] instanceof RetrofitError) {
            tip(joinPoint, true, ((RetrofitError) args[0]).getMessage());
        }
        return joinPoint.proceed();
    }

    private void tip(ProceedingJoinPoint joinPoint, boolean is_error, String msg) {
        Method method = UMengAspect.method(joinPoint);
        HttpAnnotation annotation = method == null ? null : method.getAnnotation(HttpAnnotation.class);
        HttpHook hook = HttpAide.getInstance().getHook();
        if (annotation == null || hook == null || TextUtils.isEmpty(msg)) {
            return;
        }
        HttpAnnotation.Priority priority = annotation.priority();
        boolean shown = HttpAnnotation.Priority.ALL == priority
                || (is_error ? HttpAnnotation.Priority.FAILURE : HttpAnnotation.Priority.SUCCESS) == priority;
        if (shown) {
            hook.onAide(is_error, annotation.method(), msg);
        }
    }
}
