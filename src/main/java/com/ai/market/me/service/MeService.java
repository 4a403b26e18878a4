package com.ai.market.me.service;

import com.ai.http.model.ReqPage;
import com.ai.http.model.TransReq;
import com.ai.http.model.TransResp;
import com.ai.market.market.model.Product;
import com.ai.market.me.model.Loan;
import com.ai.market.me.model.RedDraw;
import com.ai.market.me.model.ReqApplied;
import com.ai.market.me.model.ReqGetLoans;
import com.ai.market.me.model.ReqGetRedDraws;
import com.ai.market.me.model.ReqLoaned;
import com.ai.market.me.model.ReqRefused;
import com.ai.market.me.model.ReqRepaid;
import com.ai.market.me.model.Voucher;
import com.ai.market.me.model.WithdrawInfo;

import java.util.List;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;

/**
 * 我接口
 */
public interface MeService {
    /**
     * 借款意向
     */
    @POST("/me/loan/applied")
    void applied(@Body TransReq<ReqApplied> request, Callback<TransResp> callback);
    /**
     * 查询借款记录
     */
    @POST("/me/loan/get_loans")
    void getLoans(@Body TransReq<ReqGetLoans> request, Callback<TransResp<List<Loan>>> callback);
    /**
     * 收藏产品
     */
    @POST("/me/fav/fav")
    void favorite(@Body TransReq<Integer> request, Callback<TransResp<String>> callback);
    /**
     * 取消收藏
     */
    @POST("/me/fav/unfav")
    void unFavorite(@Body TransReq<Integer> request, Callback<TransResp<String>> callback);
    /**
     * 获取收藏列表
     */
    @POST("/me/fav/get_favs")
    void getFavorites(@Body TransReq<ReqPage> request, Callback<TransResp<List<Product>>> callback);
    /**
     * 放款确认
     */
    @POST("/me/loan/loaned")
    void loaned(@Body TransReq<ReqLoaned> request, Callback<TransResp<Loan>> callback);
    /**
     * 还款确认
     */
    @POST("/me/loan/repaid")
    void repaid(@Body TransReq<ReqRepaid> request, Callback<TransResp<Loan>> callback);
    /**
     * 弃贷确认
     */
    @POST("/me/loan/refused")
    void refused(@Body TransReq<ReqRefused> request, Callback<TransResp<Loan>> callback);
    /**
     * 查询代金券
     */
    @POST("/me/voucher/get_vouchers")
    void getVouchers(@Body TransReq<ReqPage> request, Callback<TransResp<List<Voucher>>> callback);
    /**
     * 查询红包
     */
    @POST("/me/red/get_reds")
    void getRedDraws(@Body TransReq<ReqGetRedDraws> request, Callback<TransResp<List<RedDraw>>> callback);

    /**
     * 提现
     */
    @POST("/me/red/withdraw")
    void withdraw(@Body TransReq<String> request, Callback<TransResp<WithdrawInfo>> callback);
}
