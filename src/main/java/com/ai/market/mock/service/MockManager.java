/*
 * Sends mock requests to the market API. A single eagerly created instance builds a MockService
 * from the app's market REST adapter. mock wraps the extend and ajax strings in a ReqMock, posts
 * it, and reports the integer data to the listener.
 */
package com.ai.market.mock.service;

import com.ai.http.model.HttpListener;
import com.ai.http.model.TransReq;
import com.ai.http.model.TransResp;
import com.ai.market.AppProxy;
import com.ai.market.common.http.IRestAdapter;
import com.ai.market.mock.model.ReqMock;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * mock功能
 */
public class MockManager {
    static MockManager instance = new MockManager();

    public static MockManager getInstance() {
        return instance;
    }

    private MockService service;

    public MockManager() {
        IRestAdapter restAdapter = AppProxy.getInstance().getMarketApiRestAdapter();
        service = restAdapter.create(MockService.class);
    }

    public void mock(String extend, String ajax, final HttpListener httpListener) {
        ReqMock request = new ReqMock();
        request.setExtend(extend);
        request.setAjax(ajax);
        service.mock(TransReq.buildMkRequest(request), new Callback<TransResp<Integer>>() {
            @Override
            public void success(TransResp<Integer> integerTransResp, Response response) {
                // The listener hears only a success with response code 0; other codes and network
                // failures end without calling it.
                if (integerTransResp.getResp_code() == 0) {
                    httpListener.onResult(true, integerTransResp.getData(), integerTransResp.getResp_msg());
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }
}
