/*
 * Checks the product page against a ReplacementServer restarted for each test, opening
 * ProductActivity with the product detail fetched the way the app passes it. Views are driven by
 * clicks or by calling the page's ajax bridge, and each test checks both the screen and what the
 * server recorded: clicks, favourites, loans and mock reports. Most effects follow a server
 * answer, so every check is preceded by a waitFor on the state it reads. Tests that need a user
 * log in with MeLoginTest.login first, and the favourite test first shows a guest being sent to
 * login.
 */
package com.ai.market.market;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.ai.market.AppConfig;
import com.ai.market.AppProxy;
import com.ai.market.AppTestSupport;
import com.ai.market.R;
import com.ai.market.chats.controller.ChatRoomActivity;
import com.ai.market.chats.model.ChatRoom;
import com.ai.market.common.web.BaseJsBridge;
import com.ai.market.market.controller.ProductActivity;
import com.ai.market.market.controller.ProductApplyActivity;
import com.ai.market.market.controller.ProductRelatedActivity;
import com.ai.market.market.model.Product;
import com.ai.market.me.MeLoginTest;
import com.ai.market.me.controller.LoginActivity;
import com.ai.market.me.controller.MeRedDrawsActivity;
import com.ai.market.me.controller.MeServiceActivity;
import com.ai.market.me.model.RedDraw;
import com.ai.market.me.service.MeManager;
import com.ai.market.me.service.UserManager;
import com.ai.market.op.OpTestSupport;
import com.ai.market.op.controller.RedPackageActivity;
import com.ai.market.op.model.RedPackage;
import com.ai.market.share.controller.AIShareActivity;
import com.ai.stub.server.MarketRoutes;
import com.ai.stub.server.OpRoutes;
import com.ai.stub.server.ReplacementServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.nio.channels.CompletionHandler;
import java.util.List;

import static com.ai.market.me.MeLoginTest.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The product page (ProductActivity, the product's web page): the click it reports, favouring, applying through
 * ProductApplyActivity, chat and invite, what leaving it opens, and the requests its page hands to the ajax bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductPageTest {
    /**
     * Read to check what the page sent, through its seed and its per-user records, and altered in
     * place before a page asks for it.
     */
    private ReplacementServer server;

    @Before
    public void setUp() {
        MarketTestSupport.freshStart();
        server = ReplacementServer.startDefault();
    }

    /**
     * The product's full detail is fetched first, so the page gets the same Serializable data its
     * callers put in the intent.
     */
    private static ProductActivity page(int productId) {
        return MarketTestSupport.open(ProductActivity.class, MarketTestSupport.product(productId));
    }

    /** The page once its related products came. */
    private static ProductActivity pageWithRelated(int productId) {
        ProductActivity page = page(productId);
        // relatedProducts is private and is read by reflection. It becomes non-null once the
        // related request has answered, and the leaving test finishes a page only after that.
        AppTestSupport.waitFor("the related products", () -> ReflectionHelpers.getField(page, "relatedProducts") != null);
        return page;
    }

    /**
     * Only meaningful after a login, and used as the key of the server's per-user records.
     */
    private static int userId() {
        return UserManager.getInstance().user.getId();
    }

    @Test
    public void openingCountsAClickAndTheFavouriteTogglesWithItsCount() {
        Product product = MarketTestSupport.product(1);
        ProductActivity page = MarketTestSupport.open(ProductActivity.class, product);
        assertEquals(product.getProduct_url(), shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        // The click is recorded by the server asynchronously, so the count is polled until it
        // reaches 1.
        AppTestSupport.waitFor("the click", () -> MarketRoutes.clicks(1) == 1);
        // The seeded favourite count is 37, and the favourite starts unselected for a guest.
        assertEquals("37人收藏", page.countTextView.getText().toString());
        assertFalse(page.favImageView.isSelected());

        // a guest is sent to login
        page.favImageView.performClick();
        // As a guest the click only starts the login screen, and the favourite stays unset.
        OpTestSupport.started(LoginActivity.class);
        MeLoginTest.login(MeLoginTest.NAMED);

        // Once logged in, the same click favourites the product and the view turns selected after
        // the server answers. The count goes from 37 to 38, and the server's list for the user now
        // holds product 1.
        page.favImageView.performClick();
        AppTestSupport.waitFor("the favourite", () -> page.favImageView.isSelected());
        assertEquals("38人收藏", page.countTextView.getText().toString());
        assertTrue(MarketRoutes.favourites(server, userId()).contains(1));

        // A second click undoes it, so the count goes back from 38 to 37 and product 1 leaves the
        // server's list.
        page.favImageView.performClick();
        AppTestSupport.waitFor("the favourite undone", () -> !page.favImageView.isSelected());
        assertEquals("37人收藏", page.countTextView.getText().toString());
        assertFalse(MarketRoutes.favourites(server, userId()).contains(1));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void applyRecordsTheLoanAndSetsTheApplyKey() {
        MeLoginTest.login(MeLoginTest.NAMED);
        // only products of type 1 can be applied for
        assertEquals(View.GONE, page(3).applyLayout.getVisibility());

        // Product 1 is of type 1, so the apply bar is shown and its click starts
        // ProductApplyActivity with the product.
        ProductActivity page = page(1);
        assertEquals(View.VISIBLE, page.applyLayout.getVisibility());
        page.applyTextView.performClick();
        Intent intent = OpTestSupport.started(ProductApplyActivity.class);
        assertEquals(1, ((Product) MarketTestSupport.data(intent)).getId());

        // The apply screen is launched from the very intent the page built.
        ProductApplyActivity apply = AppTestSupport.launch(intent);
        ((EditText) apply.findViewById(R.id.amountEditText)).setText("5000");
        // With an amount of 5000 entered, submitting sends the application and the screen finishes
        // once it is accepted.
        apply.findViewById(R.id.submitButton).performClick();
        AppTestSupport.waitFor("the application", apply::isFinishing);
        assertTrue(AppProxy.getInstance().getAppConfig().isTipped(AppConfig.ApplyKey, false));
        // The loan lands as the first entry of the user's "me.loans" record on the server, with
        // product 1 and the amount 5000.
        JsonObject loan = ((List<JsonObject>) server.user(userId()).get("me.loans")).get(0);
        assertEquals(1, loan.get("product_id").getAsInt());
        assertEquals(5000, loan.get("apply_amount").getAsInt());
    }

    @Test
    public void chatOpensTheProductsRoomAndInviteTheShareScreen() {
        MeLoginTest.login(MeLoginTest.NAMED);
        ProductActivity page = page(2);

        // The chat click starts ChatRoomActivity with a room whose id is positive, so it is a room
        // the server answered with.
        page.chatImageView.performClick();
        ChatRoom room = (ChatRoom) MarketTestSupport.data(OpTestSupport.started(ChatRoomActivity.class));
        assertTrue(room.getId() > 0);
        // The room request shows a loading view, and waiting for it to close makes sure that
        // request is over before the invite click.
        MarketTestSupport.loadingClosed();

        // The title bar's right button is the invite, and it starts the share screen.
        page.findViewById(R.id.rightButton).performClick();
        OpTestSupport.started(AIShareActivity.class);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void leavingTipsOnceThenOpensTheRelatedOrEveryFifthTimeTheServicePage() {
        // product 56 in no topic: it has no related products
        JsonArray products = server.seed("market").getAsJsonArray("products");
        // The seed's last product is product 56. With its topics emptied it gets no related
        // products, and the change takes effect because the page requests the seed afterwards.
        products.get(products.size() - 1).getAsJsonObject().add("topics", new JsonArray());

        // the first time (master_type 1): the tip, and the page stays until it is read
        ProductActivity first = pageWithRelated(1);
        // On the first leave, finish is held back while the first-apply tip is shown, and only its
        // positive button finishes the page. No related screen is started that time.
        first.finish();
        assertFalse(first.isFinishing());
        OpTestSupport.click(MeLoginTest.dialog(string(R.string.tip_first_apply)).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(first.isFinishing());
        assertTrue(OpTestSupport.noneStarted(ProductRelatedActivity.class));

        // The second leave finishes at once and starts ProductRelatedActivity with the three
        // related products.
        ProductActivity second = pageWithRelated(1);
        second.finish();
        assertTrue(second.isFinishing());
        List<Product> related = (List<Product>) MarketTestSupport.data(OpTestSupport.started(ProductRelatedActivity.class));
        assertEquals(3, related.size());

        // no related products: the service page on every fifth such exit
        AppConfig config = AppProxy.getInstance().getAppConfig();
        // Starting from 4, the first exit from product 56 raises the count to 5 and starts
        // nothing. The next exit then starts the service page.
        config.setIntValueOfKey(AppConfig.AttendTimesKey, 4);
        pageWithRelated(56).finish();
        assertTrue(OpTestSupport.noneStarted(MeServiceActivity.class));
        assertEquals(5, config.intValueOfKey(AppConfig.AttendTimesKey, 0));
        pageWithRelated(56).finish();
        OpTestSupport.started(MeServiceActivity.class);
    }

    @Test
    public void pageAjaxIsReportedWithTheProductAndAWonRedPackageOpensTheCardAndIsKept() {
        MeLoginTest.login(MeLoginTest.NAMED);
        ProductActivity page = page(1);
        // The bridge the page registered under "ajax" is taken from the web view's shadow and
        // called as the page's script would call it.
        BaseJsBridge ajax = (BaseJsBridge) shadowOf((WebView) page.findViewById(R.id.webView)).getJavascriptInterface("ajax");
        Object[] answer = new Object[1];
        // Only the result is kept. A failure is ignored and leaves answer empty, so the waitFor
        // below would time out.
        CompletionHandler<Object, Object> handler = new CompletionHandler<Object, Object>() {
            @Override
            public void completed(Object result, Object attachment) {
                answer[0] = result;
            }

            @Override
            public void failed(Throwable exc, Object attachment) {
            }
        };
        // matching no rule: reported with the product's "title,id" and answered, but nothing opens
        ajax.onAjaxRequest("https://loan.example.com/news/list", handler);
        // The mock route answers with 1. The request is reported with extend set to the product's
        // title, a comma and its id, so product 1 gives its title followed by ",1".
        AppTestSupport.waitFor("the mock answer", () -> answer[0] != null);
        assertEquals(1, answer[0]);
        JsonObject report = OpRoutes.mocks().get(0);
        assertEquals(MarketTestSupport.product(1).getTitle() + ",1", report.get("extend").getAsString());
        assertEquals("https://loan.example.com/news/list", report.get("ajax").getAsString());

        // The submit URL matches a rule that wins a red package, opening RedPackageActivity with
        // the package titled 申请红包 and worth 5.00. No handler is passed because the answer isn't
        // checked.
        ajax.onAjaxRequest("https://loan.example.com/loan/submit?id=3", null);
        RedPackage red = (RedPackage) MarketTestSupport.data(OpTestSupport.started(RedPackageActivity.class));
        assertEquals("申请红包", red.title);
        assertEquals("5.00", red.value);
        // The won package opens exactly one screen, and the second request is reported too, which
        // makes two reports.
        assertTrue(OpTestSupport.noneStarted(RedPackageActivity.class));
        assertEquals(2, OpRoutes.mocks().size());

        // Opening the red draws screen loads MeManager's list. It holds 4 packets, with the won
        // one first at state 0.
        AppTestSupport.launch(new Intent(page, MeRedDrawsActivity.class));
        List<RedDraw> reds = MeManager.getInstance().redDraws.items;
        AppTestSupport.waitFor("the red packets", () -> reds.size() == 4);
        assertEquals("5.00", reds.get(0).value);
        assertEquals("申请红包", reds.get(0).title);
        assertEquals(0, reds.get(0).state);
    }
}
