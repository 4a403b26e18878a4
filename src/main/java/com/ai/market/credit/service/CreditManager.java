package com.ai.market.credit.service;

import com.ai.http.model.TransReq;
import com.ai.http.model.TransResp;
import com.ai.market.AppProxy;
import com.ai.market.common.aide.AuthAide;
import com.ai.market.credit.model.ReqGradeLevel;
import com.ai.market.me.service.UserManager;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Keeps the credit host told which phone permissions the signed-in user has granted. start may be
 * called from any thread and as often as wanted; each call sends the current state once.
 */
public class CreditManager {
    private static CreditManager instance = new CreditManager();

    public static CreditManager getInstance() {
        return instance;
    }

    CreditService service = AppProxy.getInstance().getCreditApiRestAdapter().create(CreditService.class);

    /**
     * Nothing is sent while logged out. The reply is not needed, so it is dropped.
     */
    public void start() {
        if (!UserManager.getInstance().loggedIn) {
            return;
        }
        ReqGradeLevel request = new ReqGradeLevel();
        request.setAb(AuthAide.hasPermission(AuthAide.auth_read_ab));
        request.setSms(AuthAide.hasPermission(AuthAide.auth_read_sms));
        request.setCall(AuthAide.hasPermission(AuthAide.auth_read_call));
        request.setLocation(AuthAide.hasPermission(AuthAide.auth_read_location));
        service.auth(TransReq.buildMkRequest(request), new Callback<TransResp>() {
            @Override
            public void success(TransResp transResp, Response response) {
            }

            @Override
            public void failure(RetrofitError retrofitError) {
            }
        });
    }
}
