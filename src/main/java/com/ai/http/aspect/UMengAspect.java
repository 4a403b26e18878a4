package com.ai.http.aspect;

import android.util.Log;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;

import java.lang.reflect.Method;

/**
 * Analytics advice around the methods marked with UMengEventAnnotation. The woven code enters it
 * twice for some clicks (once at the call, once at the execution), so only execution join points
 * report; the event is written to the log.
 */
public class UMengAspect {
    static final String TAG = "UMeng";
    private static final UMengAspect instance = new UMengAspect();

    public static UMengAspect aspectOf() {
        return instance;
    }

    public Object aroundEventExecution(ProceedingJoinPoint joinPoint) throws Throwable {
        if (JoinPoint.METHOD_EXECUTION.equals(joinPoint.getKind())) {
            Method method = method(joinPoint);
            UMengEventAnnotation annotation = method == null ? null : method.getAnnotation(UMengEventAnnotation.class);
            if (annotation != null) {
                Log.i(TAG, "onEvent " + annotation.event());
            }
        }
        return joinPoint.proceed();
    }

    /**
     * The method of the join point's signature. Where the signature names a class that does not
     * exist (a listener moved out of its activity), the method of that name on the executing
     * object's class that carries an annotation; null when none is found.
     */
    static Method method(JoinPoint joinPoint) {
        Signature signature = joinPoint.getSignature();
        try {
            Method method = ((MethodSignature) signature).getMethod();
            if (method != null) {
                return method;
            }
        } catch (RuntimeException unresolved) {
        }
        Object self = joinPoint.getThis();
        if (self != null) {
            for (Method method : self.getClass().getDeclaredMethods()) {
                if (method.getName().equals(signature.getName()) && method.getAnnotations().length > 0) {
                    return method;
                }
            }
        }
        return null;
    }
}
