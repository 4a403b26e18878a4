package com.ai.market.sys.controller;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.ai.market.AppConfig;
import com.ai.market.AppProxy;
import com.ai.market.R;
import com.ai.market.ToastAide;
import com.ai.market.chats.controller.MastRoomFragment;
import com.ai.market.common.Extras;
import com.ai.market.common.activity.BaseFragment;
import com.ai.market.common.activity.BaseMainActivity;
import com.ai.market.common.view.widget.TabBarLayout;
import com.ai.market.market.controller.MarketFragment;
import com.ai.market.me.controller.MeFragment;
import com.ai.market.me.service.UserManager;
import com.ai.market.model.BroadcastValue;
import com.ai.market.op.controller.PromotionFragment;
import com.ai.market.sys.model.SysConfig;
import com.ai.market.sys.model.SysProduct;
import com.ai.market.sys.service.SysManager;
import com.ai.market.toutiao.controller.TouTiaoFragement;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Main tab screen of every project but 3. Tabs: home (the product market for project 0, the news
 * feed otherwise), chats, promotions (when the config has them) and me. It shows the text of a
 * push the app was opened with, the vouchers the config offers, the version check, and after a
 * minute the declaration until it is accepted. Badge broadcasts mark or clear the tabs; the chat
 * page's member picker answers through onActivityResult.
 */
public class MainActivity extends BaseMainActivity {
    private int homeIndex = -1;
    private int chatsIndex = -1;
    private int promotionIndex = -1;
    private MastRoomFragment.OnMastRoomListener onMastRoomListener;
    /**
     * Push text from Splash, shown once this screen is on top.
     */
    private String pushTxt;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Serializable data = getIntentData();
        if (savedInstanceState == null && data instanceof String) {
            pushTxt = (String) data;
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastValue.ACTION_INTENT_REMOTE_CHAT);
        filter.addAction(BroadcastValue.ACTION_INTENT_HIDE_CHAT_BADGE);
        filter.addAction(BroadcastValue.ACTION_INTENT_REMOTE_PROMOTION);
        filter.addAction(BroadcastValue.ACTION_INTENT_HIDE_PROMOTION_BADGE);
        filter.addAction(BroadcastValue.ACTION_INTENT_REMOTE_CHEAT);
        filter.addAction(BroadcastValue.ACTION_INTENT_HIDE_CHEAT_BADGE);
        filter.addAction(BroadcastValue.ACTION_INTENT_REMOTE_PUSH);
        registerReceiver(filter);

        UserManager.getInstance().getDetail();
        SysManager.getInstance().checkVersion();
        if (savedInstanceState == null) {
            showVoucher();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        todayProducts();
        if (!TextUtils.isEmpty(pushTxt)) {
            ToastAide.know(pushTxt, null);
            pushTxt = null;
        }
        // Shown a minute later; checked again then, since the user may accept in between.
        if (!AppProxy.getInstance().getAppConfig().isTipped(AppConfig.DeclareAcceptKey, false)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!AppProxy.getInstance().getAppConfig().isTipped(AppConfig.DeclareAcceptKey, false)) {
                        startActivity(DeclareActivity.class);
                    }
                }
            }, 60000L);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (onMastRoomListener != null) {
            onMastRoomListener.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void setOnMastRoomListener(MastRoomFragment.OnMastRoomListener onMastRoomListener) {
        this.onMastRoomListener = onMastRoomListener;
    }

    /**
     * A guest gets the new-user voucher when the config has vouchers; otherwise the config's
     * product voucher is shown, once per product.
     */
    private void showVoucher() {
        SysConfig config = SysManager.getInstance().config;
        SysProduct product = config.getProduct();
        if (config.isHas_voucher() && !UserManager.getInstance().loggedIn) {
            startActivity(VoucherNewUserActivity.class);
        } else if (product != null && !SysManager.getInstance().isProductTipped(product.getProduct_id())) {
            SysManager.getInstance().tippedProduct(product.getProduct_id());
            startActivity(VoucherProductActivity.class, product);
        }
    }

    @Override
    protected void onReceive(Context context, Intent intent) {
        switch (intent.getAction()) {
            case BroadcastValue.ACTION_INTENT_REMOTE_CHAT:
                showBadge(chatsIndex, true);
                break;
            case BroadcastValue.ACTION_INTENT_HIDE_CHAT_BADGE:
                showBadge(chatsIndex, false);
                break;
            case BroadcastValue.ACTION_INTENT_REMOTE_PROMOTION:
                showBadge(promotionIndex, true);
                break;
            case BroadcastValue.ACTION_INTENT_HIDE_PROMOTION_BADGE:
                showBadge(promotionIndex, false);
                break;
            // The cheats are reached from the home page.
            case BroadcastValue.ACTION_INTENT_REMOTE_CHEAT:
                showBadge(homeIndex, true);
                break;
            case BroadcastValue.ACTION_INTENT_HIDE_CHEAT_BADGE:
                showBadge(homeIndex, false);
                break;
            case BroadcastValue.ACTION_INTENT_REMOTE_PUSH:
                String text = intent.getStringExtra(Extras.EXTRA_DATA);
                if (!TextUtils.isEmpty(text)) {
                    ToastAide.know(text, null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * A tab that is missing, or a new message for the tab on screen, gets no badge.
     */
    private void showBadge(int index, boolean visible) {
        if (index >= 0 && !(visible && index == currentIndex)) {
            tabBarLayout.setBadge(index, visible);
        }
    }

    @Override
    protected int layoutResID() {
        return R.layout.activity_main;
    }

    @Override
    protected List<TabBarLayout.TabResource> resources() {
        List<TabBarLayout.TabResource> resources = new ArrayList<>();
        resources.add(buildTabResource(R.string.tab_home, "tab_home_n", "tab_home_y"));
        resources.add(buildTabResource(R.string.tab_chats, "tab_chats_n", "tab_chats_y"));
        if (SysManager.getInstance().config.isHas_promotion()) {
            resources.add(buildTabResource(R.string.tab_promotion, "tab_promotion_n", "tab_promotion_y"));
        }
        resources.add(buildTabResource(R.string.tab_me, "tab_me_n", "tab_me_y"));
        return resources;
    }

    @Override
    protected List<BaseFragment> fragments() {
        List<BaseFragment> fragments = new ArrayList<>();
        homeIndex = fragments.size();
        fragments.add(0 == SysManager.getInstance().config.getProject() ? new MarketFragment() : new TouTiaoFragement());
        chatsIndex = fragments.size();
        fragments.add(new MastRoomFragment());
        if (SysManager.getInstance().config.isHas_promotion()) {
            promotionIndex = fragments.size();
            fragments.add(new PromotionFragment());
        }
        fragments.add(new MeFragment());
        return fragments;
    }
}
