package com.ai.market.me;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.ai.market.AppProxy;
import com.ai.market.AppTestSupport;
import com.ai.market.R;
import com.ai.market.common.cache.CacheProxy;
import com.ai.market.me.controller.LoginActivity;
import com.ai.market.me.controller.MeUserInfoActivity;
import com.ai.market.me.controller.MeVouchersActivity;
import com.ai.market.me.model.LoanApply;
import com.ai.market.me.service.MeManager;
import com.ai.market.me.service.UserManager;
import com.ai.market.op.service.OpManager;
import com.ai.market.sys.service.SysManager;
import com.ai.stub.server.MeRoutes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Login as the user makes it: the captcha the replacement server sends (read with MeRoutes.captcha in place of
 * the SMS), the screen's input checks, and what follows a login. Also the start and login helpers of the me tests.
 */
@RunWith(RobolectricTestRunner.class)
public class MeLoginTest {
    /** Seed user 1: named, with user info, vouchers, loans and red packets, score 120. */
    public static final String NAMED = "13800000001";
    /** Seed user 2: no name, no user info, still needs a credit grade, score 30. */
    public static final String UNNAMED = "13800000002";

    /**
     * A fresh process as the me tests need it: the device clock at today (Robolectric starts it in 1970, and
     * check-in compares dates with today), the server's seed, its config, nobody logged in, unloaded lists, a new
     * AppConfig.
     */
    public static void freshStart() {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        AppTestSupport.server();
        SysManager.getInstance().config = null;
        SysManager.getInstance().getConfig();
        AppTestSupport.waitFor("the config", () -> SysManager.getInstance().config != null);
        if (UserManager.getInstance().loggedIn) {
            logout();
        }
        // A new MeManager, as a new process has: its lists unloaded, its logged-out receiver on this application.
        try {
            Constructor<MeManager> create = MeManager.class.getDeclaredConstructor();
            create.setAccessible(true);
            Field instance = MeManager.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, create.newInstance());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        OpManager.getInstance().goods.reset();
        // A new process builds its AppConfig on its own context (the kept one holds an earlier test's tips).
        ReflectionHelpers.setField(AppProxy.getInstance(), "appConfig", null);
    }

    /** Logs in through UserManager with the captcha the server sent for the mobile. */
    public static void login(String mobile) {
        UserManager users = UserManager.getInstance();
        boolean[] sent = {false};
        users.getCaptcha(mobile, (ok, data, msg) -> sent[0] = ok);
        AppTestSupport.waitFor("the captcha", () -> sent[0]);
        users.login(mobile, MeRoutes.captcha(mobile), "", (ok, data, msg) -> {
        });
        AppTestSupport.waitFor("the login", () -> users.loggedIn);
    }

    /** UserManager.logout, whose clearing runs 100 ms later on the main looper. */
    public static void logout() {
        boolean[] done = {false};
        UserManager.getInstance().logout((ok, data, msg) -> done[0] = ok);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(done[0]);
    }

    /** Waits for the latest dialog whose message holds the text. */
    public static AlertDialog dialog(String text) {
        AppTestSupport.waitFor("a dialog with " + text, () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains(text));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    public static String string(int res) {
        return RuntimeEnvironment.getApplication().getString(res);
    }

    @Before
    public void setUp() {
        freshStart();
    }

    private LoginActivity loginScreen() {
        return AppTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
    }

    /** Types the mobile, asks for a captcha and waits for the server's one. */
    private String askCaptcha(LoginActivity screen, String mobile) {
        screen.mobileEditText.setText(mobile);
        screen.captchaButton.performClick();
        assertFalse(screen.captchaButton.isEnabled());
        AppTestSupport.waitFor("the captcha answer", () -> screen.captchaButton.isEnabled());
        return MeRoutes.captcha(mobile);
    }

    @Test
    public void shortMobileAndUntickedAgreementAreRefusedWithTheirTipsAndAWrongCaptchaByTheServer() {
        LoginActivity screen = loginScreen();
        screen.mobileEditText.setText("1380000");
        screen.captchaButton.performClick();
        assertEquals(string(R.string.input_phone_tip), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.captchaButton.isEnabled());
        assertNull(MeRoutes.captcha("1380000"));
        screen.captchaEditText.setText("1234");
        screen.loginButton.performClick();
        assertEquals(string(R.string.input_phone_tip), ShadowToast.getTextOfLatestToast());

        String captcha = askCaptcha(screen, NAMED);
        // the agreement unticked: refused with its tip, though the captcha is right
        screen.agreeImageView.performClick();
        screen.captchaEditText.setText(captcha);
        screen.loginButton.performClick();
        assertEquals(string(R.string.input_agree_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(UserManager.getInstance().loggedIn);
        screen.agreeImageView.performClick();
        screen.captchaEditText.setText("1111".equals(captcha) ? "2222" : "1111");
        screen.loginButton.performClick();
        dialog("验证码错误");
        assertFalse(UserManager.getInstance().loggedIn);
        assertFalse(screen.isFinishing());
    }

    @Test
    public void loginWithTheServersCaptchaOpensTheFormOfAnUnnamedUser() {
        LoginActivity screen = loginScreen();
        screen.captchaEditText.setText(askCaptcha(screen, UNNAMED));
        screen.loginButton.performClick();
        Intent next = AppTestSupport.nextStarted("the user form");
        assertTrue(UserManager.getInstance().loggedIn);
        assertEquals(UNNAMED, UserManager.getInstance().user.getMobile());
        assertEquals(MeUserInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("false", next.getSerializableExtra("extra_data"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void firstLoginRegistersWithTheCachedApplyAndTipsTheNewUserVoucher() {
        // a new process: the loan application only in the cache
        LoanApply apply = new LoanApply();
        apply.setAmount(3000);
        apply.setPeriod(6);
        CacheProxy.write(apply);
        ReflectionHelpers.setField(UserManager.getInstance(), "loanApply", null);
        LoginActivity screen = loginScreen();
        screen.captchaEditText.setText(askCaptcha(screen, "13900000009"));
        screen.loginButton.performClick();
        AlertDialog tip = dialog("免息券");
        assertTrue(UserManager.getInstance().loggedIn);
        assertEquals(3000, UserManager.getInstance().user.getLoan_amount());
        tip.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent next = AppTestSupport.nextStarted("the vouchers");
        assertEquals(MeVouchersActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
