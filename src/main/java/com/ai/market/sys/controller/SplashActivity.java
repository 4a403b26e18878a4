/*
 * Runs the launch screen: it restores or reads the pending Installing or push text, listens for
 * config-ready broadcasts, shows a splash ad when conditions allow, and arms an enter timer. Once
 * SysManager's config, and MrManager's configure when via Mr, are loaded, that timer starts the
 * main screen on the main thread and finishes. An ad click cancels the timer and enters directly,
 * and a new ad seen in onReceive restarts it at 3 s. This class's finish waits 2 s on its own
 * Timer.
 */
package com.ai.market.sys.controller;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.ai.market.AppConfig;
import com.ai.market.AppProxy;
import com.ai.market.R;
import com.ai.market.common.activity.TopActivity;
import com.ai.market.common.model.Installing;
import com.ai.market.find.controller.XMainActivity;
import com.ai.market.me.service.UserManager;
import com.ai.market.model.BroadcastValue;
import com.ai.market.money.controller.MoneyMainActivity;
import com.ai.market.mr.service.MrManager;
import com.ai.market.op.model.Ad;
import com.ai.market.sys.model.SysProduct;
import com.ai.market.sys.service.SysManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends TopActivity {

    /**
     * Static, so readiness seen by an earlier SplashActivity instance carries over to later ones
     * in the same process.
     */
    static boolean mr_ready = false;
    static boolean mk_ready = false;
    @Bind(R.id.sloganLayout)
    public LinearLayout sloganLayout;

    @Bind(R.id.adImageView)
    public ImageView adImageView;
    /**
     * Ad shown by displayAd in onCreate; onReceive compares each freshly read ad against it but
     * never updates it.
     */
    private Ad ad = null;
    // 进入主页面的定时器
    private Timer enterTimer = null;
    /**
     * Cleared to null, together with installing, by invokeEnterMain once passed to the main
     * screen.
     */
    private String pushTxt = "";
    private Installing installing = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A non-root instance started by a launcher MAIN intent closes at once through
        // super.finish, skipping the 2 s delay of this class's finish and all setup below.
        if (!isTaskRoot()) {
            // 如果Activity不是以开根形式启动的,则不执行onCreate中的逻辑代码
            Intent mainIntent = getIntent();
            if (mainIntent != null && mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER)) {
                String action = mainIntent.getAction();
                if (action != null && action.equals(Intent.ACTION_MAIN)) {
                    super.finish();
                    return;
                }
            }
        }
        try {
            Thread.sleep(1000L);
        } catch (Exception e) {

        }

        // Saved state wins on recreation; otherwise getIntentData's value becomes installing when
        // it is an Installing and is cast into pushTxt in every other case.
        if (savedInstanceState != null) {
            installing = (Installing) savedInstanceState.getSerializable("installing");
            pushTxt = savedInstanceState.getString("pushTxt");
        } else if (getIntent() != null) {
            Serializable obj = getIntentData();
            if (obj instanceof Installing) {
                installing = (Installing) obj;
            } else {
                pushTxt = (String) obj;
            }
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastValue.ACTION_INTENT_SYS_CONFIG_READY);
        // The Mr-ready action is registered only when via Mr, matching onReceive, which waits for
        // it only then.
        if (AppProxy.isViaMr()) {
            filter.addAction(BroadcastValue.ACTION_INTENT_MR_CONFIG_READY);
        }
        registerReceiver(filter);
        setContentView(R.layout.activity_splash);
        // 如果有广告,广告跳转完后,进入主界面展示
        ad = displayAd();
        // One second before entering without an ad, three with one; displayAd returns null while
        // SysManager's config is null, so a launch before the config is loaded takes the 1 s path
        // and may be extended by onReceive.
        startEnterTimer(null == ad ? 1000L : 3000L);
        // 获取SysConfig,MrConfig
        SysManager.getInstance().getConfig();
        if (AppProxy.isViaMr()) {
            MrManager.getInstance().getConfigure();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only one value is saved, installing taking precedence; once invokeEnterMain has cleared
        // both, nothing is saved.
        if (installing != null) {
            outState.putSerializable("installing", installing);
        } else if (pushTxt != null) {
            outState.putString("pushTxt", pushTxt);
        }
    }

    @Override
    public void onBackPressed() {
    }

    public void finish() {
        // Every finish, including the one after entering main, is delayed 2 s on a Timer thread,
        // which ends with its task.
        final Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                SplashActivity.super.finish();
                timer.cancel();
            }
        };
        timer.schedule(timerTask, 2000L);
    }

    @Override
    protected void onReceive(Context ctx, Intent intent) {
        if (BroadcastValue.ACTION_INTENT_SYS_CONFIG_READY.equals(intent.getAction())) {
            mk_ready = true;
        } else if (BroadcastValue.ACTION_INTENT_MR_CONFIG_READY.equals(intent.getAction())) {
            mr_ready = true;
        }
        // Acts only once sys config is ready and, when via Mr, Mr config too. Example: via Mr, a
        // sys broadcast alone sets mk_ready but stops here; the later Mr broadcast passes the
        // check.
        if (mk_ready && (!AppProxy.isViaMr() || (AppProxy.isViaMr() && mr_ready))) {
            Ad ad = displayAd();
            // A new or different ad gets a fresh 3 s on screen; the same ad or no ad leaves the
            // running timer alone.
            if (null != ad && (null == this.ad || (!ad.equals(this.ad)))) {
                cancelEnterTimer();
                startEnterTimer(3000L);
            }
        }
    }

    /**
     * Returns null before touching adImageView when via Mr and configure is missing or has neither
     * start_fuli nor has_fuli, when sys config is missing, when ApplyKey is not tipped and no user
     * is logged in, or when the product is a mock; otherwise it shows the config's splash ad, if
     * any, and makes it clickable.
     */
    private Ad displayAd() {
        Ad ad = null;
        if (AppProxy.isViaMr() && (null == MrManager.getInstance().configure || (!MrManager.getInstance().configure.start_fuli
                && !MrManager.getInstance().configure.has_fuli))) {
            return null;
        }
        if (null == SysManager.getInstance().config) {
            return null;
        }
        if (!AppProxy.getInstance().getAppConfig().isTipped(AppConfig.ApplyKey, false)
                && !UserManager.getInstance().loggedIn) {
            return null;
        }
        SysProduct product = SysManager.getInstance().config.getProduct();
        if (product != null && product.isAs_mock()) {
            return null;
        }

        ad = SysManager.getInstance().config.getSplash_ad();
        if (null != ad) {
            ImageLoader.getInstance().displayImage(ad.getImage_url(), adImageView);
            adImageView.setOnClickListener(new AdClickListener(this, ad));
        }
        return ad;
    }

    /**
     * Synchronized with cancelEnterTimer because the re-arming call comes from the timer thread
     * while onReceive and ad clicks cancel from the main thread.
     */
    private synchronized void startEnterTimer(final long delay) {
        // A timer already set, or the one whose task reschedules here, ends first.
        cancelEnterTimer();
        enterTimer = new Timer();
        TimerTask delayTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Until the needed configs exist, the task re-arms itself with the same delay
                // instead of entering, since mainClass reads both configs.
                if (null == SysManager.getInstance().config
                        || (AppProxy.isViaMr() && null == MrManager.getInstance().configure)) {
                    startEnterTimer(delay);
                    return;
                }
                // Starting the main screen is posted to the main looper rather than run on the
                // timer thread.
                final Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        if (invokeEnterMain()) {
                            finish();
                        }
                    }
                });
            }
        };
        enterTimer.schedule(delayTimerTask, delay);
    }

    final synchronized void cancelEnterTimer() {
        if (null != enterTimer) {
            enterTimer.cancel();
            enterTimer = null;
        }
    }

    /**
     * Passes installing if set, else pushTxt, else an empty string, then clears both so a later
     * call passes an empty string. Always returns true.
     */
    final boolean invokeEnterMain() {
        Serializable data = "";
        if (null != installing) {
            data = installing;
        } else if (null != pushTxt) {
            data = pushTxt;
        }
        startActivity(mainClass(), data);
        installing = null;
        pushTxt = null;
        return true;
    }

    // 根据配置情况(MK,MR),确定进入的主页
    private Class mainClass() {
        Class mainClass = MainActivity.class;
        if (AppProxy.isViaMr() && !MrManager.getInstance().configure.start_fuli) {
            mainClass = MoneyMainActivity.class;
            return mainClass;
        }
        int project = SysManager.getInstance().config.getProject();
        switch (project) {
            case 3:
                mainClass = XMainActivity.class;
                break;
            default:
                break;
        }
        return mainClass;
    }
}
