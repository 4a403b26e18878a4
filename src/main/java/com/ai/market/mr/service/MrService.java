/*
 * Retrofit interface for the configure endpoint: it POSTs the request body to /sys/get_configure
 * and hands the wrapped MrConfigure to an asynchronous callback.
 */
package com.ai.market.mr.service;

import com.ai.http.model.TransReq;
import com.ai.http.model.TransResp;
import com.ai.market.mr.model.MrConfigure;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;

public interface MrService {

    @POST("/sys/get_configure")
    void getConfigure(@Body TransReq req, Callback<TransResp<MrConfigure>> callback);

}
