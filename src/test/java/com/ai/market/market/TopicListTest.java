/*
 * Loads a topic's product list into ProductManager's LPCollection through two screens. Pulling the
 * PullToRefreshListView up asks for the next page, and pulling it down starts again from page one.
 * The collection's size is checked after each pull has settled. Rows are tapped through the list's
 * adapter, and XMainActivity is built with a controller so that tearDown can take it down.
 */
package com.ai.market.market;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.ai.market.AppTestSupport;
import com.ai.market.R;
import com.ai.market.common.model.LPCollection;
import com.ai.market.find.controller.XHomeFragment;
import com.ai.market.find.controller.XMainActivity;
import com.ai.market.find.controller.XTopicFragment;
import com.ai.market.market.controller.ProductActivity;
import com.ai.market.market.controller.ProductsActivity;
import com.ai.market.market.model.Product;
import com.ai.market.market.service.ProductManager;
import com.ai.market.op.OpTestSupport;
import com.ai.market.sys.model.Topic;
import com.ai.stub.server.SysRoutes;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.ai.market.me.MeLoginTest.string;
import static org.junit.Assert.assertEquals;

/**
 * Product lists of a topic, 50 a page: ProductsActivity (from the home tab) and the topic tabs of the project-3 main
 * screen (XTopicFragment), next to its home tab (XHomeFragment).
 */
@RunWith(RobolectricTestRunner.class)
public class TopicListTest {
    /**
     * Set only by the project-3 test, and left null otherwise so tearDown skips it.
     */
    private ActivityController<XMainActivity> xMain;

    @Before
    public void setUp() {
        MarketTestSupport.freshStart();
    }

    @After
    public void tearDown() {
        if (xMain != null) {
            xMain.pause().stop().destroy();
        }
    }

    /** The row at a position of the list's adapter (after its headers). */
    private static void tapRow(PullToRefreshListView refreshListView, int index) {
        // Adapter positions include the header views, so the header count is added to the row
        // index. The row view the adapter builds is clicked as a real tap would be.
        ListView list = refreshListView.getRefreshableView();
        list.getAdapter().getView(list.getHeaderViewsCount() + index, null, list).performClick();
    }

    private static void pull(PullToRefreshListView refreshListView, boolean down) {
        if (down) {
            refreshListView.pullDown();
        } else {
            refreshListView.pullUp();
        }
        // Waits until the refresh ends, that is until the page request has answered.
        AppTestSupport.waitFor("the pull", () -> !refreshListView.isRefreshing());
    }

    @Test
    public void allProductsComeInPagesOfFiftyAndARowOpensItsProduct() {
        // as the home tab's footer opens it
        Topic topic = new Topic("00000", string(R.string.all_products));
        ProductsActivity screen = MarketTestSupport.open(ProductsActivity.class, topic);
        LPCollection<Product> products = ProductManager.getInstance().productsOfTopic(topic);
        assertEquals(string(R.string.all_products), ((TextView) screen.findViewById(R.id.titleTextView)).getText().toString());
        // The first page holds 50 of the 56 products.
        AppTestSupport.waitFor("the first page", () -> products.items.size() == 50);

        PullToRefreshListView refreshListView = (PullToRefreshListView) screen.findViewById(R.id.refreshListView);
        // 56 products: the last page holds 6, and a page after it adds none
        pull(refreshListView, false);
        // Pulling up adds the last page of 6, for 50 + 6 = 56, and the last item is product 56. A
        // further pull up adds nothing.
        assertEquals(56, products.items.size());
        assertEquals(56, products.items.get(55).getId());
        pull(refreshListView, false);
        assertEquals(56, products.items.size());
        // The adapter counts one row more than the 56 items.
        assertEquals(1 + 56, refreshListView.getRefreshableView().getAdapter().getCount());
        // Pulling down reloads from page one, so the list is back to 50 items.
        pull(refreshListView, true);
        assertEquals(50, products.items.size());

        // Index 3 is counted after the headers, so the tap opens items.get(3).
        tapRow(refreshListView, 3);
        assertEquals(products.items.get(3), MarketTestSupport.data(OpTestSupport.started(ProductActivity.class)));
    }

    @Test
    public void projectThreeTabsListTheirTopicsAndARowOpensItsProduct() {
        // The config route is told project 3 and the config is reloaded before the main screen is
        // built, so that screen takes the project-3 layout.
        SysRoutes.config().addProperty("project", 3);
        OpTestSupport.loadConfig();
        AppTestSupport.pauseFrames();
        xMain = Robolectric.buildActivity(XMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), XMainActivity.class)).setup();
        XHomeFragment home = OpTestSupport.fragment(xMain.get(), XHomeFragment.class);
        assertEquals(string(R.string.tab_tuijian), ((TextView) home.getView().findViewById(R.id.titleTextView)).getText().toString());
        // The home tab's recommended list fills with 8 products.
        AppTestSupport.waitFor("the recommended products", () -> ProductManager.getInstance().grooms.items.size() == 8);

        // the jietiao tab: topic 10000 holds 28 products, less than a page
        XTopicFragment jietiao = (XTopicFragment) xMain.get().getSupportFragmentManager().getFragments().get(1);
        // The collection is looked up by the topic code alone, the same one that freshStart reset
        // and that the tab fills.
        LPCollection<Product> products = ProductManager.getInstance().productsOfTopic(new Topic("10000", ""));
        AppTestSupport.waitFor("the topic's products", () -> products.items.size() == 28);
        PullToRefreshListView refreshListView = (PullToRefreshListView) jietiao.getView().findViewById(R.id.refreshListView);
        // 28 items are fewer than a page, so pulling up adds nothing and pulling down reloads the
        // same 28.
        pull(refreshListView, false);
        assertEquals(28, products.items.size());
        pull(refreshListView, true);
        assertEquals(28, products.items.size());
        assertEquals(1 + 28, refreshListView.getRefreshableView().getAdapter().getCount());

        // Index 27 is the last of the 28 rows.
        tapRow(refreshListView, 27);
        assertEquals(products.items.get(27), MarketTestSupport.data(OpTestSupport.started(ProductActivity.class)));
    }
}
