/*
 * Drives ProductManager's calls directly against the server seeded by
 * MarketTestSupport.freshStart, with no screen in between. Each call goes through answer, which
 * hands the call a listener that stores what it was given and sets a flag, then waits on that
 * flag. id then checks that the call succeeded and reads the product id from the answer's data.
 */
package com.ai.market.market;

import com.ai.http.model.HttpListener;
import com.ai.market.AppTestSupport;
import com.ai.market.market.model.Product;
import com.ai.market.market.model.ProductTrack;
import com.ai.market.market.service.ProductManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * ProductManager's calls that no screen of this area makes: find by title, the details by id (also the 4.3 form) and
 * by code, and a product's tracks; each answers its listener also when the server refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductManagerTest {
    /**
     * A shared singleton, so its lists carry over between tests until freshStart resets them in
     * setUp.
     */
    private final ProductManager products = ProductManager.getInstance();

    /** What the listener was called with: {ok, data, msg}. */
    private static class Answer {
        boolean ok;
        Object data;
        String msg;
    }

    @Before
    public void setUp() {
        MarketTestSupport.freshStart();
    }

    /**
     * The call gets the listener and may answer later, so the result is read only after waitFor
     * has seen the done flag. The one-element array holds the flag because the lambda can only
     * capture effectively final locals.
     */
    private static Answer answer(Consumer<HttpListener> call) {
        Answer answer = new Answer();
        boolean[] done = {false};
        call.accept((ok, data, msg) -> {
            answer.ok = ok;
            answer.data = data;
            answer.msg = msg;
            done[0] = true;
        });
        AppTestSupport.waitFor("the answer", () -> done[0]);
        return answer;
    }

    /**
     * Fails with the server's message when ok is false, so a refused lookup shows why. The cast
     * relies on a successful detail or find call answering with a Product.
     */
    private static int id(Answer answer) {
        assertTrue(answer.msg, answer.ok);
        return ((Product) answer.data).getId();
    }

    @Test
    public void findProductMatchesTheTitleThenAPartAndAnswersAMiss() {
        // The full title finds product 2, and a part of a title finds product 6.
        assertEquals(2, id(answer(l -> products.findProduct("闪电借", l))));
        assertEquals(6, id(answer(l -> products.findProduct("借点", l))));

        Answer miss = answer(l -> products.findProduct("没有这个", l));
        assertFalse(miss.ok);
        assertEquals("没有找到产品", miss.msg);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void detailsByIdOrCodeAndTracksAnswerAlsoWhenRefused() {
        assertEquals(7, id(answer(l -> products.getDetail430(7, l))));
        assertEquals(2, id(answer(l -> products.getDetailCode("P0002", l))));

        // An unknown id is answered with ok false and the server's own message, not left without
        // an answer.
        Answer unknownId = answer(l -> products.getDetail(999, l));
        assertFalse(unknownId.ok);
        assertEquals("产品不存在", unknownId.msg);
        // The 4.3 form is checked only for answering with ok false.
        assertFalse(answer(l -> products.getDetail430(999, l)).ok);
        Answer unknownCode = answer(l -> products.getDetailCode("P9999", l));
        assertFalse(unknownCode.ok);
        // the code's failure is told by its callback's aspect
        assertEquals("产品不存在", ShadowToast.getTextOfLatestToast());

        // Product 1 has two tracks, and product 3 has none. For product 3 the data is an empty
        // list, since its size is read directly.
        Answer tracks = answer(l -> products.getTracks(MarketTestSupport.product(1), l));
        assertTrue(tracks.ok);
        List<ProductTrack> list = (List<ProductTrack>) tracks.data;
        assertEquals(2, list.size());
        assertEquals("额度提高到50000", list.get(1).content);
        assertEquals(0, ((List<ProductTrack>) answer(l -> products.getTracks(MarketTestSupport.product(3), l)).data).size());
    }
}
