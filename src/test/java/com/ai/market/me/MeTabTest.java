/*
 * Hosts MeFragment in MoneyMineActivity and checks the me tab against a fresh replacement server.
 * It covers which header shows when logged out or in, which menu entries the config yields and in
 * what order, what screen and payload each entry or header view starts, and check-in's effect on
 * the server. Entries are addressed by their MeItem id, not their position: ids lists the
 * adapter's ids in order, item and tap find one by indexOf, and assertOpens compares the started
 * intent's class and EXTRA_DATA. setUp resets the singletons through MeLoginTest.freshStart before
 * the server starts.
 */
package com.ai.market.me;

import android.content.Intent;
import android.view.View;

import com.ai.market.AppTestSupport;
import com.ai.market.R;
import com.ai.market.common.Extras;
import com.ai.market.me.controller.LoginActivity;
import com.ai.market.me.controller.MeAboutActivity;
import com.ai.market.me.controller.MeAwardActivity;
import com.ai.market.me.controller.MeFavoritesActivity;
import com.ai.market.me.controller.MeFragment;
import com.ai.market.me.controller.MeLoansActivity;
import com.ai.market.me.controller.MeMoreInfoActivity;
import com.ai.market.me.controller.MeRedDrawsActivity;
import com.ai.market.me.controller.MeUserInfoActivity;
import com.ai.market.me.controller.MeVouchersActivity;
import com.ai.market.me.service.UserManager;
import com.ai.market.me.view.adapter.MeAdapter;
import com.ai.market.money.controller.MoneyBackupRestoreActivity;
import com.ai.market.money.controller.MoneyMineActivity;
import com.ai.market.share.controller.AIShareActivity;
import com.ai.market.sys.service.SysManager;
import com.ai.stub.server.MeRoutes;
import com.ai.stub.server.ReplacementServer;
import com.ai.stub.server.SysRoutes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.ai.market.me.MeLoginTest.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The me tab (MeFragment in the ledger's MoneyMineActivity, its only host): the logged-out and logged-in headers,
 * the menu buildItems makes from the config, each entry opening its screen, and check-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
    /**
     * Kept to read user 1's stored score in the check-in test.
     */
    private ReplacementServer server;

    @Before
    public void setUp() {
        MeLoginTest.freshStart();
        server = ReplacementServer.startDefault();
    }

    private MeFragment tab() {
        MoneyMineActivity host = AppTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), MoneyMineActivity.class));
        // The fragment is looked up in the host's contentFrame; each lookup also asserts the back
        // button shows in this host.
        MeFragment tab = (MeFragment) host.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        assertEquals(View.VISIBLE, tab.backButton.getVisibility());
        return tab;
    }

    private static List<Integer> ids(MeFragment tab) {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < tab.listView.getAdapter().getCount(); i++) {
            ids.add(((MeAdapter.MeItem) tab.listView.getAdapter().getItem(i)).id);
        }
        return ids;
    }

    private static MeAdapter.MeItem item(MeFragment tab, int id) {
        return (MeAdapter.MeItem) tab.listView.getAdapter().getItem(ids(tab).indexOf(id));
    }

    /** Taps the menu entry with the id and returns the screen it starts. */
    private static Intent tap(MeFragment tab, int id) {
        // Builds the entry's row through the adapter and clicks that view, so the row's own click
        // handling runs, not an item click on the list.
        tab.listView.getAdapter().getView(ids(tab).indexOf(id), null, tab.listView).performClick();
        return AppTestSupport.nextStarted("the screen of entry " + id);
    }

    private static Intent tap(View view) {
        view.performClick();
        return AppTestSupport.nextStarted("the screen of " + view);
    }

    /**
     * A null data expects the intent to carry no payload under EXTRA_DATA.
     */
    private static void assertOpens(Class<?> screen, Serializable data, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(data, intent.getSerializableExtra(Extras.EXTRA_DATA));
    }

    @Test
    public void loggedOutTabAsksForLoginAndReachesTheLedgerBackup() {
        MeFragment tab = tab();
        assertEquals(View.VISIBLE, tab.loggedOutLayout.getVisibility());
        assertEquals(View.INVISIBLE, tab.loggedInLayout.getVisibility());
        assertEquals(SysRoutes.config().get("register_tip").getAsString(), tab.tip1TextView.getText().toString());
        // project 0 with red packets, vouchers and (the ledger) backup/restore
        assertEquals(Arrays.asList(0, 7, 9, 8, 1, 2, 3, 4, 5), ids(tab));
        // Entry 2 needs a login, so logged out it opens LoginActivity, as the header does; entries
        // 5 and 8 open without one, and the backup intent is also launched to show its screen
        // starts.
        assertOpens(LoginActivity.class, null, tap(tab, 2));
        assertOpens(LoginActivity.class, null, tap(tab.loggedOutLayout));
        assertOpens(MeAboutActivity.class, null, tap(tab, 5));
        Intent backup = tap(tab, 8);
        assertOpens(MoneyBackupRestoreActivity.class, null, backup);
        assertNotNull(AppTestSupport.launch(backup));
    }

    @Test
    public void loggedInHeaderAndEntriesOpenTheirScreens() {
        MeLoginTest.login(MeLoginTest.NAMED);
        MeFragment tab = tab();
        assertEquals(View.VISIBLE, tab.loggedInLayout.getVisibility());
        // The header shows the seeded name, score 120 and level 2; entry 0 reads state 1 and entry
        // 3 state 0 before any check-in.
        assertEquals("小张", tab.nameTextView.getText().toString());
        assertEquals("120" + string(R.string.me_score_tip), tab.tipTextView.getText().toString());
        assertEquals("2" + string(R.string.me_level), tab.levelTextView.getText().toString());
        assertEquals(1, item(tab, 0).state);
        assertEquals(0, item(tab, 3).state);

        // The user info entry passes "false" and the loans entry "-1", the all-states list.
        assertOpens(MeUserInfoActivity.class, "false", tap(tab, 0));
        assertOpens(MeVouchersActivity.class, null, tap(tab, 7));
        assertOpens(MeRedDrawsActivity.class, null, tap(tab, 9));
        assertOpens(MeLoansActivity.class, "-1", tap(tab, 1));
        assertOpens(MeFavoritesActivity.class, null, tap(tab, 2));
        assertOpens(AIShareActivity.class, null, tap(tab, 4));
        assertOpens(MeAwardActivity.class, null, tap(tab.loggedInLayout));
        assertOpens(MeAwardActivity.class, null, tap(tab.scoreButton));
        assertOpens(MeMoreInfoActivity.class, null, tap(tab.headImageView));
    }

    @Test
    public void checkInIsRecordedByTheServerOnceADay() {
        MeLoginTest.login(MeLoginTest.NAMED);
        MeFragment tab = tab();
        // Check-in adds 5: the score goes from 120 to 125 on the server, entry 3's state turns
        // from 0 to 1, and the header shows 125.
        tab.listView.getAdapter().getView(ids(tab).indexOf(3), null, tab.listView).performClick();
        AppTestSupport.waitFor("the check-in", () -> UserManager.getInstance().checkedIn);
        assertEquals(125, MeRoutes.score(server, 1));
        assertEquals(1, item(tab, 3).state);
        assertEquals("125" + string(R.string.me_score_tip), tab.tipTextView.getText().toString());

        Boolean[] again = {null};
        // A second check-in the same day is refused: the callback gets false and the score stays
        // at 125.
        UserManager.getInstance().checkIn((ok, data, msg) -> again[0] = ok);
        AppTestSupport.waitFor("the second check-in", () -> again[0] != null);
        assertEquals(false, again[0]);
        assertEquals(125, MeRoutes.score(server, 1));
    }

    @Test
    public void otherProjectsListTheUserInfoEntryWithoutLevel() {
        // The server config is changed, then reloaded and awaited before the login and the tab are
        // built; project 3 without red packets or vouchers gives entries 6, 8, 3, 4, 5.
        SysRoutes.config().addProperty("project", 3);
        SysRoutes.config().addProperty("as_red", false);
        SysRoutes.config().addProperty("has_voucher", false);
        SysManager.getInstance().config = null;
        SysManager.getInstance().getConfig();
        AppTestSupport.waitFor("the config", () -> SysManager.getInstance().config != null);
        MeLoginTest.login(MeLoginTest.UNNAMED);
        MeFragment tab = tab();
        assertEquals(Arrays.asList(6, 8, 3, 4, 5), ids(tab));
        // This project shows no level, and entry 6 opens MeMoreInfoActivity with no payload.
        assertEquals("", tab.levelTextView.getText().toString());
        assertEquals(0, item(tab, 6).state);
        assertOpens(MeMoreInfoActivity.class, null, tap(tab, 6));
    }
}
