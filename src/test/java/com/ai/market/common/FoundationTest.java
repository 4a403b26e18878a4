/*
 * Tests the shared layer without any screen. Requests built with TransReq.buildMkRequest go
 * through AppProxy's rest adapters to the stub server, and the Answer callback holds the reply
 * until waitFor sees it. It also covers AppConfig's tip flags in shared preferences, CacheProxy's
 * per-class cache files, and LPCollection's loading_state and listener during overlapping
 * promotion loads. setUp logs out any user and clears AppProxy's appConfig so each test gets a new
 * one.
 */
package com.ai.market.common;

import android.content.Context;

import com.ai.http.model.TransReq;
import com.ai.http.model.TransResp;
import com.ai.market.AppConfig;
import com.ai.market.AppProxy;
import com.ai.market.AppTestSupport;
import com.ai.market.TTYCApplication;
import com.ai.market.common.cache.CacheProxy;
import com.ai.market.common.model.LPCollection;
import com.ai.market.me.MeLoginTest;
import com.ai.market.me.model.User;
import com.ai.market.me.service.UserManager;
import com.ai.market.me.service.UserService;
import com.ai.market.op.model.Promotion;
import com.ai.market.op.service.OpManager;
import com.ai.market.sys.model.SysConfig;
import com.ai.market.sys.model.TippedProducts;
import com.ai.market.sys.service.SysService;
import com.ai.stub.server.MeRoutes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The layer under every screen: the request envelope through AppProxy's adapters, AppConfig's tip rules, the
 * CacheProxy store and LPCollection's load states.
 */
@RunWith(RobolectricTestRunner.class)
public class FoundationTest {

    @Before
    public void setUp() {
        // the home tab's ticker of an earlier test may still be running
        AppTestSupport.pauseFrames();
        AppTestSupport.server();
        if (UserManager.getInstance().loggedIn) {
            MeLoginTest.logout();
        }
        // A new process builds its AppConfig on its own context.
        ReflectionHelpers.setField(AppProxy.getInstance(), "appConfig", null);
    }

    /** Keeps the one answer of a call, failing on a transport error. */
    static class Answer<T> implements Callback<TransResp<T>> {
        /**
         * Null until the answer arrives; await polls for it.
         */
        TransResp<T> resp;

        @Override
        public void success(TransResp<T> resp, Response response) {
            this.resp = resp;
        }

        @Override
        public void failure(RetrofitError error) {
            // Fails with the transport error itself instead of letting await wait for an answer
            // that will not come.
            fail(error.toString());
        }

        TransResp<T> await() {
            AppTestSupport.waitFor("the answer", () -> resp != null);
            return resp;
        }
    }

    @Test
    public void requestsCarryTheirDataAndTheSignedInUserAndAnswersComeBack() {
        // as SysManager asks: the ids of the products already tipped leave that product out of the config
        Answer<SysConfig> config = new Answer<>();
        AppProxy.getInstance().getMarketApiRestAdapter().create(SysService.class)
                .getConfig(TransReq.buildMkRequest(Collections.singletonList(1)), config);
        // A resp_code of 0 marks success.
        assertEquals(0, config.await().getResp_code());
        assertEquals(0, config.resp.getData().getProject());
        assertNull(config.resp.getData().getProduct());

        UserService users = AppProxy.getInstance().getMarketApiRestAdapter().create(UserService.class);
        Answer<User> guest = new Answer<>();
        // With no data and no user, the server answers NOT_LOGGED_IN with a message.
        users.getDetail(TransReq.buildMkRequest(null), guest);
        assertEquals(MeRoutes.NOT_LOGGED_IN, guest.await().getResp_code());
        assertNotNull(guest.resp.getResp_msg());

        MeLoginTest.login(MeLoginTest.NAMED);
        Answer<User> signedIn = new Answer<>();
        // The same request after login carries the user, and the answer is that user's detail.
        users.getDetail(TransReq.buildMkRequest(null), signedIn);
        assertEquals(0, signedIn.await().getResp_code());
        assertEquals(UserManager.getInstance().user.getId(), signedIn.resp.getData().getId());
    }

    @Test
    public void tipsAreGivenOnce() {
        // Built anew, since setUp cleared the field.
        AppConfig config = AppProxy.getInstance().getAppConfig();
        // The one-argument form marks the key as it asks: false the first time, true after.
        assertFalse(config.isTipped(AppConfig.RefreshTipKey));
        assertTrue(config.isTipped(AppConfig.RefreshTipKey));

        // read-only form: asking does not tip
        assertFalse(config.isTipped(AppConfig.DeclareAcceptKey, false));
        assertFalse(config.isTipped(AppConfig.DeclareAcceptKey, false));
        // Only setTipped marks a key for the read-only form.
        config.setTipped(AppConfig.DeclareAcceptKey);
        assertTrue(config.isTipped(AppConfig.DeclareAcceptKey, false));
    }

    @Test
    public void todaysPicksCountAsTippedForFourHoursOfTheSameDay() {
        AppConfig config = AppProxy.getInstance().getAppConfig();
        assertFalse(config.isTippedTodayProduct());
        config.setTippedTodayProduct();
        assertTrue(config.isTippedTodayProduct());

        long now = new Date().getTime();
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        long hour = 3600000L;
        // Three hours back, clipped to midnight so it stays today: at 02:00, three hours back is
        // yesterday 23:00, so midnight is used and it still counts.
        tippedAt(Math.max(midnight.getTimeInMillis(), now - 3 * hour));
        assertTrue(config.isTippedTodayProduct());
        // One second past four hours no longer counts.
        tippedAt(now - 4 * hour - 1000L);
        assertFalse(config.isTippedTodayProduct());
        // Yesterday never counts, however close.
        tippedAt(midnight.getTimeInMillis() - 1000L);
        assertFalse(config.isTippedTodayProduct());
    }

    private static void tippedAt(long time) {
        // Writes the stored time straight into the config preferences; commit is synchronous, so
        // the next check reads it.
        TTYCApplication.context.getSharedPreferences("config_json.xml", Context.MODE_PRIVATE).edit()
                .putLong(AppConfig.TodayProductKay, time).commit();
    }

    @Test
    public void cacheKeepsOneObjectPerClass() throws IOException {
        // Removed first so both read forms see no object.
        CacheProxy.remove(TippedProducts.class);
        assertNull(CacheProxy.read(TippedProducts.class));
        // With true, a missing object comes back as a new empty one instead of null.
        assertTrue(CacheProxy.read(TippedProducts.class, true).products.isEmpty());

        TippedProducts tipped = new TippedProducts();
        tipped.products.addAll(Arrays.asList(3, 7));
        CacheProxy.write(tipped);
        assertEquals(Arrays.asList(3, 7), CacheProxy.read(TippedProducts.class).products);

        // a file that can't be read counts as none
        File file = new File(new File(TTYCApplication.context.getFilesDir(), "cache"), TippedProducts.class.getName());
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("not an object".getBytes());
        }
        assertNull(CacheProxy.read(TippedProducts.class));

        CacheProxy.write(tipped);
        // remove deletes an object that was written.
        CacheProxy.remove(TippedProducts.class);
        assertNull(CacheProxy.read(TippedProducts.class));
    }

    @Test
    public void listsLoadOneAtATimeButARefreshTakesOver() {
        LPCollection<Promotion> promotions = OpManager.getInstance().promotions;
        // Reset so the first load starts from no items.
        promotions.reset();
        final List<String> told = new ArrayList<>();
        // Records each callback in the order it arrives.
        promotions.listener = new LPCollection.Listener() {
            @Override
            public void onFirst(boolean result, Object object) {
                told.add("first " + result);
            }

            @Override
            public void onRefresh(boolean result, Object object) {
                told.add("refresh " + result);
            }

            @Override
            public void onMore(boolean result, Object object) {
                told.add("more " + result);
            }

            @Override
            public void onChanged(boolean result, Object object) {
                told.add("changed " + result);
            }
        };
        try {
            OpManager.getInstance().firstPromotions();
            // Still 0, the first load's state: the listener has not been called yet.
            assertEquals(0, promotions.loading_state);
            // a second load waits for none: it is not started
            OpManager.getInstance().morePromotions();
            assertEquals(0, promotions.loading_state);
            AppTestSupport.waitFor("the first page", () -> !told.isEmpty());
            assertEquals(Collections.singletonList("first true"), told);
            // Back to -1 once the first page is in, with three promotions.
            assertEquals(-1, promotions.loading_state);
            assertEquals(3, promotions.items.size());

            // a refresh replaces the load under way, whose answer is then dropped
            told.clear();
            OpManager.getInstance().morePromotions();
            // A more-load is under way (state 2); the refresh replaces it with state 1.
            assertEquals(2, promotions.loading_state);
            OpManager.getInstance().refreshPromotions();
            assertEquals(1, promotions.loading_state);
            AppTestSupport.waitFor("the refresh", () -> !told.isEmpty());
            // the local server answers within milliseconds: half a second lets the dropped answer in too
            long settled = System.currentTimeMillis() + 500L;
            AppTestSupport.waitFor("the dropped answer", () -> System.currentTimeMillis() > settled);
            assertEquals(Collections.singletonList("refresh true"), told);
            // Only the refresh was reported, and the items were not added twice.
            assertEquals(3, promotions.items.size());
        } finally {
            // Cleared and reset so later tests get no callbacks and no leftover items.
            promotions.listener = null;
            promotions.reset();
        }
    }
}
