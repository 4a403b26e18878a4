/*
 * Declares the Retrofit endpoints under /op. Each one POSTs a TransReq body and reports
 * asynchronously through a Callback. The callback's generic type decides how the response data is
 * parsed: a typed list, a single model, or a raw TransResp whose data is left untyped.
 */
package com.ai.market.op.service;

import com.ai.http.model.ReqPage;
import com.ai.http.model.TransReq;
import com.ai.http.model.TransResp;
import com.ai.market.me.model.Award;
import com.ai.market.op.model.Invite;
import com.ai.market.op.model.Mobiles;
import com.ai.market.op.model.Promotion;
import com.ai.market.op.model.RedPackage;
import com.ai.market.op.model.ReqAjax;
import com.ai.market.op.model.ReqApk;
import com.ai.market.op.model.ReqInvite;
import com.ai.market.op.model.Tip;

import java.util.List;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;

public interface OpService {
    /**
     * The request is a raw TransReq with no typed payload, and the data is parsed as a list of
     * Award.
     */
    @POST("/op/get_goods")
    void getAward(@Body TransReq request, Callback<TransResp<List<Award>>> resultCallback);

    /**
     * The Integer is sent as the request data, and the raw TransResp gives no typed result.
     */
    @POST("/op/exchange_goods")
    void exchangeAward(@Body TransReq<Integer> request, Callback<TransResp> callback);

    @POST("/op/get_tips")
    void getTips(@Body TransReq request, Callback<TransResp<List<String>>> callback);

    @POST("/op/get_promotions")
    void getPromotions(@Body TransReq<ReqPage> request, Callback<TransResp<List<Promotion>>> callback);

    @POST("/op/get_invite")
    void getInvite(@Body TransReq<ReqInvite> request, Callback<TransResp<Invite>> callback);

    @POST("/op/ajax")
    void ajax(@Body TransReq<ReqAjax> request, Callback<TransResp<RedPackage>> callback);

    /**
     * Takes the same request shape as getTips, but each list item is parsed as a Tip instead of a
     * plain string.
     */
    @POST("/op/get_tips130")
    void getTips130(@Body TransReq request, Callback<TransResp<List<Tip>>> callback);

    /**
     * Like ajax this returns a RedPackage; the two differ only in path and payload type.
     */
    @POST("/op/apk")
    void apk(@Body TransReq<ReqApk> request, Callback<TransResp<RedPackage>> callback);

    @POST("/op/click_ad")
    void clickAd(@Body TransReq<Integer> request, Callback<TransResp> callback);

    @POST("/op/win")
    void win(@Body TransReq request, Callback<TransResp<Mobiles>> callback);
}
