/*
 * Declares the product endpoints as a Retrofit interface. Each method POSTs its TransReq argument
 * as the request body to a path under /product. Because every method returns void and takes a
 * Callback, the call runs asynchronously, and the TransResp, or a RetrofitError, is delivered to
 * that Callback.
 */
package com.ai.market.market.service;

import com.ai.http.model.ReqPage;
import com.ai.http.model.TransReq;
import com.ai.http.model.TransResp;
import com.ai.market.market.model.Product;
import com.ai.market.market.model.ProductTrack;
import com.ai.market.market.model.client.ReqGetTopicProducts;
import com.ai.market.me.model.LoanApply;

import java.util.List;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;

/**
 * ProductManager builds every request body with TransReq.buildMkRequest and receives every result
 * through the Callback it passes.
 */
public interface ProductService {

    /**
     * 精品产品
     */
    @POST("/product/groom")
    void getGroomProducts(@Body TransReq<LoanApply> loanApply, Callback<TransResp<List<Product>>> cb);

    /**
     * remoteTopicProducts fills the body with the topic code and a page number, which is 0 except
     * when loading more.
     */
    @POST("/product/topic")
    void getTopicProducts(@Body TransReq<ReqGetTopicProducts> request, Callback<TransResp<List<Product>>> cb);

    /**
     * 相关产品
     */
    @POST("/product/related")
    void getRelatedProducts(@Body TransReq<ReqPage> request, Callback<TransResp<List<Product>>> cb);

    /**
     * 今日精选产品
     */
    @POST("/product/today")
    void getTodayProducts(@Body TransReq<ReqPage> request, Callback<TransResp<List<Product>>> cb);

    /**
     * 点击产品
     */
    @POST("/product/click")
    void clickProduct(@Body TransReq<Integer> request, Callback<TransResp> cb);

    /**
     * 查找产品
     */
    @POST("/product/find")
    void findProduct(@Body TransReq<String> title, Callback<TransResp<Product>> cb);

    /**
     * 获取产品详情
     */
    @POST("/product/get_detail")
    void getDetail(@Body TransReq<Integer> product_id, Callback<TransResp<Product>> cb);

    /**
     * 获取产品详情
     */
    @POST("/product/get_detail430")
    void getDetail430(@Body TransReq<Integer> product_id, Callback<TransResp<Product>> cb);

    /**
     * 通过code获取产品详情
     */
    @POST("/product/get_detail_code")
    void getDetailCode(@Body TransReq<String> code, Callback<TransResp<Product>> cb);

    /**
     * 获取轨迹
     */
    @POST("/product/get_tracks")
    void getTracks(@Body TransReq<Integer> product_id, Callback<TransResp<List<ProductTrack>>> cb);

}
