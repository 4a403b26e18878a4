package com.ai.http.aspect;

import com.ai.http.model.HttpHook;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a Retrofit callback method whose reply is shown to the user through the HttpHook (see
 * HttpAspect): method says how, priority which outcomes are shown.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface HttpAnnotation {
    HttpHook.TipMethod method() default HttpHook.TipMethod.Toast;

    Priority priority() default Priority.FAILURE;

    /**
     * SUCCESS shows the message of a reply with resp_code 0, FAILURE the message of a non-zero
     * resp_code or a transport failure, ALL both.
     */
    enum Priority {
        SUCCESS, FAILURE, ALL
    }
}
