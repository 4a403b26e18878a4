/*
 * Tests MarketFragment, the home tab of MainActivity, against the stub server's seed. A test may
 * first change SysRoutes' config or the seeds; `home` then loads the config, resets
 * ProductManager's grooms, opens a MainActivity and waits for recommended products. Every opened
 * screen goes into `mains`, and tearDown destroys each one so its timers stop. Rows come from the
 * HeaderViewListAdapter: the list's own loading header is position 0, header n is n + 1 and the
 * footer is the last position.
 */
package com.ai.market.market;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ai.market.AppTestSupport;
import com.ai.market.R;
import com.ai.market.cheats.controller.CheatsActivity;
import com.ai.market.common.model.LPCollection;
import com.ai.market.fast.controller.FastActivity;
import com.ai.market.market.controller.MarketFragment;
import com.ai.market.market.controller.ProductActivity;
import com.ai.market.market.controller.ProductsActivity;
import com.ai.market.market.controller.TopicWebActivity;
import com.ai.market.market.model.Product;
import com.ai.market.market.service.ProductManager;
import com.ai.market.market.view.adapter.MXProductAdapter;
import com.ai.market.market.view.adapter.ProductAdapter;
import com.ai.market.me.MeLoginTest;
import com.ai.market.me.controller.LoginActivity;
import com.ai.market.me.model.LoanApply;
import com.ai.market.me.service.UserManager;
import com.ai.market.op.controller.LinkActivity;
import com.ai.market.op.OpTestSupport;
import com.ai.market.op.model.Tip;
import com.ai.market.sys.controller.MainActivity;
import com.ai.market.sys.model.Topic;
import com.ai.market.sys.service.SysManager;
import com.ai.market.view.widget.TopicBarLayout;
import com.ai.stub.server.OpRoutes;
import com.ai.stub.server.ReplacementServer;
import com.ai.stub.server.SysRoutes;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import static com.ai.market.me.MeLoginTest.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The home tab (MarketFragment, the first tab of MainActivity for project 0): recommended products by view style,
 * pull to refresh, the banner, the topic bar, the tip ticker, the all-products footer and the style-2 apply header.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketHomeTest {
    /**
     * The collection the tab fills, read directly for the products received.
     */
    private final LPCollection<Product> grooms = ProductManager.getInstance().grooms;
    /**
     * Holds every screen home opened; one test opens two.
     */
    private final List<ActivityController<MainActivity>> mains = new ArrayList<>();

    @Before
    public void setUp() {
        MarketTestSupport.freshStart();
    }

    /** The screens close, as the system closes them: their timers must not outlive them into the next test. */
    @After
    public void tearDown() {
        for (ActivityController<MainActivity> main : mains) {
            main.pause().stop().destroy();
        }
    }

    /** MainActivity as SplashActivity opens it, with the config served now; its home tab once the products came. */
    private MarketFragment home() {
        // Loaded again so config changes made earlier in the test are served.
        OpTestSupport.loadConfig();
        // Reset so the wait below sees this screen's products, not an earlier load.
        grooms.reset();
        AppTestSupport.pauseFrames();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        mains.add(main);
        MarketFragment home = OpTestSupport.fragment(main.get(), MarketFragment.class);
        AppTestSupport.waitFor("the recommended products", () -> grooms.items.size() > 0);
        return home;
    }

    private static ListView list(MarketFragment home) {
        return home.refreshListView.getRefreshableView();
    }

    /** A header (0: the market header, 1: the tip label; the list's own loading row comes first) or the footer (-1). */
    private static View row(MarketFragment home, int index) {
        ListView list = list(home);
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        // For example index 1, the tip label, is position 2; -1 is count - 1, the footer.
        int position = index >= 0 ? index + 1 : adapter.getCount() - 1;
        return adapter.getView(position, null, list);
    }

    private static JsonObject topic(String title, int productId) {
        JsonObject topic = new JsonObject();
        // Empty code and link, so the product id picks the target when the topic is tapped.
        topic.addProperty("code", "");
        topic.addProperty("title", title);
        topic.addProperty("product_id", productId);
        topic.addProperty("link_url", "");
        return topic;
    }

    @Test
    public void productsComeForTheLoanApplyInTheAdapterOfTheViewStyle() {
        LoanApply apply = new LoanApply();
        apply.setAmount(30000);
        // Set before home so the products are asked for this amount.
        UserManager.getInstance().setLoanApply(apply);
        MarketFragment home = home();
        // of the recommended 1..8, only 3 and 7 lend 30000: they come first
        assertEquals(8, grooms.items.size());
        assertEquals(3, grooms.items.get(0).getId());
        assertEquals(7, grooms.items.get(1).getId());
        ListView list = list(home);
        assertSame(ProductAdapter.class, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getClass());
        // The list's own loading row plus the market header and the tip label.
        assertEquals(1 + 2, list.getHeaderViewsCount());
        assertEquals(1, list.getFooterViewsCount());
        // A guest sees the hot label above the products.
        assertEquals(string(R.string.hot_groom), ((TextView) row(home, 1).findViewById(R.id.tipTextView)).getText().toString());

        home.getView().findViewById(R.id.rightButton).performClick();
        OpTestSupport.started(CheatsActivity.class);

        // View style 1 gives a second screen the MX adapter with no dividers.
        SysRoutes.config().addProperty("view_style", 1);
        MarketFragment mx = home();
        assertTrue(((HeaderViewListAdapter) list(mx).getAdapter()).getWrappedAdapter() instanceof MXProductAdapter);
        assertEquals(0, list(mx).getDividerHeight());
    }

    @Test
    public void pullToRefreshReloadsAndTipsOnlyTheFirstTime() {
        MarketFragment home = home();
        // Drops the first recommended product from the running server's seed, so the refresh
        // returns 2..8.
        ReplacementServer.startDefault().seed("market").getAsJsonArray("groom").remove(0);

        home.refreshListView.pullDown();
        AppTestSupport.waitFor("the refresh", () -> !home.refreshListView.isRefreshing());
        assertEquals(7, grooms.items.size());
        assertEquals(2, grooms.items.get(0).getId());
        // Still one footer after the refresh.
        assertEquals(1, list(home).getFooterViewsCount());
        // the first time: the tip, whose button leads a guest to login
        OpTestSupport.click(MeLoginTest.dialog(string(R.string.tip_refresh)).getButton(DialogInterface.BUTTON_POSITIVE));
        OpTestSupport.started(LoginActivity.class);

        // Cleared so a dialog left from the first refresh can't pass the check below.
        ShadowAlertDialog.reset();
        home.refreshListView.pullDown();
        AppTestSupport.waitFor("the second refresh", () -> !home.refreshListView.isRefreshing());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void bannerTopicsAndFooterOpenTheirTargets() {
        JsonArray topics = SysRoutes.config().getAsJsonArray("topics");
        // Two topics added to the seeded four make the six children below.
        topics.add(topic("爆款", 2));
        topics.add(topic("下架", 999));
        MarketFragment home = home();
        View header = row(home, 0);

        // banner: the tap is counted by /op/click_ad and opens the ad's link
        ViewPager pager = (ViewPager) header.findViewById(R.id.BannerViewPager);
        assertEquals(4, pager.getAdapter().getCount());
        ((View) pager.getAdapter().instantiateItem(pager, 1)).performClick();
        Intent link = OpTestSupport.started(LinkActivity.class);
        assertEquals(SysManager.getInstance().config.getBanner_ads().get(0).getLink_url(), link.getStringExtra("url"));
        AppTestSupport.waitFor("the ad click", () -> OpRoutes.adClicks(2) == 1);

        // topic bar: a code opens its list, a link its page, a product id the product
        ViewGroup bar = (TopicBarLayout) header.findViewById(R.id.topicBarLayout);
        assertEquals(6, bar.getChildCount());
        bar.getChildAt(0).performClick();
        // A topic with a code opens the product list for it.
        assertEquals("10000", ((Topic) MarketTestSupport.data(OpTestSupport.started(ProductsActivity.class))).getCode());
        bar.getChildAt(3).performClick();
        assertEquals("新手攻略", ((Topic) MarketTestSupport.data(OpTestSupport.started(TopicWebActivity.class))).getTitle());
        bar.getChildAt(4).performClick();
        assertEquals(2, ((Product) MarketTestSupport.data(OpTestSupport.started(ProductActivity.class))).getId());
        // a product the server does not have: the loading view closes and nothing opens
        bar.getChildAt(5).performClick();
        MarketTestSupport.loadingClosed();
        assertTrue(OpTestSupport.noneStarted(ProductActivity.class));

        // The footer opens the list of all products.
        row(home, -1).performClick();
        Topic all = (Topic) MarketTestSupport.data(OpTestSupport.started(ProductsActivity.class));
        assertEquals("00000", all.getCode());
        assertEquals(string(R.string.all_products), all.getTitle());
    }

    @Test
    public void tipTickerRowOpensItsProduct() {
        MarketFragment home = home();
        View tipRow = row(home, 0).findViewById(R.id.tip1Layout);
        // The ticker tags the row with the tip it shows, once one is shown.
        AppTestSupport.waitFor("a tip on the ticker", () -> tipRow.getTag() != null);
        Tip tip = (Tip) tipRow.getTag();
        assertEquals(tip.getTip2_txt(), ((TextView) tipRow.findViewById(R.id.tip2TextView)).getText().toString());

        tipRow.performClick();
        Product product = (Product) MarketTestSupport.data(OpTestSupport.started(ProductActivity.class));
        assertEquals(tip.getProduct_id(), product.getId());
        MarketTestSupport.loadingClosed();

        // the screen closed: the ticker's watchdog timer ends with its view, and takes no more tasks
        Timer watchdog = ReflectionHelpers.getField(ReflectionHelpers.getField(home, "tipProxy"), "timer");
        mains.remove(0).pause().stop().destroy();
        // java.util.Timer throws IllegalStateException on a cancelled timer, which proves the
        // watchdog ended.
        assertThrows(IllegalStateException.class, () -> watchdog.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 1000L));
    }

    @Test
    public void styleTwoHeaderAppliesForTheSystemProductOrOnTheFastPage() {
        SysRoutes.config().addProperty("view_style", 2);
        MarketFragment home = home();
        View header = row(home, 0);
        // The amount is shown with thousands separators and two decimals.
        assertEquals("10,000.00", ((TextView) header.findViewById(R.id.amountTextView)).getText().toString());

        // a guest confirms, then logs in
        header.findViewById(R.id.applyButton).performClick();
        OpTestSupport.click(MeLoginTest.dialog(string(R.string.sys_apply_confirm)).getButton(DialogInterface.BUTTON_POSITIVE));
        OpTestSupport.started(LoginActivity.class);

        MeLoginTest.login(MeLoginTest.NAMED);
        // The label changes only once the tab sees the login, so the test waits for it.
        AppTestSupport.waitFor("the label for a named user",
                () -> string(R.string.ai_groom).equals(((TextView) row(home, 1).findViewById(R.id.tipTextView)).getText().toString()));
        header.findViewById(R.id.applyButton).performClick();
        // With a system product in the config, the button opens that product, id 1.
        assertEquals(1, ((Product) MarketTestSupport.data(OpTestSupport.started(ProductActivity.class))).getId());

        // no system product: the fast page
        SysRoutes.config().remove("product");
        // Loaded again so the button sees the config without a product.
        OpTestSupport.loadConfig();
        header.findViewById(R.id.applyButton).performClick();
        OpTestSupport.started(FastActivity.class);
    }
}
