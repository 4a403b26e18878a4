/*
 * Drives the promotions tab of the main screen against the local promotion route. The test grows
 * the served list to 60 entries and waits for the first load of 50 into OpManager's shared
 * collection. It then pulls up for the rest and pulls down to reload. A promotion broadcast shows
 * the tab badge, which paging leaves in place and the refresh clears. Last, it taps rows through
 * the list adapter: a row without details starts nothing, and a row with details opens a screen
 * showing that row's title and details.
 */
package com.ai.market.op;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.ai.market.AppTestSupport;
import com.ai.market.R;
import com.ai.market.common.model.LPCollection;
import com.ai.market.op.controller.PromotionDetailActivity;
import com.ai.market.op.controller.PromotionFragment;
import com.ai.market.op.model.Promotion;
import com.ai.market.op.service.OpManager;
import com.ai.market.sys.controller.MainActivity;
import com.ai.stub.server.OpRoutes;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The promotions tab of the main screen (the seed config has promotions): pages of /op/get_promotions, the badge a
 * refresh clears, and the detail screen of a row with details.
 */
@RunWith(RobolectricTestRunner.class)
public class PromotionTabTest {
    /**
     * Index of the promotions tab among the main screen's tabs, as OpTestSupport.badgeShown and
     * tab take it.
     */
    private static final int PROMOTION_TAB = 2;

    /**
     * The singleton manager's collection that the fragment pages into; the manager outlives a
     * test, so setUp must empty it.
     */
    private final LPCollection<Promotion> promotions = OpManager.getInstance().promotions;

    @Before
    public void setUp() {
        OpTestSupport.freshStart();
        // Reset after freshStart so the size checks below count only this test's loads.
        promotions.reset();
    }

    @Test
    public void tabPagesPromotionsClearsItsBadgeAndOpensDetails() {
        // 60 promotions: a full page and a part page
        List<JsonObject> served = OpRoutes.promotions();
        // The last served entry is the template for the added promotions, so the served list must
        // not be empty. deepCopy keeps each added id and title off the template and off the other
        // copies.
        JsonObject plain = served.get(served.size() - 1);
        // Ids run from size + 1 up to 60, so the list ends with exactly 60 entries and the last
        // title ends in 60, as the paging assertion expects.
        for (int i = served.size() + 1; i <= 60; i++) {
            JsonObject more = plain.deepCopy();
            more.addProperty("id", i);
            more.addProperty("title", "活动" + i);
            served.add(more);
        }
        MainActivity main = AppTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        PromotionFragment tab = OpTestSupport.fragment(main, PromotionFragment.class);
        // A page holds 50, so the first load takes 50 of the 60 and leaves 10 for the next page.
        AppTestSupport.waitFor("the first page", () -> promotions.items.size() == 50);

        // The action the main screen listens to for new promotions; it raises the badge on this
        // tab.
        main.sendBroadcast(new Intent("com.ai.market.remote.promotion"));
        assertTrue(OpTestSupport.badgeShown(main, PROMOTION_TAB));
        // Opening the tab does not clear the badge; the assertion after paging shows it still
        // shown.
        OpTestSupport.click(OpTestSupport.tab(main, PROMOTION_TAB));

        // pullUp asks for the next page; once refreshing ends, the 10 left are appended: 50 + 10 =
        // 60.
        tab.refreshListView.pullUp();
        AppTestSupport.waitFor("the second page", () -> !tab.refreshListView.isRefreshing());
        assertEquals(60, promotions.items.size());
        assertEquals("活动60", promotions.items.get(59).getTitle());
        assertTrue(OpTestSupport.badgeShown(main, PROMOTION_TAB));

        // pullDown reloads from the first page, replacing the 60 items with 50; this refresh is
        // what clears the badge.
        tab.refreshListView.pullDown();
        AppTestSupport.waitFor("the refresh", () -> !tab.refreshListView.isRefreshing());
        assertEquals(50, promotions.items.size());
        assertFalse(OpTestSupport.badgeShown(main, PROMOTION_TAB));

        ListView list = tab.refreshListView.getRefreshableView();
        // Adapter positions count the list's header views first, so data row k sits at header + k.
        int header = list.getHeaderViewsCount();
        OpTestSupport.click(list.getAdapter().getView(header + 2, null, list)); // no details
        assertTrue(OpTestSupport.noneStarted(PromotionDetailActivity.class));
        OpTestSupport.click(list.getAdapter().getView(header, null, list));
        // Robolectric only records started activities, so the recorded intent is launched by hand
        // to inspect the detail screen.
        PromotionDetailActivity detail = AppTestSupport.launch(OpTestSupport.started(PromotionDetailActivity.class));
        // The first served entry is the first row after the refresh, so its details and title are
        // what the screen must show.
        assertEquals(served.get(0).get("details").getAsString(),
                ((TextView) detail.findViewById(R.id.detailsTextView)).getText().toString());
        assertEquals(served.get(0).get("title").getAsString(),
                ((TextView) detail.findViewById(R.id.titleTextView)).getText().toString());
    }
}
