/*
 * Owns the app-wide TouTiao collection and loads it page by page from the market API. first,
 * refresh and more each call remote with a load state, which asks the collection whether a load
 * may start, builds the page request and sends it through the Retrofit service. Each request takes
 * a session id from the collection, and its response is applied only while isSessionValid still
 * accepts that id, so an older load cannot change the list or report completion.
 */
package com.ai.market.toutiao.service;

import com.ai.http.model.ReqPage;
import com.ai.http.model.TransReq;
import com.ai.http.model.TransResp;
import com.ai.market.AppProxy;
import com.ai.market.common.model.LPCollection;
import com.ai.market.toutiao.model.TouTiao;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ToutiaoManager {

    private static ToutiaoManager instance = new ToutiaoManager ();
    public static ToutiaoManager getInstance () {
        return instance;
    }

    public LPCollection<TouTiao> toutiaos = new LPCollection<TouTiao>();

    private ToutiaoService service = AppProxy.getInstance ().getMarketApiRestAdapter ().create (ToutiaoService.class);


    // Load states: 0 = first load, 1 = refresh, 2 = load more
    public void first () {
        remote(0);
    }

    public void refresh () {
        remote(1);
    }

    public void more () {
        remote(2);
    }

    private void remote (final int state) {
        // When the collection refuses the start, nothing is sent and no listener callback follows.
        if (toutiaos.canStartLoad(state)) {

            ReqPage request = new ReqPage ();
            // Pages hold 50 items; "more" asks for the page after the ones already loaded
            request.setPage_no(2 == state ? (toutiaos.items.size() + 50 - 1) / 50 : 0);
            final int session_id = toutiaos.onLoadStart(state);
            service.tts(TransReq.buildMkRequest(request), new Callback<TransResp<List<TouTiao>>>() {
                @Override
                public void success (TransResp<List<TouTiao>> listTransResp, Response response) {
                    if (toutiaos.isSessionValid(session_id)) {
                        if (0 == listTransResp.getResp_code()) {
                            // The flag passed is true for first and refresh and false for more,
                            // and data is added only when the response code is 0.
                            toutiaos.addAll(listTransResp.getData(), 2 != state);
                        }
                        // Any nonzero response code finishes the load as failed.
                        toutiaos.onLoadFinish(0 == listTransResp.getResp_code(), state);
                    }
                }
                @Override
                public void failure (RetrofitError error) {
                    if (toutiaos.isSessionValid(session_id)) {
                        toutiaos.onLoadFinish(false, state);
                    }
                }
            });
        }
    }


    public void read(TouTiao news) {
        // Both callbacks are empty, so neither success nor failure of the read report reaches the
        // caller.
        service.read(TransReq.buildMkRequest(news.getId()), new Callback<TransResp>() {
            @Override
            public void success(TransResp transResp, Response response) {

            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

}
