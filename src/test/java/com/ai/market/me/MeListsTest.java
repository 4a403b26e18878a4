/*
 * Drives the me list screens under Robolectric against a replacement server started anew for each
 * test. It checks that rows render from the seed data, and that tapping a row opens the next
 * screen, shows a dialog, or changes server and client state together. Each test logs in the named
 * seed user through MeLoginTest's helpers and launches a screen with launch. It then waits on the
 * shared collections in MeManager, OpManager or UserManager until loading finishes, reads rows
 * through row and text, and checks started screens through opened. setUp's reset must come first,
 * since those managers are process-wide singletons that outlive one test.
 */
package com.ai.market.me;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ai.market.AppTestSupport;
import com.ai.market.R;
import com.ai.market.common.Extras;
import com.ai.market.common.model.LPCollection;
import com.ai.market.common.utils.DateUtil;
import com.ai.market.common.utils.JSONUtil;
import com.ai.market.market.controller.ProductActivity;
import com.ai.market.market.model.Product;
import com.ai.market.me.controller.LoginActivity;
import com.ai.market.me.controller.MeAwardActivity;
import com.ai.market.me.controller.MeFavoritesActivity;
import com.ai.market.me.controller.MeLoansActivity;
import com.ai.market.me.controller.MeRedDrawsActivity;
import com.ai.market.me.controller.MeVouchersActivity;
import com.ai.market.me.controller.MeWithDrawActivity;
import com.ai.market.me.model.Loan;
import com.ai.market.me.model.Voucher;
import com.ai.market.me.model.WithdrawInfo;
import com.ai.market.me.service.MeManager;
import com.ai.market.me.service.UserManager;
import com.ai.market.op.controller.LinkActivity;
import com.ai.market.op.service.OpManager;
import com.ai.market.share.controller.AIShareActivity;
import com.ai.stub.server.MarketRoutes;
import com.ai.stub.server.MeRoutes;
import com.ai.stub.server.ReplacementServer;
import com.ai.stub.server.SysRoutes;
import com.android.internal.view.menu.ContextMenuBuilder;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static com.ai.market.me.MeLoginTest.dialog;
import static com.ai.market.me.MeLoginTest.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The me lists and what their rows do: the score shop and its exchange, favourites, vouchers, red packets and
 * withdraw, and loans with the public calls applied/loaned/repaid/refused.
 */
@RunWith(RobolectricTestRunner.class)
public class MeListsTest {
    /**
     * The Robolectric application, used as the context of every launch intent and to reach the
     * clipboard service in the withdraw check.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private ReplacementServer server;

    /**
     * freshStart resets the clock, config and singletons before the server starts; the handle kept
     * here is what MeRoutes and MarketRoutes take to seed and read the stored scores and
     * favourites of user 1.
     */
    @Before
    public void setUp() {
        MeLoginTest.freshStart();
        server = ReplacementServer.startDefault();
    }

    /**
     * Every list screen gets its payload under Extras.EXTRA_DATA; the loans screen is given "-1",
     * matching me.loans(-1) in its test, and the others get null.
     */
    private <T extends Activity> T launch(Class<T> screen, String data) {
        return AppTestSupport.launch(new Intent(app, screen).putExtra(Extras.EXTRA_DATA, data));
    }

    /** The row of the list's own adapter at the index, as the list would show it (header views left out). */
    private static View row(PullToRefreshListView list, int index) {
        // A list with header views reports a HeaderViewListAdapter, so the cast unwraps it and the
        // inner adapter builds the row; index 0 is thus the first data item, unlike
        // performItemClick positions, which count the header (position 1 is item 0 in the
        // favourites test).
        ListView view = list.getRefreshableView();
        return ((HeaderViewListAdapter) view.getAdapter()).getWrappedAdapter().getView(index, null, view);
    }

    /**
     * Fails with a ClassCastException when the id is not a TextView, and with a
     * NullPointerException when the view does not hold it.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Takes the next started intent from AppTestSupport.nextStarted, with what describing the
     * expected start, fails unless it targets the given class, and returns it so callers can read
     * its extras.
     */
    private static Intent opened(Class<?> screen, String what) {
        Intent intent = AppTestSupport.nextStarted(what);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void scoreShopExchangeDeductsTheScore() {
        // Starts logged out: the shop's three goods still load, but tapping one opens
        // LoginActivity instead of exchanging.
        MeAwardActivity shop = launch(MeAwardActivity.class, null);
        AppTestSupport.waitFor("the goods", () -> OpManager.getInstance().goods.items.size() == 3);
        // The login prompt in the shop's header: visible while nobody is logged in, gone once the
        // login below lands.
        View login = shop.findViewById(R.id.getButton);
        assertEquals(View.VISIBLE, login.getVisibility());
        row(shop.refreshListView, 0).performClick();
        opened(LoginActivity.class, "the login");

        // The login happens outside the screen, yet the open shop picks it up: the score text
        // reaches the named user's 120 without a relaunch, which is what the wait checks.
        MeLoginTest.login(MeLoginTest.NAMED);
        TextView score = (TextView) shop.findViewById(R.id.scoreTextView);
        AppTestSupport.waitFor("the score", () -> "120".equals(score.getText().toString()));
        assertEquals(View.GONE, login.getVisibility());
        // Row 0 costs 50: the score falls from 120 to 70 on screen, on the server for user 1 and
        // in UserManager's cached user, all three asserted.
        row(shop.refreshListView, 0).performClick();
        AppTestSupport.waitFor("the exchange", () -> "70".equals(score.getText().toString()));
        assertEquals(70, MeRoutes.score(server, 1));
        assertEquals(70, UserManager.getInstance().user.getScore());
        // 300 is more than is left: the server's refusal is shown
        row(shop.refreshListView, 2).performClick();
        // The refusal comes as a dialog carrying the server's message, and the server score
        // staying at 70 proves nothing was deducted.
        MeLoginTest.dialog("积分不足");
        assertEquals(70, MeRoutes.score(server, 1));

        // The right title button opens the score rules: LinkActivity receives the config's
        // score_url as its url extra.
        shop.findViewById(R.id.rightButton).performClick();
        assertEquals(SysRoutes.config().get("score_url").getAsString(),
                opened(LinkActivity.class, "the rules").getStringExtra("url"));
        shop.inviteButton.performClick();
        opened(AIShareActivity.class, "the invite");
    }

    @Test
    public void favouritesPageByPageOpenAndUnfavourite() throws Exception {
        MeLoginTest.login(MeLoginTest.NAMED);
        // Seeds 52 favourites, two more than the first page: the first load stops at 50 with the
        // newest id, 52, first, so the pull-up must fetch the remaining ids 2 and 1.
        for (int id = 1; id <= 52; id++) {
            MarketRoutes.setFavourite(server, 1, id, true);
        }
        MeFavoritesActivity screen = launch(MeFavoritesActivity.class, null);
        LPCollection<Product> favourites = MeManager.getInstance().favorites;
        AppTestSupport.waitFor("the first page", () -> favourites.items.size() == 50);
        assertEquals(52, favourites.items.get(0).getId());
        screen.refreshListView.pullUp();
        // Waiting for isRefreshing to clear as well as the count makes sure the pull-up's
        // completion has reached the list, not only its data.
        AppTestSupport.waitFor("the next page", () -> favourites.items.size() == 52 && !screen.refreshListView.isRefreshing());
        assertEquals(1, favourites.items.get(51).getId());

        ListView list = screen.refreshListView.getRefreshableView();
        // Position 1 is shifted by the header, so the click lands on items[0] and the product
        // screen gets product 52.
        list.performItemClick(null, 1, 0);
        Product shown = (Product) opened(ProductActivity.class, "the product").getSerializableExtra(Extras.EXTRA_DATA);
        assertEquals(52, shown.getId());

        // the long-press menu of the second row (product 51): unfavourite
        ContextMenuBuilder menu = new ContextMenuBuilder(screen);
        // Position 2 is header-shifted too, pointing at items[1], product 51; menu item 1 is the
        // unfavourite entry the screen adds to the menu.
        screen.onCreateContextMenu(menu, list, new AdapterView.AdapterContextMenuInfo(null, 2, 1));
        assertEquals(string(R.string.me_fav_unfavorite), menu.findItem(1).getTitle().toString());
        // Choosing it goes through the server and the local list: 52 items become 51, product 50
        // moves up to index 1, the server's set for user 1 loses 51, and the adapter count minus
        // its header also reads 51.
        screen.onContextItemSelected(menu.findItem(1));
        AppTestSupport.waitFor("the unfavourite", () -> favourites.items.size() == 51);
        assertEquals(50, favourites.items.get(1).getId());
        assertFalse(MarketRoutes.favourites(server, 1).contains(51));
        assertEquals(51, list.getAdapter().getCount() - list.getHeaderViewsCount());
    }

    @Test
    public void voucherRowsShowKindAndStateAndActByThem() {
        MeLoginTest.login(MeLoginTest.NAMED);
        MeVouchersActivity screen = launch(MeVouchersActivity.class, null);
        LPCollection<Voucher> vouchers = MeManager.getInstance().vouchers;
        AppTestSupport.waitFor("the vouchers", () -> vouchers.items.size() == 4);
        // the seed's order: common (valid), product P0003, new-user (expired), common (used)
        PullToRefreshListView list = screen.refreshListView;
        View common = row(list, 0);
        assertEquals(string(R.string.voucher_common_title), text(common, R.id.typeTextView));
        assertEquals(View.VISIBLE, common.findViewById(R.id.commonDescTextView).getVisibility());
        // The valid common voucher shows the expire-to label plus its expiry as yyyy-MM-dd, so the
        // expected text is built from the loaded item, not fixed.
        String expiry = DateUtil.string4Format(vouchers.items.get(0).getExpire_time(), "yyyy-MM-dd");
        assertEquals(string(R.string.voucher_state_expire_to) + expiry, text(common, R.id.stateTextView));
        assertEquals(string(R.string.voucher_product_title), text(row(list, 1), R.id.typeTextView));
        assertEquals("信用钱包", text(row(list, 1), R.id.productTitleTextView));
        assertEquals(string(R.string.voucher_new_user_title), text(row(list, 2), R.id.typeTextView));
        assertEquals(string(R.string.voucher_state_expired), text(row(list, 2), R.id.stateTextView));
        assertEquals(string(R.string.voucher_state_used), text(row(list, 3), R.id.stateTextView));

        // A tap acts by state: used and expired rows only show a dialog naming their state, the
        // product voucher opens product 3, and the valid one shows a dialog with its expiry whose
        // positive button opens the rules at voucher_url.
        row(list, 3).performClick();
        dialog(string(R.string.voucher_state_used));
        row(list, 2).performClick();
        dialog(string(R.string.voucher_state_expired));
        row(list, 1).performClick();
        Product product = (Product) opened(ProductActivity.class, "the product").getSerializableExtra(Extras.EXTRA_DATA);
        assertEquals(3, product.getId());
        row(list, 0).performClick();
        dialog(expiry).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(SysRoutes.config().get("voucher_url").getAsString(),
                opened(LinkActivity.class, "the rules").getStringExtra("url"));
    }

    @Test
    public void redPacketsShowTotalsAndWithdrawGivesACodeToCopy() {
        MeLoginTest.login(MeLoginTest.NAMED);
        MeRedDrawsActivity screen = launch(MeRedDrawsActivity.class, null);
        AppTestSupport.waitFor("the red packets", () -> MeManager.getInstance().redDraws.items.size() == 3);
        // newest first: 6.66 and 12.88 not drawn, 5.00 drawn
        assertEquals("6.66", text(row(screen.refreshListView, 0), R.id.valueTextView));
        assertEquals(string(R.string.rb_state_undrawed), text(row(screen.refreshListView, 0), R.id.stateTextView));
        assertEquals(string(R.string.rb_state_drawed), text(row(screen.refreshListView, 2), R.id.stateTextView));
        TextView total = (TextView) screen.findViewById(R.id.totalTextView);
        TextView undrawn = (TextView) screen.findViewById(R.id.undrawedTextView);
        // The totals sum the three packets: 6.66 + 12.88 + 5.00 = 24.54 in all, and 6.66 + 12.88 =
        // 19.54 not yet drawn.
        assertEquals(string(R.string.rb_total) + "24.54元", total.getText().toString());
        assertEquals(string(R.string.rb_undrawed) + "19.54元", undrawn.getText().toString());

        // Withdraw opens MeWithDrawActivity with a WithdrawInfo whose code is six digits;
        // getDetail then refetches the user, and the undrawn total is expected to read 0.00
        // afterwards.
        screen.findViewById(R.id.withdrawTextView).performClick();
        Intent next = opened(MeWithDrawActivity.class, "the withdraw code");
        WithdrawInfo info = (WithdrawInfo) next.getSerializableExtra(Extras.EXTRA_DATA);
        assertTrue(info.code.matches("\\d{6}"));
        UserManager.getInstance().getDetail();
        AppTestSupport.waitFor("the totals", () -> (string(R.string.rb_undrawed) + "0.00元").equals(undrawn.getText().toString()));

        // The captured intent is launched as it is, so the withdraw screen shows the same code;
        // its button copies a fixed account text to the clipboard and toasts the connect tip.
        MeWithDrawActivity withdraw = AppTestSupport.launch(next);
        assertEquals(info.code, text(withdraw.getWindow().getDecorView(), R.id.codeTextView));
        withdraw.findViewById(R.id.withdrawTextView).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(ClipboardManager.class);
        assertEquals("ai_market_kf", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(ShadowToast.showedToast(string(R.string.connect_wx_tip)));
    }

    @Test
    public void loansListByStateAndFollowAppliedLoanedRepaidRefused() {
        MeLoginTest.login(MeLoginTest.NAMED);
        // "-1" gives the all-states list, the same collection me.loans(-1) returns; the seed holds
        // two loans for user 1, loaned first, then applied.
        MeLoansActivity screen = launch(MeLoansActivity.class, "-1");
        PullToRefreshListView list = (PullToRefreshListView) screen.findViewById(R.id.refreshListView);
        MeManager me = MeManager.getInstance();
        LPCollection<Loan> all = me.loans(-1);
        AppTestSupport.waitFor("the loans", () -> all.items.size() == 2);
        assertEquals(Arrays.asList(Loan.State_Loaned, Loan.State_Applied), states(all));

        Boolean[] applied = {null};
        // Applies for product 3 with 4000; the callback runs later, so it hands its result back
        // through the array, where null means not yet called.
        me.applied(JSONUtil.gson.fromJson("{\"id\":3}", Product.class), 4000, (ok, data, msg) -> applied[0] = ok);
        AppTestSupport.waitFor("the application", () -> applied[0] != null);
        assertTrue(applied[0]);
        // A pull-down refresh brings the new loan in at the head of the list, titled like product
        // 3.
        list.pullDown();
        AppTestSupport.waitFor("the refresh", () -> all.items.size() == 3 && !list.isRefreshing());
        assertEquals("信用钱包", all.items.get(0).getProduct_title());
        // The applied-state collection is a distinct object from the all-states one; firstLoans
        // loads it, giving two applied loans including the new one.
        LPCollection<Loan> waiting = me.loans(Loan.State_Applied);
        me.firstLoans(waiting);
        AppTestSupport.waitFor("the applied loans", () -> waiting.items.size() == 2);

        // the new loan's row offers loaned (or refused); then repaid
        row(list, 0).performClick();
        // The row opens an item dialog whose item 0 marks the applied loan loaned; it takes its
        // 4000 as the loan amount, and the applied collection drops to one.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        AppTestSupport.waitFor("the loaned loan", () -> all.items.get(0).getState() == Loan.State_Loaned);
        assertEquals(4000, all.items.get(0).getLoan_amount());
        assertEquals(1, waiting.items.size());
        row(list, 0).performClick();
        // On the now loaned row, item 0 of the dialog marks it repaid.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        AppTestSupport.waitFor("the repaid loan", () -> all.items.get(0).getState() == Loan.State_Repaid);

        Boolean[] refused = {null};
        // Refusing items[2], the seeded applied loan, with the current date leaves the applied
        // collection empty without reloading it.
        me.refused(all.items.get(2), new Date(), (ok, data, msg) -> refused[0] = ok);
        AppTestSupport.waitFor("the refusal", () -> all.items.get(2).getState() == Loan.State_Refused);
        assertEquals(0, waiting.items.size());

        list.pullDown();
        AppTestSupport.waitFor("the refresh", () -> !list.isRefreshing());
        // After a new pull-down the server's order reads repaid, loaned, refused, matching the
        // states set locally.
        assertEquals(Arrays.asList(Loan.State_Repaid, Loan.State_Loaned, Loan.State_Refused), states(all));
    }

    /**
     * Collects the states in list order, so a whole ordering can be checked with one assertEquals.
     */
    private static List<Integer> states(LPCollection<Loan> loans) {
        List<Integer> states = new ArrayList<>();
        for (Loan loan : loans.items) {
            states.add(loan.getState());
        }
        return states;
    }
}
