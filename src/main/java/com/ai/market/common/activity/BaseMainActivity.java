package com.ai.market.common.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;

import com.ai.http.model.HttpListener;
import com.ai.market.AppConfig;
import com.ai.market.AppProxy;
import com.ai.market.R;
import com.ai.market.common.view.widget.TabBarLayout;
import com.ai.market.market.controller.ProductTodayActivity;
import com.ai.market.market.model.Product;
import com.ai.market.market.service.ProductManager;
import com.ai.market.me.service.UserManager;

import java.io.Serializable;
import java.util.List;

/**
 * Main screen with a bottom tab bar. The subclass gives the layout (a FrameLayout contentLayout
 * and a TabBarLayout tabBarLayout), the tabs and one page per tab, in the same order. All pages
 * are added at once and only the current one is shown; the first tab starts current.
 */
public abstract class BaseMainActivity extends TopActivity {
    /**
     * Key under which FragmentActivity saves its fragments.
     */
    private static final String FRAGMENTS_STATE = "android:support:fragments";

    protected TabBarLayout tabBarLayout;
    protected List<BaseFragment> fragments;
    protected int currentIndex = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From here on the user counts as inside the app (UserManager's grade tip waits for it).
        UserManager.getInstance().enterMain = true;
        setContentView(layoutResID());
        tabBarLayout = (TabBarLayout) findViewById(R.id.tabBarLayout);
        fragments = fragments();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            transaction.add(R.id.contentLayout, fragments.get(i));
            if (i != currentIndex) {
                transaction.hide(fragments.get(i));
            }
        }
        transaction.commit();
        tabBarLayout.setTabs(resources(), new TabBarLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                selectTab(index);
            }
        });
    }

    /**
     * The pages are built anew by onCreate, so the old ones are not saved to come back beside them.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.remove(FRAGMENTS_STATE);
    }

    /**
     * Another tab hides the current page and shows its own; the current tab again refreshes its
     * page.
     */
    protected void selectTab(int index) {
        if (index == currentIndex) {
            fragments.get(index).onRefresh();
            return;
        }
        BaseFragment hidden = fragments.get(currentIndex);
        BaseFragment shown = fragments.get(index);
        getSupportFragmentManager().beginTransaction().hide(hidden).show(shown).commit();
        currentIndex = index;
        tabBarLayout.setSelectedTab(index);
        hidden.onHide();
        shown.onShow();
    }

    /**
     * Icons are drawables looked up by name.
     */
    protected TabBarLayout.TabResource buildTabResource(int titleRes, String normalDrawableName, String selectedDrawableName) {
        return new TabBarLayout.TabResource(getString(titleRes),
                getResources().getIdentifier(normalDrawableName, "drawable", getPackageName()),
                getResources().getIdentifier(selectedDrawableName, "drawable", getPackageName()));
    }

    /**
     * Opens today's picks, at most once in AppConfig's today-product window.
     */
    protected void todayProducts() {
        final AppConfig appConfig = AppProxy.getInstance().getAppConfig();
        if (appConfig.isTippedTodayProduct()) {
            return;
        }
        ProductManager.getInstance().getTodayProducts(new HttpListener<List<Product>>() {
            @Override
            public void onResult(boolean result, List<Product> products, String msg) {
                // Checked again: resuming twice before the answer asks twice.
                if (result && products != null && !products.isEmpty() && !appConfig.isTippedTodayProduct()) {
                    appConfig.setTippedTodayProduct();
                    startActivity(ProductTodayActivity.class, (Serializable) products);
                }
            }
        });
    }

    protected abstract int layoutResID();

    protected abstract List<TabBarLayout.TabResource> resources();

    protected abstract List<BaseFragment> fragments();
}
