/*
 * Loads cheats page by page from the market API into one shared collection and reports each load
 * to that collection's listener. firstCheats, refreshCheats and moreCheats map to load types 0, 1
 * and 2, and all three go through remoteCheats. remoteCheats builds the paging request, opens a
 * load session and merges the reply into the list. readCheat sends a separate request for a single
 * cheat.
 */
package com.ai.market.cheats.service;

import com.ai.http.model.TransReq;
import com.ai.http.model.TransResp;
import com.ai.market.AppProxy;
import com.ai.market.cheats.model.Cheat;
import com.ai.market.cheats.model.ReqGetCheats;
import com.ai.market.common.model.LPCollection;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CheatsManager {
    /**
     * Created with the class, so one collection is shared by every screen that asks for the
     * instance.
     */
    static CheatsManager instance = new CheatsManager();

    private CheatService service = AppProxy.getInstance().getMarketApiRestAdapter().create(CheatService.class);

    public LPCollection<Cheat> cheats = new LPCollection<>();

    public static CheatsManager getInstance() {
        return instance;
    }

    /**
     * 第一次请求Cheats
     */
    public void firstCheats() {
        remoteCheats(0);
    }

    /**
     * 刷新Cheats
     */
    public void refreshCheats() {
        remoteCheats(1);
    }

    /**
     * 更多Cheats
     */
    public void moreCheats() {
        remoteCheats(2);
    }

    /**
     * 根据加载类型对Cheats进行远程加载
     */
    private void remoteCheats(final int loadingType) {
        // When the collection refuses to start this load type, nothing is sent and no listener
        // callback follows.
        if (cheats.canStartLoad(loadingType)) {
            ReqGetCheats req = new ReqGetCheats();
            // An empty collection always gets the initial request, whatever the load type.
            // Example: with a first item of id 50 and a last item of id 41, a refresh sends direct
            // 1 with id 50 and a more sends direct -1 with id 41.
            if (cheats.items.size() == 0) {
                req.setDirect(-1);
                req.setId(Integer.MAX_VALUE);
            } else if (1 == loadingType) {
                req.setDirect(1);
                req.setId(cheats.items.get(0).getId());
            } else if (2 == loadingType) {
                req.setDirect(-1);
                req.setId(cheats.items.get(cheats.items.size() - 1).getId());
            }

            // The session id ties this reply to this load, and isSessionValid drops replies for a
            // load the collection no longer treats as current, in both success and failure.
            final int session_id = cheats.onLoadStart(loadingType);
            service.getCheats(TransReq.buildMkRequest(req), new Callback<TransResp<List<Cheat>>>() {
                @Override
                public void success(TransResp<List<Cheat>> listTransResp, Response response) {
                    if (cheats.isSessionValid(session_id)) {
                        if (0 == listTransResp.getResp_code()) {
                            // Replies go to the end for a first or more load and to the front for
                            // a refresh, matching the item each request was anchored on. A
                            // non-zero response code adds nothing but still finishes the load as
                            // failed.
                            if (cheats.items.size() == 0) {
                                cheats.addAll(listTransResp.getData());
                            } else if (2 == loadingType) {
                                cheats.addAll(listTransResp.getData());
                            } else {
                                cheats.addAll(0, listTransResp.getData());
                            }
                        }

                        cheats.onLoadFinish(0 == listTransResp.getResp_code(), loadingType);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    if (cheats.isSessionValid(session_id)) {
                        cheats.onLoadFinish(false, loadingType);
                    }
                }
            });
        }
    }

    /**
     * 读取帖子信息
     */
    public void readCheat(final Cheat cheat) {
        service.readCheat(TransReq.buildMkRequest(cheat.getId()), new Callback<TransResp>() {
            @Override
            public void success(TransResp transResp, Response response) {
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }
}
