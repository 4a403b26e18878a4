/*
 * Builds each screen's input the way the app does: ProductManager's list calls answered by the
 * seeded server through products, and topics and the fast URL from SysManager's config. The screen
 * is then opened with that data, and the tests check its views and the intent its taps start.
 * FastActivity is launched with no data, first as a guest and then after a login, because its URL
 * and its login tip depend on the user.
 */
package com.ai.market.market;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ai.http.model.HttpListener;
import com.ai.market.AppTestSupport;
import com.ai.market.R;
import com.ai.market.fast.controller.FastActivity;
import com.ai.market.market.controller.ProductActivity;
import com.ai.market.market.controller.ProductRelatedActivity;
import com.ai.market.market.controller.ProductTodayActivity;
import com.ai.market.market.controller.TopicWebActivity;
import com.ai.market.market.model.Product;
import com.ai.market.market.service.ProductManager;
import com.ai.market.me.MeLoginTest;
import com.ai.market.me.controller.LoginActivity;
import com.ai.market.op.OpTestSupport;
import com.ai.market.sys.model.Topic;
import com.ai.market.sys.service.SysManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The smaller product screens: today's picks, the related products dialog, a topic's web page and the fast-loan page.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductScreensTest {

    /**
     * Leaves nobody logged in, so the first FastActivity is a guest's.
     */
    @Before
    public void setUp() {
        MarketTestSupport.freshStart();
    }

    /** A list call of ProductManager, answered. */
    @SuppressWarnings("unchecked")
    private static ArrayList<Product> products(Consumer<HttpListener> call) {
        ArrayList<Product> found = new ArrayList<>();
        boolean[] done = {false};
        call.accept((ok, data, msg) -> {
            found.addAll((List<Product>) data);
            done[0] = true;
        });
        AppTestSupport.waitFor("the products", () -> done[0]);
        return found;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * The URL handed to the WebView, read from its shadow; no page is actually loaded.
     */
    private static String loadedUrl(Activity page) {
        return shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    @Test
    public void todaysPicksSkipToTheLastAndOpenTheProductShown() {
        // Three picks come back, and the screen shows the first one with its rate followed by "%".
        ArrayList<Product> today = products(listener -> ProductManager.getInstance().getTodayProducts(listener));
        assertEquals(3, today.size());
        ProductTodayActivity screen = MarketTestSupport.open(ProductTodayActivity.class, today);
        View product = screen.findViewById(R.id.todayLayout);
        View skip = screen.findViewById(R.id.skipTextView);
        assertEquals(today.get(0).getTitle(), text(product, R.id.titleTextView));
        assertEquals(today.get(0).getRate() + "%", text(product, R.id.rateTextView));

        // a pick that is not the last opens its product and stays
        product.performClick();
        // Tapping a pick that is not the last opens its product and leaves the screen open.
        assertEquals(today.get(0), MarketTestSupport.data(OpTestSupport.started(ProductActivity.class)));
        assertFalse(screen.isFinishing());

        // Two skips move from pick 0 to pick 2, the last one, and the skip button is then hidden.
        // Tapping the last pick opens its product and finishes the screen.
        skip.performClick();
        skip.performClick();
        assertEquals(today.get(2).getTitle(), text(product, R.id.titleTextView));
        assertEquals(View.GONE, skip.getVisibility());
        product.performClick();
        assertEquals(today.get(2), MarketTestSupport.data(OpTestSupport.started(ProductActivity.class)));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void relatedDialogShowsUpToThreeTilesThatOpenTheirProducts() {
        // Product 1 has three related products.
        ArrayList<Product> related = products(listener -> ProductManager.getInstance().getRelatedProducts(MarketTestSupport.product(1), listener));
        assertEquals(3, related.size());
        ProductRelatedActivity dialog = MarketTestSupport.open(ProductRelatedActivity.class, related);
        View right = dialog.findViewById(R.id.rightLayout);
        // The right tile shows the second product, at index 1, and tapping it opens that product.
        assertEquals(related.get(1).getTitle(), text(right, R.id.titleTextView));
        // With three products the bottom tile is shown, and the dialog's text contains the related
        // tip.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.bottomLayout).getVisibility());
        assertTrue(text(dialog.getWindow().getDecorView(), R.id.relatedTextView).contains(MeLoginTest.string(R.string.related_tip)));
        right.performClick();
        assertEquals(related.get(1), MarketTestSupport.data(OpTestSupport.started(ProductActivity.class)));

        // subList is copied into an ArrayList because ArrayList's sublist view is not
        // Serializable. With two products the bottom tile and the second divider are hidden.
        ProductRelatedActivity two = MarketTestSupport.open(ProductRelatedActivity.class, new ArrayList<>(related.subList(0, 2)));
        assertEquals(View.GONE, two.findViewById(R.id.bottomLayout).getVisibility());
        assertEquals(View.GONE, two.findViewById(R.id.dividerLine2).getVisibility());
        two.findViewById(R.id.closeButton).performClick();
        assertTrue(two.isFinishing());
    }

    @Test
    public void topicPageLoadsItsLinkAndTheFastPageCarriesTheMobileBridgesJsiAndTipsGuestsToLogin() {
        // The config's fourth topic is used, and its page loads the topic's link and shows the
        // topic's title.
        Topic guide = SysManager.getInstance().config.getTopics().get(3);
        TopicWebActivity page = MarketTestSupport.open(TopicWebActivity.class, guide);
        assertEquals(guide.getLink_url(), loadedUrl(page));
        assertEquals(guide.getTitle(), text(page.getWindow().getDecorView(), R.id.titleTextView));

        // The fast URL's {mobile} placeholder is filled with an empty string for a guest and with
        // the logged-in number for a user.
        String fastUrl = SysManager.getInstance().config.getFast_url();
        FastActivity guest = AppTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), FastActivity.class));
        assertEquals(fastUrl.replace("{mobile}", ""), loadedUrl(guest));
        WebView webView = (WebView) guest.findViewById(R.id.webView);
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        // The activity itself is registered as "jsi", with JavaScript enabled.
        assertSame(guest, shadowOf(webView).getJavascriptInterface("jsi"));
        // Only a guest sees the second tip, and tapping it starts the login screen; after a login
        // it is hidden.
        assertEquals(View.VISIBLE, guest.tip2Layout.getVisibility());
        guest.tip2Layout.performClick();
        OpTestSupport.started(LoginActivity.class);

        MeLoginTest.login(MeLoginTest.NAMED);
        FastActivity user = AppTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), FastActivity.class));
        assertEquals(fastUrl.replace("{mobile}", MeLoginTest.NAMED), loadedUrl(user));
        assertEquals(View.GONE, user.tip2Layout.getVisibility());
    }
}
