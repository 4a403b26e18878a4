/*
 * Retrofit interface for the system endpoints of the market API. Each method is asynchronous: it
 * POSTs a TransReq body and delivers a TransResp-wrapped result through its Callback. get_config's
 * body carries a list of product ids.
 */
package com.ai.market.sys.service;

import com.ai.http.model.TransReq;
import com.ai.http.model.TransResp;
import com.ai.market.sys.model.QiniuToken;
import com.ai.market.sys.model.RespCheckVersion;
import com.ai.market.sys.model.SysConfig;

import java.util.List;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;

public interface SysService {
    @POST("/sys/get_config")
    void getConfig(
            @Body TransReq<List<Integer>> productIds,
            Callback<TransResp<SysConfig>> callback
    );

    @POST("/sys/check_version")
    void checkVersion(@Body TransReq transReq, Callback<TransResp<RespCheckVersion>> callback);

    @POST("/sys/qiniu_token")
    void qiniuToken(@Body TransReq transReq, Callback<TransResp<QiniuToken>> callback);
}
