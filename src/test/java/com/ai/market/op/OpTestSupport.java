package com.ai.market.op;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.ai.market.AppTestSupport;
import com.ai.market.me.MeLoginTest;
import com.ai.market.sys.service.SysManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Support of the op/share/push/toutiao tests: a fresh start, the screens the app starts, clicks, tabs and dialogs.
 */
public final class OpTestSupport {
    private OpTestSupport() {
    }

    /**
     * A fresh start for these tests: the me tests' one (seed server, its config, nobody logged in, a new AppConfig).
     * Frames run only as the clock moves (see AppTestSupport.pauseFrames): the home tab's ticker of an earlier test may still be running.
     */
    public static void freshStart() {
        AppTestSupport.pauseFrames();
        MeLoginTest.freshStart();
    }

    /** Loads the config from the server again, as the splash screen does. */
    public static void loadConfig() {
        SysManager.getInstance().config = null;
        SysManager.getInstance().getConfig();
        AppTestSupport.waitFor("the config", () -> SysManager.getInstance().config != null);
    }

    /** The next started activity of that class, skipping the others the app starts meanwhile. */
    public static Intent started(Class<?> cls) {
        final Intent[] found = new Intent[1];
        AppTestSupport.waitFor(cls.getSimpleName(), () -> {
            Intent intent;
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && cls.getName().equals(intent.getComponent().getClassName())) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** True when no activity of that class has been started since the last look. */
    public static boolean noneStarted(Class<?> cls) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && cls.getName().equals(intent.getComponent().getClassName())) {
                return false;
            }
        }
        return true;
    }

    /** Clicks the view as a user does and lets the main thread run what the click posted. */
    public static void click(View view) {
        settle();
        view.performClick();
        settle();
    }

    /**
     * Lets the frames of the next 100 ms run: views get attached and laid out, and what they post runs (ButterKnife's
     * click listeners take clicks again only then).
     */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The page of that class on a tab screen. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(fragment)) {
                return (T) fragment;
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** The tab of the main screen's tab bar at that index. */
    public static ViewGroup tab(FragmentActivity activity, int index) {
        return (ViewGroup) ((ViewGroup) activity.findViewById(com.ai.market.R.id.tabBarLayout)).getChildAt(index);
    }

    /** Whether the tab shows its badge dot (the tab's second child). */
    public static boolean badgeShown(FragmentActivity activity, int index) {
        settle();
        return tab(activity, index).getChildAt(1).getVisibility() == View.VISIBLE;
    }

    /** Waits for a dialog showing that message and returns it. */
    public static AlertDialog dialog(String message) {
        AppTestSupport.waitFor("the dialog " + message, () -> {
            AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
            return latest != null && latest.isShowing() && message.equals(String.valueOf(shadowOf(latest).getMessage()));
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }
}
