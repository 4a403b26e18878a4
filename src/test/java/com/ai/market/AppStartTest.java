package com.ai.market;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ai.market.common.Extras;
import com.ai.market.find.controller.XMainActivity;
import com.ai.market.market.controller.ProductTodayActivity;
import com.ai.market.me.MeLoginTest;
import com.ai.market.me.service.UserManager;
import com.ai.market.money.controller.MoneyMainActivity;
import com.ai.market.mr.service.MrManager;
import com.ai.market.sys.controller.DeclareActivity;
import com.ai.market.sys.controller.MainActivity;
import com.ai.market.sys.controller.SplashActivity;
import com.ai.market.sys.service.SysManager;
import com.ai.stub.server.Handler;
import com.ai.stub.server.ReplacementServer;
import com.ai.stub.server.StubError;
import com.ai.stub.server.SysRoutes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start as a user makes it: TTYCApplication, then the launcher SplashActivity, which asks the replacement
 * server for its configuration and opens the main screen that the configuration names; then what the main screens
 * do on their own: tabs, today's picks, the declaration and the version check.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() {
        AppTestSupport.server();
        // The managers are process-wide singletons; a new process starts with no configuration.
        SysManager.getInstance().config = null;
        MrManager.getInstance().configure = null;
        UserManager.getInstance().enterMain = false;
        if (UserManager.getInstance().loggedIn) {
            MeLoginTest.logout();
        }
        // ... and builds its AppConfig on its own context (the one kept from an earlier test holds that test's tips).
        ReflectionHelpers.setField(AppProxy.getInstance(), "appConfig", null);
        // The home tab's ticker (of this test, or of an earlier one whose screens are never destroyed) animates without end.
        AppTestSupport.pauseFrames();
    }

    private Intent startFromSplash() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        return AppTestSupport.nextStarted("the main screen");
    }

    /** The activities started from now until the app's clock has moved on by the given time. */
    private static List<String> startedWithin(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
        List<String> started = new ArrayList<>();
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            started.add(intent.getComponent().getClassName());
        }
        return started;
    }

    private static boolean shown(Fragment page) {
        return !page.isHidden() && page.getView().getVisibility() == View.VISIBLE;
    }

    @Test
    public void splashOpensTheMarketMainScreen() {
        Intent main = startFromSplash();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity screen = AppTestSupport.launch(main);
        // home, chats, promotions (the seed config has them), me
        assertEquals(4, ((ViewGroup) screen.findViewById(R.id.tabBarLayout)).getChildCount());
    }

    @Test
    public void splashOpensTheProjectThreeMainScreenWhoseTabsSwitchPages() {
        SysRoutes.config().addProperty("project", 3);
        Intent main = startFromSplash();
        assertEquals(XMainActivity.class.getName(), main.getComponent().getClassName());
        XMainActivity screen = AppTestSupport.launch(main);
        assertTrue(UserManager.getInstance().enterMain);

        ViewGroup tabs = (ViewGroup) screen.findViewById(R.id.tabBarLayout);
        List<Fragment> pages = screen.getSupportFragmentManager().getFragments();
        assertEquals(4, tabs.getChildCount());
        assertEquals(4, pages.size());
        assertTrue(shown(pages.get(0)));
        assertFalse(shown(pages.get(2)));

        tabs.getChildAt(2).performClick();
        AppTestSupport.waitFor("the fenqi page", () -> shown(pages.get(2)));
        assertFalse(shown(pages.get(0)));
        assertFalse(shown(pages.get(1)));
        assertEquals(screen.getString(R.string.tab_fenqi),
                ((TextView) pages.get(2).getView().findViewById(R.id.titleTextView)).getText().toString());
    }

    @Test
    public void splashOpensTheLedgerWithoutStartFuli() {
        SysRoutes.configure().addProperty("start_fuli", false);
        Intent main = startFromSplash();
        assertEquals(MoneyMainActivity.class.getName(), main.getComponent().getClassName());
        assertNotNull(AppTestSupport.launch(main));
    }

    @Test
    public void mainScreenOpensTodaysPicksAndTheDeclarationUntilAccepted() {
        SysRoutes.config().addProperty("project", 3);
        Intent main = startFromSplash();
        AppTestSupport.launch(main);

        Intent today = AppTestSupport.nextStarted("today's picks");
        assertEquals(ProductTodayActivity.class.getName(), today.getComponent().getClassName());
        assertEquals(3, ((List<?>) today.getSerializableExtra(Extras.EXTRA_DATA)).size());
        // shown a minute after the screen came up, while not accepted
        assertEquals(DeclareActivity.class.getName(), startedWithin(Duration.ofSeconds(61)).get(0));

        DeclareActivity declare = AppTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), DeclareActivity.class));
        assertEquals(declare.getString(R.string.declare_content_project3),
                ((TextView) declare.findViewById(R.id.contentTextView)).getText().toString());
        declare.findViewById(R.id.acceptTextView).performClick();
        assertTrue(declare.isFinishing());
        assertTrue(AppProxy.getInstance().getAppConfig().isTipped(AppConfig.DeclareAcceptKey, false));

        // the main screen again, within the today-product window and accepted: neither comes back
        AppTestSupport.launch(main);
        assertEquals(new ArrayList<String>(), startedWithin(Duration.ofSeconds(61)));
    }

    @Test
    public void splashAsksAgainThreeSecondsAfterARefusedConfigThenOpensTheMainScreen() throws InterruptedException {
        ReplacementServer server = AppTestSupport.server();
        Map<String, Handler> routes = ReflectionHelpers.getField(server, "routes");
        Handler config = routes.get("/sys/get_config");
        Handler configure = routes.get("/sys/get_configure");
        int[] asked = {0, 0};
        server.route("/sys/get_config", call -> {
            asked[0]++;
            throw new StubError(1, "busy");
        });
        server.route("/sys/get_configure", call -> {
            asked[1]++;
            throw new StubError(1, "busy");
        });
        try {
            Robolectric.buildActivity(SplashActivity.class).setup();
            AppTestSupport.waitFor("the first requests", () -> asked[0] == 1 && asked[1] == 1);
            // the refusals arrive while the app's clock stands still: nothing is asked again yet
            for (int i = 0; i < 25; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20L);
            }
            assertEquals(1, asked[0]);
            assertEquals(1, asked[1]);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            AppTestSupport.waitFor("the second requests", () -> asked[0] == 2 && asked[1] == 2);
        } finally {
            server.route("/sys/get_config", config);
            server.route("/sys/get_configure", configure);
        }
        assertEquals(MainActivity.class.getName(), AppTestSupport.nextStarted("the main screen").getComponent().getClassName());
    }

    @Test
    public void mainScreenOffersTheUpdateAboveItsVersion() {
        // a newer current_version (49) that the build (48) still meets as its min_version: offered, may be put off
        SysRoutes.version().addProperty("current_version", 49);
        AppTestSupport.launch(startFromSplash());
        AppTestSupport.waitFor("the update offer", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog optional = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(optional).isCancelable());
        optional.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        ShadowAlertDialog.reset();
        SysRoutes.version().addProperty("min_version", 49);
        SysManager.getInstance().checkVersion();
        AppTestSupport.waitFor("the update offer", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("修复已知问题", shadowOf(offer).getMessage().toString());
        // min_version is above the build's version (48): the update can't be put off
        assertFalse(shadowOf(offer).isCancelable());

        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        DownloadManager downloads = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        AppTestSupport.waitFor("the download", () -> shadowOf(downloads).getRequestCount() == 1);
        assertEquals(SysRoutes.version().get("update_url").getAsString(),
                shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
    }
}
