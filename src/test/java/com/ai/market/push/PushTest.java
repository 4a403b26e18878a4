/*
 * Runs the push SDK's services by hand. The app starts GtxPushService on launch; the test runs it,
 * picks out the intent the SDK then starts for GtxIntentService, and runs that as the system
 * would. The first hand-over has no payload and carries the client id, which the app registers
 * with the server as guest user 0. It registers again under the user's id after login, and back
 * under 0 after logout. Hand-overs with a payload carry a message: a JSON cheat notice badges the
 * home tab, and plain text opens a dialog showing that text.
 */
package com.ai.market.push;

import android.app.Application;
import android.content.Intent;

import com.ai.market.AppTestSupport;
import com.ai.market.me.MeLoginTest;
import com.ai.market.me.service.UserManager;
import com.ai.market.op.OpTestSupport;
import com.ai.market.push.service.GtxIntentService;
import com.ai.market.push.service.GtxPushService;
import com.ai.market.sys.controller.MainActivity;
import com.ai.stub.server.OpRoutes;
import com.igexin.sdk.GTServiceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.function.Predicate;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Push through the Getui stand-in, started by TTYCApplication: the client id registers with /push/register, again
 * on login and logout; a delivered message becomes the broadcast the main screen listens to.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * Tab indexes on the main screen, as OpTestSupport.tab and badgeShown take them.
     */
    private static final int HOME_TAB = 0;
    private static final int CHATS_TAB = 1;

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        OpTestSupport.freshStart();
    }

    /** The next service of that class the app starts, as the system would hand it its intent. */
    private Intent startedService(Class<?> cls, Predicate<Intent> which) {
        // A one-element array lets the polled lambda store the match, since a lambda can only
        // capture effectively final locals.
        Intent[] found = new Intent[1];
        AppTestSupport.waitFor(cls.getSimpleName(), () -> {
            Intent intent;
            // Drains the queue of started services on every poll; intents of another class or
            // failing the predicate are dropped, so later calls never see them.
            while ((intent = shadowOf(app).getNextStartedService()) != null) {
                if (cls.getName().equals(intent.getComponent().getClassName()) && which.test(intent)) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /**
     * Runs the push service with the intent; the SDK hands what it has (with the device's client id) to the app's
     * GtxIntentService, which is run with it.
     */
    private Intent runPushService(Intent intent, Predicate<Intent> handed) {
        // create then startCommand with flags 0 and start id 1, as the system does on a first
        // start.
        Robolectric.buildService(GtxPushService.class, intent).create().startCommand(0, 1);
        Intent toApp = startedService(GtxIntentService.class, handed);
        // The handed intent is run through GtxIntentService, where the app reacts to the id or
        // message.
        Robolectric.buildService(GtxIntentService.class, toApp).create().startCommand(0, 1);
        return toApp;
    }

    @Test
    public void clientIdRegistersAndAgainOnLoginAndLogout() {
        // The first start of the push service is the app's own, from launch, so any intent
        // matches.
        Intent start = startedService(GtxPushService.class, intent -> true);
        // The hand-over without a payload is the one carrying the device's client id.
        String clientId = runPushService(start, intent -> !intent.hasExtra(GTServiceManager.EXTRA_PAYLOAD)).getStringExtra("clientid");
        // Integer.valueOf(0).equals stays false while pushUser has nothing yet, so the wait lasts
        // until registration lands.
        AppTestSupport.waitFor("the guest's registration", () -> Integer.valueOf(0).equals(OpRoutes.pushUser(clientId)));

        MeLoginTest.login(MeLoginTest.NAMED);
        int userId = UserManager.getInstance().user.getId();
        AppTestSupport.waitFor("the user's registration", () -> Integer.valueOf(userId).equals(OpRoutes.pushUser(clientId)));
        // After logout the same client id must be registered as guest again.
        MeLoginTest.logout();
        AppTestSupport.waitFor("the registration after logout", () -> Integer.valueOf(0).equals(OpRoutes.pushUser(clientId)));
    }

    @Test
    public void deliveredMessagesRaiseTheBroadcasts() {
        MainActivity main = AppTestSupport.launch(new Intent(app, MainActivity.class));
        // Moving to the chats tab leaves the home tab unselected, and its badge must start off.
        OpTestSupport.click(OpTestSupport.tab(main, CHATS_TAB));
        assertFalse(OpTestSupport.badgeShown(main, HOME_TAB));

        // A JSON payload of type cheat becomes the broadcast that badges the home tab; the badge
        // is awaited because it arrives asynchronously.
        deliver("{\"type\":\"cheat\",\"txt\":\"新攻略\"}");
        AppTestSupport.waitFor("the cheats badge", () -> OpTestSupport.badgeShown(main, HOME_TAB));

        // A payload that is not JSON is shown as a dialog holding the text itself, checked without
        // waiting.
        deliver("今晚八点新品上线");
        assertTrue(OpTestSupport.dialog("今晚八点新品上线").isShowing());
    }

    private void deliver(String payload) {
        // The payload travels as UTF-8 bytes under the SDK's payload extra; its presence is how
        // the hand-over is told apart from the client id one.
        Intent message = new Intent(app, GtxPushService.class)
                .putExtra(GTServiceManager.EXTRA_PAYLOAD, payload.getBytes(StandardCharsets.UTF_8));
        runPushService(message, intent -> intent.hasExtra(GTServiceManager.EXTRA_PAYLOAD));
    }
}
