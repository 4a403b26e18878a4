package com.ai.market.credit.service;

import com.ai.http.model.TransReq;
import com.ai.http.model.TransResp;
import com.ai.market.credit.model.ReqGradeLevel;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;

/**
 * 征信接口
 */
public interface CreditService {
    /**
     * 上报授权状态
     */
    @POST("/credit/auth")
    void auth(@Body TransReq<ReqGradeLevel> request, Callback<TransResp> callback);
}
