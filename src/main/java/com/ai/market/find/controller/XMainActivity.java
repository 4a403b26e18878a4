/*
 * Main tab screen with four tabs: a home fragment and three topic fragments, each given a Topic id
 * and its tab's title. The overrides supply the layout, the tab resources and the fragments,
 * listed in matching order: tuijian, jietiao, fenqi, xianjindai. onCreate requests the user detail
 * once. Each onResume reloads today's products and, while the declaration is unaccepted, schedules
 * XMainActivity$1 to open it.
 */
package com.ai.market.find.controller;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;

import com.ai.market.AppConfig;
import com.ai.market.AppProxy;
import com.ai.market.R;
import com.ai.market.common.activity.BaseFragment;
import com.ai.market.common.activity.BaseMainActivity;
import com.ai.market.common.view.widget.TabBarLayout;
import com.ai.market.me.service.UserManager;
import com.ai.market.sys.model.Topic;

import java.util.ArrayList;
import java.util.List;

public class XMainActivity extends BaseMainActivity {

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserManager.getInstance().getDetail();
    }

    @Override protected void onResume() {
        super.onResume();
        todayProducts();
        // With a default of false, a missing key counts as not accepted. The delay is 60000 ms,
        // one minute. Every resume before acceptance posts another task, and each task checks the
        // flag again before acting.
        if (!AppProxy.getInstance().getAppConfig().isTipped(AppConfig.DeclareAcceptKey, false)) {

            // Show the declaration later if it has not been accepted yet.
            new Handler().postDelayed(new XMainActivity$1(this), 60000L);
        }
    }

    @Override protected int layoutResID() {
        return R.layout.x_activity_main;
    }

    @Override protected List<TabBarLayout.TabResource> resources() {
        return new ArrayList<TabBarLayout.TabResource>() {{
            add(buildTabResource(R.string.tab_tuijian, "tab_tj_n", "tab_tj_y"));
            add(buildTabResource(R.string.tab_jietiao, "tab_jt_n", "tab_jt_y"));
            add(buildTabResource(R.string.tab_fenqi, "tab_fq_n", "tab_fq_y"));
            add(buildTabResource(R.string.tab_xianjindai, "tab_xjd_n", "tab_xjd_y"));
        }};
    }

    @Override protected List<BaseFragment> fragments() {
        return new ArrayList<BaseFragment>() {{
            add(new XHomeFragment());
            // Topic ids are not in tab order: 10002 goes with fenqi and 10001 with xianjindai.
            add(new XTopicFragment().setTopic(new Topic("10000", getString(R.string.tab_jietiao))));
            add(new XTopicFragment().setTopic(new Topic("10002", getString(R.string.tab_fenqi))));
            add(new XTopicFragment().setTopic(new Topic("10001", getString(R.string.tab_xianjindai))));
        }};
    }

}
