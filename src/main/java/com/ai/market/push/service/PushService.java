/*
 * Declares the registration call: Retrofit POSTs the wrapped ReqRegisterPush body to
 * /push/register and reports the answer to the callback.
 */
package com.ai.market.push.service;

import com.ai.http.model.TransReq;
import com.ai.http.model.TransResp;
import com.ai.market.push.model.ReqRegisterPush;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;

/**
 * Retrofit service of the push registration.
 */
public interface PushService {
    @POST("/push/register")
    void register(@Body TransReq<ReqRegisterPush> request, Callback<TransResp> callback);
}
