package com.ai.market;

import android.content.Intent;

import com.ai.market.find.controller.XMainActivity;
import com.ai.market.money.controller.MoneyMainActivity;
import com.ai.market.mr.service.MrManager;
import com.ai.market.sys.controller.MainActivity;
import com.ai.market.sys.controller.SplashActivity;
import com.ai.market.sys.service.SysManager;
import com.ai.stub.server.SysRoutes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The start as a user makes it: TTYCApplication, then the launcher SplashActivity, which asks the replacement
 * server for its configuration and opens the main screen that the configuration names.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() {
        AppTestSupport.server();
        // The managers are process-wide singletons; a new process starts with no configuration.
        SysManager.getInstance().config = null;
        MrManager.getInstance().configure = null;
    }

    private Intent startFromSplash() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        return AppTestSupport.nextStarted("the main screen");
    }

    @Test
    public void splashOpensTheMarketMainScreen() {
        Intent main = startFromSplash();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertNotNull(AppTestSupport.launch(main));
    }

    @Test
    public void splashOpensTheProjectThreeMainScreen() {
        SysRoutes.config().addProperty("project", 3);
        Intent main = startFromSplash();
        assertEquals(XMainActivity.class.getName(), main.getComponent().getClassName());
        assertNotNull(AppTestSupport.launch(main));
    }

    @Test
    public void splashOpensTheLedgerWithoutStartFuli() {
        SysRoutes.configure().addProperty("start_fuli", false);
        Intent main = startFromSplash();
        assertEquals(MoneyMainActivity.class.getName(), main.getComponent().getClassName());
        assertNotNull(AppTestSupport.launch(main));
    }
}
