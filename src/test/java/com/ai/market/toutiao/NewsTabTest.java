/*
 * Switches the served config to project 1 so the main screen's home tab holds the news fragment,
 * then pages that fragment's feed in ToutiaoManager's shared collection and taps items. The second
 * row, a video, opens SpecialTopicActivity with its name and its video page under the server's
 * host. The first row opens WebViewActivity on its page, and the server counts one read for each
 * item. The fragment's right button opens CheatsActivity.
 */
package com.ai.market.toutiao;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.ai.market.AppTestSupport;
import com.ai.market.R;
import com.ai.market.cheats.controller.CheatsActivity;
import com.ai.market.op.OpTestSupport;
import com.ai.market.sys.controller.MainActivity;
import com.ai.market.toutiao.controller.SpecialTopicActivity;
import com.ai.market.toutiao.controller.TouTiaoFragement;
import com.ai.market.toutiao.controller.WebViewActivity;
import com.ai.market.toutiao.service.ToutiaoManager;
import com.ai.stub.server.ReplacementServer;
import com.ai.stub.server.OpRoutes;
import com.ai.stub.server.SysRoutes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The news tab, the home tab of the main screen for projects other than 0: the /toutiao/get_tts feed and its paging,
 * a video item opening SpecialTopicActivity and the others WebViewActivity, each read reported, and the cheats button.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsTabTest {

    @Before
    public void setUp() {
        OpTestSupport.freshStart();
        // The project is set in the served config before loadConfig, so SysManager holds it when
        // the main screen picks its tabs.
        SysRoutes.config().addProperty("project", 1);
        OpTestSupport.loadConfig();
        // The collection outlives a test, so it is emptied and the size checks start from 0.
        ToutiaoManager.getInstance().toutiaos.reset();
    }

    @Test
    public void newsTabPagesAndOpensItems() {
        // The default server's host is the base of every page url asserted below.
        String host = ReplacementServer.startDefault().host();
        MainActivity main = AppTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        TouTiaoFragement news = OpTestSupport.fragment(main, TouTiaoFragement.class);
        // The seed feed holds three items, all on the first page.
        AppTestSupport.waitFor("the feed", () -> ToutiaoManager.getInstance().toutiaos.items.size() == 3);

        // the seed's three items fill page 0 alone: more asks for page 1, which adds nothing
        news.refreshListView.pullUp();
        // Waiting until refreshing ends means the page-1 answer has been handled, and it must
        // leave the count at 3.
        AppTestSupport.waitFor("the next page", () -> !news.refreshListView.isRefreshing());
        assertEquals(3, ToutiaoManager.getInstance().toutiaos.items.size());

        ListView list = news.refreshListView.getRefreshableView();
        int header = list.getHeaderViewsCount();
        // Adapter positions count the header views first, so header + 1 is the second data row.
        OpTestSupport.click(list.getAdapter().getView(header + 1, null, list)); // the video item
        SpecialTopicActivity topic = AppTestSupport.launch(OpTestSupport.started(SpecialTopicActivity.class));
        assertEquals("三分钟看懂贷款利率", ((TextView) topic.findViewById(R.id.nameTextView)).getText().toString());
        // The video page is loaded from the server's host plus the item's path.
        assertEquals(host + "/web/toutiao/2/video.html", shadowOf((WebView) topic.findViewById(R.id.webView)).getLastLoadedUrl());

        OpTestSupport.click(list.getAdapter().getView(header, null, list));
        WebViewActivity page = AppTestSupport.launch(OpTestSupport.started(WebViewActivity.class));
        assertEquals(host + "/web/toutiao/1.html", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        // Reads are reported asynchronously, so the counts of one for items 1 and 2 are awaited.
        AppTestSupport.waitFor("the reads", () -> OpRoutes.reads(1) == 1 && OpRoutes.reads(2) == 1);

        // The button sits in the fragment's own view, not in the activity's toolbar.
        OpTestSupport.click(news.getView().findViewById(R.id.rightButton));
        OpTestSupport.started(CheatsActivity.class);
    }
}
