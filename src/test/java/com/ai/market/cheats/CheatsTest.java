/*
 * Tests the cheats list screen against the stub server. setUp resets CheatsManager's shared
 * `cheats` collection, opens CheatsActivity and waits for the first page of 50. The tests then
 * pull the list or tap rows built through its adapter. They check the collection, the started
 * intents, the sent broadcasts and ChatRoutes' read counts.
 */
package com.ai.market.cheats;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ai.market.AppTestSupport;
import com.ai.market.R;
import com.ai.market.cheats.controller.CheatsActivity;
import com.ai.market.cheats.model.Cheat;
import com.ai.market.cheats.service.CheatsManager;
import com.ai.market.common.activity.WebActivity;
import com.ai.market.common.model.LPCollection;
import com.ai.market.op.OpTestSupport;
import com.ai.stub.server.ChatRoutes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The cheats list (seed: ids 1..55, every fifth a "chatsapp_check"): newest first, newer on pull down, older on pull
 * up, and opening an item, which reports it read.
 */
@RunWith(RobolectricTestRunner.class)
public class CheatsTest {
    /**
     * The collection the screen fills, read directly for paging results.
     */
    private final LPCollection<Cheat> cheats = CheatsManager.getInstance().cheats;
    private CheatsActivity screen;

    @Before
    public void setUp() {
        OpTestSupport.freshStart();
        // Reset before launch so the wait for 50 counts only this screen's first page.
        cheats.reset();
        // as the home tab's and the news tab's buttons open it
        screen = AppTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), CheatsActivity.class));
        AppTestSupport.waitFor("the first page", () -> cheats.items.size() == 50);
    }

    private View row(int index) {
        ListView list = screen.refreshListView.getRefreshableView();
        // Header count added because the pull-to-refresh list puts its own header rows first; a
        // null convertView builds a fresh row.
        return list.getAdapter().getView(list.getHeaderViewsCount() + index, null, list);
    }

    private void pull(boolean down) {
        if (down) {
            screen.refreshListView.pullDown();
        } else {
            screen.refreshListView.pullUp();
        }
        // Both directions are waited on the same way: until the list stops refreshing.
        AppTestSupport.waitFor("the page", () -> !screen.refreshListView.isRefreshing());
    }

    @Test
    public void pagesOlderBelowAndNewerOnTop() {
        assertEquals(55, cheats.items.get(0).getId());
        // Newest first: 55 down to 6 (55 - 49).
        assertEquals(6, cheats.items.get(49).getId());
        assertEquals("征信怎么查（第55期）", ((TextView) row(0).findViewById(R.id.titleTextView)).getText().toString());

        // The older page holds the last five, ids 5..1; a second pull up finds none and adds
        // nothing.
        pull(false);
        assertEquals(55, cheats.items.size());
        assertEquals(1, cheats.items.get(54).getId());
        pull(false);
        assertEquals(55, cheats.items.size());

        // addCheat returns the new item's id; a pull down puts the two on top, newest first.
        int a = ChatRoutes.addCheat("chatsapp_tip", "新帖一", "http://127.0.0.1:18080/web/cheat/a.html");
        int b = ChatRoutes.addCheat("chatsapp_tip", "新帖二", "http://127.0.0.1:18080/web/cheat/b.html");
        pull(true);
        assertEquals(57, cheats.items.size());
        assertEquals(b, cheats.items.get(0).getId());
        assertEquals(a, cheats.items.get(1).getId());
        assertEquals(55, cheats.items.get(2).getId());
        boolean badgeHidden = false;
        // Every broadcast sent is scanned; the pull down must have sent the hide-badge action
        // among them.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            badgeHidden |= "com.ai.market.hide.cheat.badge".equals(sent.getAction());
        }
        assertTrue(badgeHidden);
    }

    @Test
    public void openingAnItemReportsItReadAndOpensItsLinkOrPage() {
        // 55: a check, opened through its uri with the item's id and content
        row(0).performClick();
        Intent check = AppTestSupport.nextStarted("the check");
        assertEquals(Intent.ACTION_VIEW, check.getAction());
        assertEquals("http://127.0.0.1:18080/web/cheat/55.html", check.getDataString());
        assertEquals(55, check.getIntExtra("itemId", 0));
        assertEquals(cheats.items.get(0).getContent(), check.getStringExtra("content"));
        // Opening an item also reports it read; the server counts one reader.
        AppTestSupport.waitFor("the read report", () -> ChatRoutes.readers(55) == 1);

        // 54: a tip, shown in the web screen
        row(1).performClick();
        Intent tip = AppTestSupport.nextStarted("the tip");
        assertEquals(WebActivity.class.getName(), tip.getComponent().getClassName());
        assertEquals("如何提高通过率（第54期）", tip.getStringExtra("title"));
        assertEquals("http://127.0.0.1:18080/web/cheat/54.html", tip.getStringExtra("url"));
        AppTestSupport.waitFor("the read report", () -> ChatRoutes.readers(54) == 1);
    }
}
