/*
 * Keeps the lists of one shared instance (loans by state, favorite products, vouchers, red draws)
 * and sends the requests that load or change them. Each list is an LPCollection whose next page
 * number assumes 50 items per page. First, refresh and more pass modes 0, 1 and 2 to a remote
 * method, which asks canStartLoad, opens a load session and, on reply, adds items only while that
 * session is valid. Loan updates and unfavoriting go through separate callback classes that change
 * these lists, then report to an HttpListener. A logout broadcast resets all lists.
 */
package com.ai.market.me.service;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ai.market.model.BroadcastValue;
import com.ai.http.model.HttpListener;
import com.ai.http.model.ReqPage;
import com.ai.http.model.TransReq;
import com.ai.http.model.TransResp;
import com.ai.market.AppProxy;
import com.ai.market.common.model.LPCollection;
import com.ai.market.common.service.BaseManager;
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

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MeManager extends BaseManager {

    /**
     * Created eagerly when the class loads; the private constructor keeps other classes from
     * making another instance.
     */
    static MeManager instance = new MeManager();

    public static MeManager getInstance() {
        return instance;
    }

    /**
     * Made from the market REST adapter while the static instance is built, so AppProxy must be
     * ready before MeManager is first used.
     */
    MeService service = AppProxy.getInstance().getMarketApiRestAdapter().create(MeService.class);


    public LPCollection<Product> favorites = new LPCollection<>();
    /**
     * Loan lists keyed by loan state, plus one under -1; replaceLoan keeps an updated loan in the
     * -1 list but drops it from the others.
     */
    public Map<Integer, LPCollection<Loan>> loansMap = new HashMap<Integer, LPCollection<Loan>>() {{
        put(-1, new LPCollection<Loan>());
        put(Loan.State_Applied, new LPCollection<Loan>());
        put(Loan.State_Loaned, new LPCollection<Loan>());
        put(Loan.State_Repaid, new LPCollection<Loan>());
        put(Loan.State_Refused, new LPCollection<Loan>());
    }};

    {
        // Each loan collection remembers the state it lists
        for (Integer state : loansMap.keySet()) {
            LPCollection collection = loansMap.get(state);
            collection.object = state;
        }
    }

    public LPCollection<Voucher> vouchers = new LPCollection<>();
    public LPCollection<RedDraw> redDraws = new LPCollection<>();

    private MeManager() {
        // Only the logout action is registered, and onReceive acts on whatever it receives without
        // checking the intent.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastValue.ACTION_INTENT_USER_LOGGED_OUT);
        registerReceiver(filter);
    }

    /**
     * On logout, loans, favorites, vouchers and red draws are reset so the next user starts from
     * empty lists.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        for (LPCollection collection : loansMap.values()) {
            collection.reset();
        }
        favorites.reset();
        vouchers.reset();
        redDraws.reset();
    }

    /**
     * 贷款状态
     */
    public LPCollection<Loan> loans(int state) {
        // Returns null for any state not used as a key in loansMap.
        return loansMap.get(state);
    }

    public void firstLoans(LPCollection<Loan> loansCollection) {
        remoteLoans(loansCollection, 0);
    }

    public void refreshLoans(LPCollection<Loan> loansCollection) {
        remoteLoans(loansCollection, 1);
    }

    public void moreLoans(LPCollection<Loan> loansCollection) {
        remoteLoans(loansCollection, 2);
    }

    /**
     * Here state is the load mode (0 first, 1 refresh, 2 more), not the loan state, which comes
     * from loans.object.
     */
    private void remoteLoans(final LPCollection<Loan> loans, final int state) {
        if (loans.canStartLoad(state)) {
            final ReqGetLoans request = new ReqGetLoans();
            request.setState((Integer) loans.object);
            // Example: with 50 items loaded, more asks for page (50+49)/50 = 1; with 51 it asks
            // for page 2; first and refresh ask for page 0.
            request.setPage_no(2 == state ? (loans.items.size() + 49) / 50 : 0);

            // The session id is captured so the callback can drop a reply once isSessionValid
            // rejects it.
            int session_id = loans.onLoadStart(state);

            service.getLoans(TransReq.buildMkRequest(request), new Callback<TransResp<List<Loan>>>() {
                @Override
                public void success(TransResp<List<Loan>> listTransResp, Response response) {
                    if (loans.isSessionValid(session_id)) {
                        // Items are added only on resp_code 0; the flag passed to addAll is true
                        // for first and refresh and false for more.
                        if (0 == listTransResp.getResp_code())
                            loans.addAll(listTransResp.getData(), 2 != state);
                        // onLoadFinish is called for each reply in a valid session, with false for
                        // a non-zero code.
                        loans.onLoadFinish(0 == listTransResp.getResp_code(), state);
                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    // A transport failure ends the load the same way, but only if the session is
                    // still valid.
                    if (loans.isSessionValid(session_id))
                        loans.onLoadFinish(false, state);
                }
            });
        }
    }

    public void applied(Product product, int apply_amount, final HttpListener listener) {
        ReqApplied request = new ReqApplied();
        request.setProduct_id(product.getId());
        request.setApply_amount(apply_amount);

        // MeManager$3 reports the outcome without touching any collection.
        service.applied(TransReq.buildMkRequest(request), new MeManager$3(this, listener));
    }

    public void loaned(final Loan loan, int loan_amount, Date loan_date, Date repay_date, final HttpListener listener) {
        ReqLoaned request = new ReqLoaned();
        request.setLoan_id(loan.getId());
        request.setLoan_amount(loan_amount);
        request.setLoan_date(loan_date);
        request.setRepay_date(repay_date);

        // On resp_code 0, MeManager$4 swaps the server's Loan into the collections through
        // replaceLoan.
        service.loaned(TransReq.buildMkRequest(request), new MeManager$4(this, loan, listener));
    }

    public void refused(final Loan loan, Date refuse_date, final HttpListener listener) {
        ReqRefused request = new ReqRefused();
        request.setLoan_id(loan.getId());
        request.setRefuse_date(refuse_date);

        // MeManager$5 does the same replaceLoan swap for a refusal.
        service.refused(TransReq.buildMkRequest(request), new MeManager$5(this, loan, listener));
    }

    public void repaid(final Loan loan, Date repaid_date, final HttpListener listener) {
        ReqRepaid request = new ReqRepaid();
        request.setLoan_id(loan.getId());
        request.setRepaid_date(repaid_date);

        // MeManager$6 handles the repayment reply the same way.
        service.repaid(TransReq.buildMkRequest(request), new MeManager$6(this, loan, listener));
    }

    /**
     * Package-private so the loan callbacks can call it. In each collection the original is
     * located by equals. Only the -1 list gets the replacement at the original's index; the rest
     * just lose the original. onChanged(true) fires for every list in loansMap whether or not it
     * changed, and the replacement is not added to the list for its new state.
     */
    final void replaceLoan(Loan original, Loan replacement) {
        for (Integer state : loansMap.keySet()) {
            LPCollection<Loan> collection = loansMap.get(state);
            int index = collection.items.indexOf(original);
            if (index >= 0) {
                collection.items.remove(original);
                if (-1 == state)
                    collection.items.add(index, replacement);
            }
            collection.onChanged(true);
        }
    }

    public void firstFavorites() {
        remoteFavorites(0);
    }

    public void refreshFavorites() {
        remoteFavorites(1);
    }

    public void moreFavorites() {
        remoteFavorites(2);
    }

    private void remoteFavorites(final int state) {
        if (favorites.canStartLoad(state)) {
            ReqPage request = new ReqPage();
            // Same paging rule as loans: page ceil(size/50) for more, page 0 otherwise.
            request.setPage_no(2 == state ? (favorites.items.size() + 49) / 50 : 0);

            final int session_id = favorites.onLoadStart(state);

            service.getFavorites(TransReq.buildMkRequest(request), new Callback<TransResp<List<Product>>>() {
                @Override
                public void success(TransResp<List<Product>> listTransResp, Response response) {
                    if (favorites.isSessionValid(session_id)) {
                        if (0 == listTransResp.getResp_code())
                            favorites.addAll(listTransResp.getData(), 2 != state);
                        favorites.onLoadFinish(0 == listTransResp.getResp_code(), state);
                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    if (favorites.isSessionValid(session_id))
                        favorites.onLoadFinish(false, state);
                }
            });
        }
    }

    public void favorite(final Product product, final HttpListener listener) {
        // The request body is just the product id.
        service.favorite(TransReq.buildMkRequest(product.getId()), new Callback<TransResp<String>>() {
            @Override
            public void success(TransResp<String> stringTransResp, Response response) {
                if (0 == stringTransResp.getResp_code()) {
                    product.setFav_counts_txt(stringTransResp.getData());
                    product.setIs_fav(true);
                    // Prepends the product only when the favorites list already holds items; an
                    // empty list is not touched.
                    if (favorites.items.size() > 0) {
                        favorites.items.add(0, product);
                        favorites.onChanged(true);
                    }
                }
                // Reports true for any reply, including one with a non-zero resp_code.
                listener.onResult(true, null, stringTransResp.getResp_msg());
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // A RetrofitError reports false with its message and leaves the product unchanged.
                listener.onResult(false, null, retrofitError.getMessage());
            }
        });
    }

    public void unFavorite(final Product product, final HttpListener listener) {
        // MeManager$9 removes the product from favorites on resp_code 0.
        service.unFavorite(TransReq.buildMkRequest(product.getId()), new MeManager$9(this, product, listener));
    }


    public void firstVouchers() {
        remoteVouchers(0);
    }

    public void refreshVouchers() {
        remoteVouchers(1);
    }

    public void moreVouchers() {
        remoteVouchers(2);
    }

    private void remoteVouchers(final int state) {
        if (vouchers.canStartLoad(state)) {
            ReqPage request = new ReqPage();
            request.setPage_no(2 == state ? (vouchers.items.size() + 49) / 50 : 0);

            final int session_id = vouchers.onLoadStart(state);

            service.getVouchers(TransReq.buildMkRequest(request), new Callback<TransResp<List<Voucher>>>() {
                @Override
                public void success(TransResp<List<Voucher>> listTransResp, Response response) {
                    if (vouchers.isSessionValid(session_id)) {
                        if (0 == listTransResp.getResp_code())
                            vouchers.addAll(listTransResp.getData(), 2 != state);
                        vouchers.onLoadFinish(0 == listTransResp.getResp_code(), state);
                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    if (vouchers.isSessionValid(session_id))
                        vouchers.onLoadFinish(false, state);
                }
            });
        }
    }


    public void firstRedDraws() {
        remoteRedDraws(0);
    }

    public void refreshRedDraws() {
        remoteRedDraws(1);
    }

    public void moreRedDraws() {
        remoteRedDraws(2);
    }

    private void remoteRedDraws(final int state) {
        if (redDraws.canStartLoad(state)) {
            ReqGetRedDraws request = new ReqGetRedDraws();
            // Needs UserManager's user to be set, since its mobile is read before any request is
            // sent.
            request.mobile = UserManager.getInstance().user.getMobile();
            request.setPage_no(2 == state ? (redDraws.items.size() + 49) / 50 : 0);
            int session_id = redDraws.onLoadStart(state);

            service.getRedDraws(TransReq.buildMkRequest(request), new Callback<TransResp<List<RedDraw>>>() {
                @Override
                public void success(TransResp<List<RedDraw>> listTransResp, Response response) {
                    if (redDraws.isSessionValid(session_id)) {
                        if (0 == listTransResp.getResp_code())
                            redDraws.addAll(listTransResp.getData(), 2 != state);
                        redDraws.onLoadFinish(0 == listTransResp.getResp_code(), state);
                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    if (redDraws.isSessionValid(session_id))
                        redDraws.onLoadFinish(false, state);
                }
            });
        }
    }

    public void withdraw(final HttpListener<WithdrawInfo> listener) {
        // The body is the user's mobile; MeManager$12 passes the returned WithdrawInfo to the
        // listener.
        service.withdraw(TransReq.buildMkRequest(UserManager.getInstance().user.getMobile()), new MeManager$12(this, listener));
    }

}
