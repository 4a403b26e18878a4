/*
 * Drives the logged-in user's screens under Robolectric against a ReplacementServer that is
 * started again before each test, once MeLoginTest.freshStart has reset the login state. Each test
 * first logs in through MeLoginTest. It then either calls UserManager directly or opens a screen
 * with launch and clicks its buttons, and checks what UserManager, MeManager, the server's routes
 * and the next started intent hold afterwards. Asynchronous results are awaited with
 * AppTestSupport.waitFor or by idling the main looper for a fixed time. The grade test follows a
 * chain: the grade tip dialog starts the phone auth screen, grant answers that screen's permission
 * requests, tip reads its rows back, and its save button starts the grade screen.
 */
package com.ai.market.me;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ai.market.AppTestSupport;
import com.ai.market.R;
import com.ai.market.common.Extras;
import com.ai.market.common.aide.AuthAide;
import com.ai.market.me.controller.MeAboutActivity;
import com.ai.market.me.controller.MeFragment;
import com.ai.market.me.controller.MeGradeActivity;
import com.ai.market.me.controller.MeMoreInfoActivity;
import com.ai.market.me.controller.MePhoneAuthActivity;
import com.ai.market.me.controller.MeUserInfoActivity;
import com.ai.market.me.model.GradeLevel;
import com.ai.market.me.service.MeManager;
import com.ai.market.me.service.UserManager;
import com.ai.market.money.controller.MoneyMineActivity;
import com.ai.stub.server.MeRoutes;
import com.ai.stub.server.ReplacementServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import static com.ai.market.me.MeLoginTest.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The user's own record: detail refresh in both forms, the user form (update), the more-info form (updateInfo),
 * logout from the about screen and what its broadcast resets, and the grade flow from the grade tip.
 */
@RunWith(RobolectricTestRunner.class)
public class MeUserTest {
    /**
     * Extra keys of the platform's permission request intent: grant reads the asked names from the
     * first and replies with the names and the result codes under both.
     */
    private static final String PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    private static final String PERMISSION_RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";
    /**
     * The application Robolectric creates for each test; every launched intent and the test's
     * broadcast receiver are bound to it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private ReplacementServer server;

    /**
     * The login state is reset before the server is started, so each test begins logged out.
     */
    @Before
    public void setUp() throws Exception {
        MeLoginTest.freshStart();
        server = ReplacementServer.startDefault();
    }

    /**
     * Puts the given text as EXTRA_DATA even when it is null, so the screen always finds the
     * extra; it then holds a null value.
     */
    private <T extends Activity> T launch(Class<T> screen, String data) {
        return AppTestSupport.launch(new Intent(app, screen).putExtra(Extras.EXTRA_DATA, data));
    }

    @Test
    public void detailRefreshInBothFormsBroadcastsTheUpdate() throws Exception {
        MeLoginTest.login(MeLoginTest.NAMED);
        // A one-element array lets the anonymous receiver change the count, because it may only
        // capture effectively final locals.
        int[] updates = {0};
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updates[0]++;
            }
        }, new IntentFilter("com.ai.market.user.info.updated"));

        // The server's score for user 1 is changed before each refresh (999, then 7), so the new
        // score proves the detail was fetched again rather than kept.
        MeRoutes.setScore(server, 1, 999);
        UserManager.getInstance().getDetail();
        // The refresh without a listener reports nothing itself, so its end is seen only through
        // the first broadcast.
        AppTestSupport.waitFor("the silent refresh", () -> updates[0] == 1);
        assertEquals(999, UserManager.getInstance().user.getScore());

        MeRoutes.setScore(server, 1, 7);
        // Null means no answer yet; the wait below also needs the second broadcast, so both ways
        // of refreshing must broadcast.
        Boolean[] ok = {null};
        UserManager.getInstance().getDetail((result, data, msg) -> ok[0] = result);
        AppTestSupport.waitFor("the refresh", () -> ok[0] != null && updates[0] == 2);
        assertTrue(ok[0]);
        assertEquals(7, UserManager.getInstance().user.getScore());
    }

    @Test
    public void userFormUpdatesTheUserAndGoesOnToThePhoneAuth() {
        MeLoginTest.login(MeLoginTest.UNNAMED);
        MeUserInfoActivity form = launch(MeUserInfoActivity.class, "true");
        View save = form.findViewById(R.id.rightButton);
        // With the name empty, save only shows the name tip and starts nothing.
        save.performClick();
        assertEquals(string(R.string.me_name_tip), ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.nameEditText)).setText("李四");
        ((EditText) form.findViewById(R.id.amountEditText)).setText("3000");
        ((EditText) form.findViewById(R.id.periodEditText)).setText("12");
        // Name, amount and period are all filled in now, so this save goes through.
        save.performClick();
        Intent next = AppTestSupport.nextStarted("the phone auth");
        assertEquals(MePhoneAuthActivity.class.getName(), next.getComponent().getClassName());
        // The "true" given to the form is passed on unchanged to the phone auth screen.
        assertEquals("true", next.getSerializableExtra(Extras.EXTRA_DATA));
        assertEquals("李四", UserManager.getInstance().user.getName());
        // Amount and period end up in the loan application rather than in the user record.
        assertEquals(3000, UserManager.getInstance().getLoanApply().getAmount());
        assertEquals(12, UserManager.getInstance().getLoanApply().getPeriod());
        assertTrue(form.isFinishing());
    }

    @Test
    public void moreInfoFormUpdatesTheUserInfo() {
        MeLoginTest.login(MeLoginTest.UNNAMED);
        MeMoreInfoActivity form = launch(MeMoreInfoActivity.class, null);
        // Male is preselected, so checking female proves the chosen sex is what gets saved.
        assertTrue(((RadioButton) form.findViewById(R.id.maleRadioButton)).isChecked());
        ((EditText) form.findViewById(R.id.nickEditText)).setText("阿四");
        ((RadioButton) form.findViewById(R.id.femaleRadioButton)).setChecked(true);
        form.findViewById(R.id.rightButton).performClick();
        // The user starts without user_info, so its appearance marks the end of the update.
        AppTestSupport.waitFor("the info", () -> UserManager.getInstance().user.getUser_info() != null);
        assertEquals("阿四", UserManager.getInstance().user.getUser_info().getNick());
        assertEquals(string(R.string.me_sex_female), UserManager.getInstance().user.getUser_info().getSex());
        // The server's record for user 2 holds the same nick, so the form sent it and did not only
        // keep it locally.
        assertEquals("阿四", MeRoutes.userInfo(server, 2).get("nick").getAsString());
        assertTrue(form.isFinishing());
    }

    @Test
    public void aboutLogsOutAndTheBroadcastResetsWhatListens() {
        MeLoginTest.login(MeLoginTest.NAMED);
        MeManager me = MeManager.getInstance();
        // Both lists are loaded first (4 vouchers, 3 red draws) so that emptying them after logout
        // is visible.
        me.firstVouchers();
        me.firstRedDraws();
        AppTestSupport.waitFor("the lists", () -> me.vouchers.items.size() == 4 && me.redDraws.items.size() == 3);
        // The "mine" screen hosts MeFragment in contentFrame; it is opened before logout so the
        // fragment is there to switch layouts when the broadcast comes.
        MoneyMineActivity host = AppTestSupport.launch(new Intent(app, MoneyMineActivity.class));
        MeFragment tab = (MeFragment) host.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        assertEquals(View.VISIBLE, tab.loggedInLayout.getVisibility());

        MeAboutActivity about = launch(MeAboutActivity.class, null);
        View logout = about.findViewById(R.id.logoutButton);
        assertEquals(View.VISIBLE, logout.getVisibility());
        logout.performClick();
        // 200 ms of main looper time lets the logout and the broadcast it sends reach every
        // listener.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(UserManager.getInstance().loggedIn);
        assertNull(UserManager.getInstance().user);
        assertTrue(about.isFinishing());
        assertEquals(View.VISIBLE, tab.loggedOutLayout.getVisibility());
        assertEquals(0, me.vouchers.items.size());
        assertEquals(0, me.redDraws.items.size());
    }

    @Test
    public void gradeTipLeadsThroughThePhoneAuthToTheGrade() {
        // All three permissions are set to refused, so the grade depends only on what is granted
        // on the phone auth screen below.
        AuthAide.setPermission(AuthAide.auth_read_ab, false);
        AuthAide.setPermission(AuthAide.auth_read_sms, false);
        AuthAide.setPermission(AuthAide.auth_read_call, false);
        MeLoginTest.login(MeLoginTest.UNNAMED);
        // With enterMain set and a screen in front, this refresh is followed by the grade tip
        // dialog the next line waits for.
        UserManager.getInstance().enterMain = true;
        launch(MeAboutActivity.class, null);
        UserManager.getInstance().getDetail();
        MeLoginTest.dialog(string(R.string.go_grade_tip)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent next = AppTestSupport.nextStarted("the phone auth");
        assertEquals("true", next.getSerializableExtra(Extras.EXTRA_DATA));
        MePhoneAuthActivity auth = AppTestSupport.launch(next);
        // Lets the auth screen build its list before its rows are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        ListView rows = auth.listView;
        // the auth switch of the manifest is on: contacts, SMS, location
        assertEquals(3, rows.getAdapter().getCount());
        assertEquals(string(R.string.phone_no_authed), tip(rows, 2));

        // location: asked for and granted; a held permission's row only says so
        rows.getAdapter().getView(2, null, rows).performClick();
        grant(auth);
        assertEquals(string(R.string.phone_authed), tip(rows, 2));
        rows.getAdapter().getView(2, null, rows).performClick();
        MeLoginTest.dialog(string(R.string.phone_auth_location) + string(R.string.phone_authed));
        // contacts: the switch keeps the answer
        rows.getAdapter().getView(0, null, rows).performClick();
        // The request asks for contacts first, and after the grant row 0 reads as authed.
        assertEquals(Manifest.permission.READ_CONTACTS, grant(auth)[0]);
        assertEquals(string(R.string.phone_authed), tip(rows, 0));

        auth.findViewById(R.id.rightButton).performClick();
        Intent gradeIntent = AppTestSupport.nextStarted("the grade");
        GradeLevel grade = (GradeLevel) gradeIntent.getSerializableExtra(Extras.EXTRA_DATA);
        // contacts and location granted, SMS and call log not
        assertEquals("B", grade.getLevel());
        MeGradeActivity shown = AppTestSupport.launch(gradeIntent);
        assertEquals("B", ((TextView) shown.findViewById(R.id.levelTextView)).getText().toString());
    }

    /** The user's yes to the system's permission dialog that the screen opened; returns what was asked. */
    private String[] grant(MePhoneAuthActivity auth) {
        // Takes the permission request the screen started, grants every asked name in the shadow
        // application so later permission checks pass, and hands the reply back as that request's
        // result.
        Intent request = AppTestSupport.nextStarted("the permission request");
        String[] names = request.getStringArrayExtra(PERMISSION_NAMES);
        // One result per asked name, all GRANTED; for example, two names give two GRANTED codes.
        int[] results = new int[names.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        shadowOf(app).grantPermissions(names);
        shadowOf(auth).receiveResult(request, Activity.RESULT_OK,
                new Intent().putExtra(PERMISSION_NAMES, names).putExtra(PERMISSION_RESULTS, results));
        return names;
    }

    private static String tip(ListView rows, int position) {
        // The row is built anew from the adapter each time, so it shows the current state and not
        // an older child view.
        View row = rows.getAdapter().getView(position, null, rows);
        return ((TextView) row.findViewById(R.id.tipTextView)).getText().toString();
    }
}
