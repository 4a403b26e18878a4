/*
 * Holds the operations data for the whole process and sends every operations request through one
 * Retrofit OpService, each body wrapped by TransReq.buildMkRequest. Promotions and shop goods load
 * into LPCollection objects: each load takes a session id at its start, and an answer whose
 * session is no longer valid changes nothing. Tips are a plain list that only startTip refills.
 * The remaining calls hand their outcome to a caller's HttpListener or Callback, and ajax and apk
 * share RedPackageCallback. Where this class checks an answer, a resp_code of 0 counts as success.
 */
package com.ai.market.op.service;

import android.app.Activity;
import android.content.Intent;

import com.ai.http.aide.HttpAide;
import com.ai.http.model.HttpHook;
import com.ai.http.model.HttpListener;
import com.ai.http.model.ReqPage;
import com.ai.http.model.TransReq;
import com.ai.http.model.TransResp;
import com.ai.market.AppProxy;
import com.ai.market.common.Extras;
import com.ai.market.common.model.Ab;
import com.ai.market.common.model.LPCollection;
import com.ai.market.me.model.Award;
import com.ai.market.op.controller.RedPackageActivity;
import com.ai.market.op.model.Invite;
import com.ai.market.op.model.Mobiles;
import com.ai.market.op.model.Promotion;
import com.ai.market.op.model.RedPackage;
import com.ai.market.op.model.ReqAjax;
import com.ai.market.op.model.ReqApk;
import com.ai.market.op.model.ReqInvite;
import com.ai.market.op.model.Tip;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 运营: promotions, the score shop, invites, the home tips and the red packages. The lists live
 * here for the whole process; screens attach listeners to them.
 */
public class OpManager {

    /**
     * The single instance is created when the class is initialized, which also builds service from
     * AppProxy's market RestAdapter at that moment.
     */
    static OpManager instance = new OpManager();

    public static OpManager getInstance() {
        return instance;
    }

    private OpService service = AppProxy.getInstance().getMarketApiRestAdapter().create(OpService.class);

    public LPCollection<Promotion> promotions = new LPCollection<Promotion>();
    public LPCollection<Award> goods = new LPCollection<Award>();
    /**
     * The home tips, replaced by each startTip that succeeds.
     */
    public List<Tip> tips = new ArrayList<Tip>();

    // Load states: 0 = first load, 1 = refresh, 2 = load more
    public void firstPromotions() {
        remotePromotions(0);
    }

    public void refreshPromotions() {
        remotePromotions(1);
    }

    public void morePromotions() {
        remotePromotions(2);
    }

    /**
     * Does nothing when promotions refuses a load for this state. Otherwise it takes a session id
     * so that both callbacks can tell whether their answer still belongs to the current load.
     */
    private void remotePromotions(final int state) {
        if (promotions.canStartLoad(state)) {
            ReqPage request = new ReqPage();
            // Pages hold 50 items; "more" asks for the page after the ones already loaded.
            request.setPage_no(2 == state ? (promotions.items.size() + 50 - 1) / 50 : 0);
            final int session_id = promotions.onLoadStart(state);
            service.getPromotions(TransReq.buildMkRequest(request), new Callback<TransResp<List<Promotion>>>() {
                @Override
                public void success(TransResp<List<Promotion>> listTransResp, Response response) {
                    if (promotions.isSessionValid(session_id)) {
                        if (0 == listTransResp.getResp_code()) {
                            // The second argument is true for a first load or a refresh, which is
                            // the value remoteAward uses to replace its list. It is false only
                            // when loading more.
                            promotions.addAll(listTransResp.getData(), 2 != state);
                        }
                        // Runs whether or not data was added, so a non-zero resp_code still ends
                        // the load state, as a failure.
                        promotions.onLoadFinish(0 == listTransResp.getResp_code(), state);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    if (promotions.isSessionValid(session_id)) {
                        // A network or conversion error ends the load as failed. An error for a
                        // session that is no longer valid is dropped without touching the state.
                        promotions.onLoadFinish(false, state);
                    }
                }
            });
        }
    }

    public void firstAward() {
        remoteAward(0);
    }

    public void refreshAward() {
        remoteAward(1);
    }

    /**
     * The shop is one list: every load replaces it.
     */
    private void remoteAward(final int state) {
        if (goods.canStartLoad(state)) {
            final int session_id = goods.onLoadStart(state);
            // Sends a null body, and unlike promotions it sends no page number.
            service.getAward(TransReq.buildMkRequest(null), new Callback<TransResp<List<Award>>>() {
                @Override
                public void success(TransResp<List<Award>> listTransResp, Response response) {
                    if (goods.isSessionValid(session_id)) {
                        if (0 == listTransResp.getResp_code()) {
                            goods.addAll(listTransResp.getData(), true);
                        }
                        goods.onLoadFinish(0 == listTransResp.getResp_code(), state);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    if (goods.isSessionValid(session_id)) {
                        goods.onLoadFinish(false, state);
                    }
                }
            });
        }
    }

    /**
     * Exchanges the award for score; the server checks and deducts the user's score, and its refusal is shown.
     */
    public void exchangeAward(Award award, final HttpListener listener) {
        // Only the award's id is sent. listener must not be null, because both callbacks call it
        // without a check.
        service.exchangeAward(TransReq.buildMkRequest(award.getId()), new Callback<TransResp>() {
            @Override
            public void success(TransResp transResp, Response response) {
                if (0 != transResp.getResp_code()) {
                    // The dialog with resp_msg is raised through the HttpAide hook before the
                    // listener is told. The listener still receives the data and the message on
                    // either outcome.
                    HttpAide.getInstance().getHook().onAide(true, HttpHook.TipMethod.Dialog, transResp.getResp_msg());
                }
                listener.onResult(0 == transResp.getResp_code(), transResp.getData(), transResp.getResp_msg());
            }

            @Override
            public void failure(RetrofitError error) {
                // A transport error shows no dialog. The listener gets false, null data and the
                // error's message.
                listener.onResult(false, null, error.getMessage());
            }
        });
    }

    /**
     * The caller's callback goes straight to Retrofit, so resp_code is not checked here and the
     * caller reads the Invite from the TransResp itself.
     */
    public void getInvite(List<Ab> abs, Callback<TransResp<Invite>> callback) {
        ReqInvite request = new ReqInvite();
        request.setAbs(abs);
        service.getInvite(TransReq.buildMkRequest(request), callback);
    }

    /**
     * Loads the home tips. A failed load keeps the tips already shown.
     */
    public void startTip() {
        service.getTips130(TransReq.buildMkRequest(null), new Callback<TransResp<List<Tip>>>() {
            @Override
            public void success(TransResp<List<Tip>> listTransResp, Response response) {
                // tips changes only here: an answer with code 0 and non-null data replaces it
                // completely. An empty list in such an answer therefore clears the tips.
                if (0 == listTransResp.getResp_code() && listTransResp.getData() != null) {
                    tips.clear();
                    tips.addAll(listTransResp.getData());
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * Unlike startTip, nothing is stored. The tip strings go to the listener, which can see
     * success with null data when the code is 0.
     */
    public void getTips(final HttpListener<List<String>> listener) {
        service.getTips(TransReq.buildMkRequest(null), new Callback<TransResp<List<String>>>() {
            @Override
            public void success(TransResp<List<String>> listTransResp, Response response) {
                listener.onResult(0 == listTransResp.getResp_code(), listTransResp.getData(), listTransResp.getResp_msg());
            }

            @Override
            public void failure(RetrofitError error) {
                listener.onResult(false, null, error.getMessage());
            }
        });
    }

    /**
     * Reports a click on an ad; the answer is not used.
     */
    public void clickAd(int adId) {
        // Both callbacks are empty, so a failed report is neither retried nor shown.
        service.clickAd(TransReq.buildMkRequest(adId), new Callback<TransResp>() {
            @Override
            public void success(TransResp transResp, Response response) {

            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * Reports a request a web page made; a red package won by it is shown on the top screen.
     */
    public void ajax(String extend, String ajax, HttpListener<RedPackage> listener) {
        ReqAjax request = new ReqAjax();
        request.setExtend(extend);
        request.setAjax(ajax);
        // listener may be null, because RedPackageCallback checks it before each call.
        service.ajax(TransReq.buildMkRequest(request), new RedPackageCallback(listener));
    }

    /**
     * Reports an installed app; a red package won by it is shown on the top screen.
     */
    public void apk(String packageName, HttpListener<RedPackage> listener) {
        ReqApk request = new ReqApk();
        request.setPackage_name(packageName);
        service.apk(TransReq.buildMkRequest(request), new RedPackageCallback(listener));
    }

    public void win(final HttpListener<Mobiles> listener) {
        service.win(TransReq.buildMkRequest(null), new Callback<TransResp<Mobiles>>() {
            @Override
            public void success(TransResp<Mobiles> mobilesTransResp, Response response) {
                // A code of 0 is reported as success even if the Mobiles data is null.
                listener.onResult(0 == mobilesTransResp.getResp_code(), mobilesTransResp.getData(), mobilesTransResp.getResp_msg());
            }

            @Override
            public void failure(RetrofitError error) {
                listener.onResult(false, null, error.getMessage());
            }
        });
    }

    /**
     * Opens the scratch card for a red package, then tells the listener (which may be null).
     */
    static class RedPackageCallback implements Callback<TransResp<RedPackage>> {
        /**
         * May be null; both callbacks check it before use.
         */
        final HttpListener<RedPackage> listener;

        RedPackageCallback(HttpListener<RedPackage> listener) {
            this.listener = listener;
        }

        @Override
        public void success(TransResp<RedPackage> redPackageTransResp, Response response) {
            // Success needs both a code of 0 and a RedPackage in data. A code of 0 with null data
            // is reported to the listener as a failure.
            boolean ok = 0 == redPackageTransResp.getResp_code() && redPackageTransResp.getData() != null;
            // With no top activity the package screen is not started, yet the listener still
            // receives ok as true.
            Activity activity = AppProxy.getInstance().getTopActivity();
            if (ok && activity != null) {
                Intent intent = new Intent(activity, RedPackageActivity.class);
                // The RedPackage reaches the new screen as the Extras.EXTRA_DATA extra of its
                // intent.
                intent.putExtra(Extras.EXTRA_DATA, redPackageTransResp.getData());
                activity.startActivity(intent);
            }
            if (listener != null) {
                // Called after the screen is started, with the raw data, which can be null when ok
                // is false.
                listener.onResult(ok, redPackageTransResp.getData(), redPackageTransResp.getResp_msg());
            }
        }

        @Override
        public void failure(RetrofitError error) {
            if (listener != null) {
                listener.onResult(false, null, error.getMessage());
            }
        }
    }
}
