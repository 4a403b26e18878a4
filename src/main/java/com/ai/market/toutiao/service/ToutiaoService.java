package com.ai.market.toutiao.service;

import com.ai.http.model.ReqPage;
import com.ai.http.model.TransReq;
import com.ai.http.model.TransResp;
import com.ai.market.toutiao.model.TouTiao;

import java.util.List;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;

/**
 * Retrofit service of the news feed.
 */
public interface ToutiaoService {
    @POST("/toutiao/get_tts")
    void tts(@Body TransReq<ReqPage> request, Callback<TransResp<List<TouTiao>>> callback);

    /**
     * The body carries the id of the item read.
     */
    @POST("/toutiao/read")
    void read(@Body TransReq<Integer> request, Callback<TransResp> callback);
}
