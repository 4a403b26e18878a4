/*
 * Eager singleton that starts the push SDK and reports its client id to the market backend. start
 * listens for login and logout broadcasts and initializes PushManager with the service classes.
 * register stores a non-empty id and sends it with the truck value "getui". Each later login or
 * logout broadcast re-sends the stored id.
 */
package com.ai.market.push.service;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.ai.http.model.TransReq;
import com.ai.http.model.TransResp;
import com.ai.market.AppProxy;
import com.ai.market.common.service.BaseManager;
import com.ai.market.model.BroadcastValue;
import com.ai.market.push.model.ReqRegisterPush;
import com.igexin.sdk.PushManager;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class GtxPushManager extends BaseManager {

    static GtxPushManager instance = new GtxPushManager();
    private String clientId;
    /**
     * Runs when the class first loads, because the static instance is built then, so AppProxy must
     * already provide the market adapter at that point.
     */
    private PushService service = AppProxy.getInstance().getMarketApiRestAdapter().create(PushService.class);

    public static GtxPushManager getInstance() {
        return instance;
    }

    public GtxPushManager() {
        super();
    }

    public void start() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastValue.ACTION_INTENT_USER_LOGGED_IN);
        intentFilter.addAction(BroadcastValue.ACTION_INTENT_USER_LOGGED_OUT);
        registerReceiver(intentFilter);
        PushManager.getInstance().initialize(getContext(), GtxPushService.class);
        PushManager.getInstance().registerPushIntentService(getContext(), GtxIntentService.class);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // clientId stays null until register gets a non-empty id; TextUtils.isEmpty treats null as
        // empty, so a broadcast before that sends nothing.
        register(clientId);
    }

    public void register(String clientId) {
        // An empty id is ignored and does not overwrite the stored one.
        if(!TextUtils.isEmpty(clientId)){
            this.clientId = clientId;
            ReqRegisterPush request = new ReqRegisterPush();
            request.setTruck("getui");
            request.setClient_id(clientId);
            // Both outcomes are ignored, so a failed registration is only sent again on the next
            // login or logout broadcast.
            service.register(TransReq.buildMkRequest(request), new Callback<TransResp>() {
                @Override
                public void success(TransResp transResp, Response response) {

                }

                @Override
                public void failure(RetrofitError error) {

                }
            });
        }
    }

}
