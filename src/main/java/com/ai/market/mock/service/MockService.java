/*
 * Declares the single mock-report call, which POSTs a wrapped ReqMock and hands back an Integer
 * result through Retrofit's asynchronous callback.
 */
package com.ai.market.mock.service;

import com.ai.http.model.TransReq;
import com.ai.http.model.TransResp;
import com.ai.market.mock.model.ReqMock;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;

/**
 * Retrofit service of the mock report.
 */
public interface MockService {
    @POST("/sys/mock")
    void mock(@Body TransReq<ReqMock> request, Callback<TransResp<Integer>> callback);
}
