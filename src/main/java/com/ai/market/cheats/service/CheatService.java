package com.ai.market.cheats.service;

import com.ai.http.model.TransReq;
import com.ai.http.model.TransResp;
import com.ai.market.cheats.model.Cheat;
import com.ai.market.cheats.model.ReqGetCheats;

import java.util.List;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;

/**
 * 秘籍接口
 */
public interface CheatService {
    /**
     * 获取帖子, newest first
     */
    @POST("/cheat/get_cheats")
    void getCheats(@Body TransReq<ReqGetCheats> request, Callback<TransResp<List<Cheat>>> callback);

    /**
     * 读帖子, body is the post id
     */
    @POST("/cheat/read")
    void readCheat(@Body TransReq<Integer> request, Callback<TransResp> callback);
}
