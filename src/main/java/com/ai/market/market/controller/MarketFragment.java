/*
 * Shows the home market tab: a pull-to-refresh list of recommended products backed by the shared
 * grooms collection of ProductManager, topped by a market header and a one-line label, with an
 * "all products" footer added after the first successful load. onViewCreated builds the adapter
 * and headers, attaches the collection listener, then requests the first page; the collection
 * reports back through that listener, which refreshes the adapter. Broadcasts refresh the banner
 * and switch the label when login state or user info changes. TipProxy rotates two tip rows with
 * chained slide animations, guarded by a timer. Clicks open activities, some only after a product
 * detail fetch behind a loading dialog.
 */
package com.ai.market.market.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.ai.market.model.BroadcastValue;
import com.ai.market.AppConfig;
import com.ai.http.aspect.UMengEventAnnotation;
import com.ai.http.model.HttpListener;
import com.ai.market.AppProxy;
import com.ai.market.R;
import com.ai.market.ToastAide;
import com.ai.market.cheats.controller.CheatsActivity;
import com.ai.market.common.activity.BaseActivity;
import com.ai.market.common.model.LPCollection;
import com.ai.market.common.utils.Util;
import com.ai.market.common.view.adpater.BannerAdapter;
import com.ai.market.common.view.adpater.ItemAdapter;
import com.ai.market.common.view.widget.BannerContainer;
import com.ai.market.fast.controller.FastActivity;
import com.ai.market.home.controller.BaseHomeFragment;
import com.ai.market.market.model.Product;
import com.ai.market.market.service.ProductManager;
import com.ai.market.market.view.adapter.MXProductAdapter;
import com.ai.market.market.view.adapter.ProductAdapter;
import com.ai.market.me.controller.LoginActivity;
import com.ai.market.me.service.UserManager;
import com.ai.market.op.model.Ad;
import com.ai.market.op.model.Tip;
import com.ai.market.op.service.AdAide;
import com.ai.market.op.service.OpManager;
import com.ai.market.sys.model.SysProduct;
import com.ai.market.sys.model.Topic;
import com.ai.market.sys.service.SysManager;
import com.ai.market.view.widget.TopicBarLayout;
import com.ai.shapeloading.ShapeLoadingDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MarketFragment extends BaseHomeFragment {

    /**
     * Bound from the fragment layout; initRefreshListView, the groom listener and onRefresh all
     * use it.
     */
    @Bind(R.id.refreshListView)
    public PullToRefreshListView refreshListView;

    /**
     * Set up in initMarketHeader; onReceive swaps its banners when system config becomes ready.
     */
    private BannerAdapter bannerAdapter;
    /**
     * Created and started in initMarketHeader, so it exists by the time onDestroyView stops it.
     */
    private BannerContainer bannerContainer;
    private ProductAdapter productAdapter;
    private ConstraintLayout bannerLayout;
    private TextView tipTextView;
    /**
     * Only set in the style 2 header; stays null for other styles.
     */
    private TextView amountTextView;
    /**
     * The market header view; notifyDataSetChanged reads its height to scroll it out of sight.
     */
    private View headerView;

    /**
     * True once the footer has been added, so it is added at most once per view; onViewCreated
     * resets it because a new view has no footer yet.
     */
    boolean groom_done;
    /**
     * The ProductManager singleton's collection: its items list backs the adapter and its listener
     * field belongs to this fragment until onDestroy clears it.
     */
    LPCollection grooms = ProductManager.getInstance().grooms;
    TipProxy tipProxy = new TipProxy();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_home_market, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        groom_done = false;

        // The adapter, headers and collection listener must all exist before the first load is
        // requested, so its callback finds them in place.
        initRefreshListView();
        initGroomListener();

        ProductManager.getInstance().firstGroomProducts();
    }

    @Override
    public void onDestroyView() {
        // The tip watchdog and the banner's paging run on timers of this view: they stop with it.
        tipProxy.stop();
        bannerContainer.stopAutoPage();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Detaches from the singleton collection so later results no longer call back into a
        // destroyed fragment.
        grooms.listener = null;
        super.onDestroy();
    }

    @Override
    public void onShow() {}

    @Override
    public void onHide() {}

    @Override
    protected void initTitleBar() {
        // The right-hand title button opens the cheats screen through CheatsClickListener.
        this.setTitle(this.getString(R.string.tab_home));
        this.setRightTextButton(this.getString(R.string.to_cheats)).setOnClickListener(new CheatsClickListener());
    }

    @Override
    protected void registerReceiver(BroadcastReceiver receiver) {
        // Subscribes to five actions; each arrives in onReceive below.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastValue.ACTION_INTENT_SYS_CONFIG_READY);
        filter.addAction(BroadcastValue.ACTION_INTENT_ONLINE_USERS_UPDATE);
        filter.addAction(BroadcastValue.ACTION_INTENT_USER_LOGGED_IN);
        filter.addAction(BroadcastValue.ACTION_INTENT_USER_LOGGED_OUT);
        filter.addAction(BroadcastValue.ACTION_INTENT_USER_INFO_UPDATED);
        this.registerReceiver(receiver, filter);
    }

    @Override
    protected void onReceive(Context context, Intent intent) {
        switch (intent.getAction()) {
            // Reloads banners from the fresh config; with null or zero ads the banner area is
            // hidden, otherwise shown again.
            case BroadcastValue.ACTION_INTENT_SYS_CONFIG_READY: {
                List<Ad> ads = SysManager.getInstance().config.getBanner_ads();
                bannerAdapter.setBanners(ads);
                bannerContainer.notifyDataSetChanged();
                bannerLayout.setVisibility(ads == null || ads.size() == 0 ? View.GONE : View.VISIBLE);
                break;
            }
            // Subscribed to, but nothing on this screen reacts to it.
            case BroadcastValue.ACTION_INTENT_ONLINE_USERS_UPDATE: {
                break;
            }
            case BroadcastValue.ACTION_INTENT_USER_LOGGED_IN:
            case BroadcastValue.ACTION_INTENT_USER_LOGGED_OUT:
            case BroadcastValue.ACTION_INTENT_USER_INFO_UPDATED: {
                // Builds the label header only if the view has none yet; the normal path has
                // already created it in initRefreshListView.
                if (tipTextView == null)
                    this.refreshListView.getRefreshableView().addHeaderView(this.initAiTipView());
                // Logged in with a non-empty name shows ai_groom; a guest, or a user with an empty
                // name, sees hot_groom. initRefreshListView applies the same rule.
                if(UserManager.getInstance().loggedIn && !TextUtils.isEmpty(UserManager.getInstance().user.getName()))
                    tipTextView.setText(R.string.ai_groom);
                else
                    tipTextView.setText(R.string.hot_groom);
                break;
            }
        }
    }

    @Override
    public void onRefresh() {
        // Puts the list into its refreshing state, which runs the OnRefreshListener set in
        // initRefreshListView and so reloads the products.
        this.refreshListView.setRefreshing();
    }

    private void initRefreshListView()
    {
        int style = SysManager.getInstance().config.getView_style();
        // View style 1 uses the MX adapter and drops row dividers; any other style uses the plain
        // adapter. Both read grooms.items directly, so collection updates show up after
        // notifyDataSetChanged.
        productAdapter = 1 == style ? new MXProductAdapter(getActivity(), grooms.items) : new ProductAdapter(getActivity(), grooms.items);
        productAdapter.setOnItemClickedListener(new ProductItemClickListener());
        if (1 == style)
            refreshListView.getRefreshableView().setDividerHeight(0);

        // Only pulling down from the top is enabled; onMore in the groom listener does nothing.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshListView.getRefreshableView().setAdapter(productAdapter);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Until the refresh tip has been marked as shown, a dialog explains refreshing,
                // and confirming it opens login for a guest. The refresh below runs right away
                // either way and does not wait for the dialog.
                if (!AppProxy.getInstance().getAppConfig().isTipped(AppConfig.RefreshTipKey))
                    ToastAide.sure(getString(R.string.tip_refresh), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (!UserManager.getInstance().loggedIn)
                                ((BaseActivity)getActivity()).startActivity(LoginActivity.class);
                        }
                    });
                // The result returns through grooms.listener.onRefresh, which also ends the
                // spinner.
                ProductManager.getInstance().refreshGroomProducts();
            }
        });

        // The market header is added first and the label header second, so the label sits just
        // above the products.
        refreshListView.getRefreshableView().addHeaderView(headerView = initMarketHeader());
        refreshListView.getRefreshableView().addHeaderView(this.initAiTipView());
        if (UserManager.getInstance().loggedIn && !TextUtils.isEmpty(UserManager.getInstance().user.getName()))
            tipTextView.setText(R.string.ai_groom);
        else
            tipTextView.setText(R.string.hot_groom);
    }

    /**
     * Style 1 picks the mx header layout, style 2 the mxx layout, and any other value the default.
     * Besides building the view, this starts banner paging and the tip rotation, and both keep
     * running until onDestroyView.
     */
    private View initMarketHeader() {
        BaseActivity activity = (BaseActivity)getActivity();
        final int style = SysManager.getInstance().config.getView_style();
        int resId = R.layout.layout_market_header;
        if (1 == style)
            resId = R.layout.mx_layout_market_header;
        else if (2 == style)
            resId = R.layout.mxx_layout_market_header;

        View view = LayoutInflater.from(activity).inflate(resId, null);

        // banner
        bannerLayout = (ConstraintLayout)view.findViewById(R.id.bannerLayout);
        final List<Ad> ads = SysManager.getInstance().config.getBanner_ads();
        bannerAdapter = new BannerAdapter(activity, ads);
        bannerAdapter.setOnItemClickedListener(new AdClickListener());
        bannerContainer = new BannerContainer(activity, (ViewPager)view.findViewById(R.id.BannerViewPager), (ViewGroup)view.findViewById(R.id.BannerPointGroup), bannerAdapter);
        // Paging starts even when the list is empty; with no ads the layout is just hidden.
        bannerContainer.startAutoPage();
        if (ads == null || ads.size() == 0)
            bannerLayout.setVisibility(View.GONE);

        // mxx_sys_product
        if (2 == style) {
            int master_type = SysManager.getInstance().config.getMaster_type();
            if (2 == master_type) {
                ((TextView)view.findViewById(R.id.fastKeyTextView)).setText(R.string.cc_sys_fast);
                ((TextView)view.findViewById(R.id.amountKeyTextView)).setText(R.string.cc_sys_amount);
            }
            amountTextView = (TextView)view.findViewById(R.id.amountTextView);
            view.findViewById(R.id.applyButton).setOnClickListener(new ApplyClickListener(master_type));
            amountTextView.setText(SysManager.getInstance().config.getAmount_txt());
        }

        // topics
        List<Topic> topics = SysManager.getInstance().config.getTopics();
        TopicBarLayout topicBarLayout = (TopicBarLayout)view.findViewById(R.id.topicBarLayout);
        topicBarLayout.setTopics(topics);
        topicBarLayout.setOnTopicClickedListener(new TopicClickListener(activity));

        // tips
        tipProxy.start(new TipLayout((LinearLayout) view.findViewById(R.id.tip1Layout)), new TipLayout((LinearLayout) view.findViewById(R.id.tip2Layout)));

        return view;
    }

    /**
     * Drives two tip rows, each looping slide-out then slide-in through its own animation
     * callbacks. start sets row 1 hiding and row 2 showing, so the two run one phase apart. Every
     * animation start records tickTime, and a once-a-second timer restarts both rows when more
     * than 1500 ms pass without one.
     */
    public class TipProxy {

        TipLayout tip1Layout;
        TipLayout tip2Layout;

        /**
         * Next position in OpManager's tip list, wrapped round by nextTip.
         */
        int index = 0;
        /**
         * Wall-clock milliseconds when the last show or hide animation started; 0 until start
         * runs.
         */
        long tickTime = 0;
        /**
         * Created by start and cancelled by stop, so stop must not run before start.
         */
        Timer timer;

        public void start(TipLayout layout1, TipLayout layout2) {
            OpManager.getInstance().startTip();
            tip1Layout = layout1;
            tip2Layout = layout2;
            hideTip(layout1);
            showTip(layout2);

            // 防止动画被打断后停止
            timer = new Timer();
            // TimerTask runs on the timer's own thread, so the check is posted to the main looper,
            // where view animations must be started. Each animation lasts 1000 ms and ticks as it
            // starts, so a running chain keeps the gap below 1500 ms. For example, a last tick at
            // 10,000 ms, checked at 11,600 ms, gives a gap of 1600, and the rows resume.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (new Date().getTime() - tickTime > 1500)
                                resume();
                        }
                    });
                }
            },0, 1000);
        }

        public void stop() {
            timer.cancel();
        }

        /**
         * Restarts both rows in the same phase as start.
         */
        public void resume() {
            hideTip(tip1Layout);
            showTip(tip2Layout);
        }

        private void tick() {
            tickTime = new Date().getTime();
        }

        /**
         * Slides the row from its place up by its own height, for example from 0 to -48 px for a
         * 48 px row. The end callback then starts showTip on the same row, which keeps the loop
         * going.
         */
        private void hideTip(final TipLayout layout) {
            this.tick();
            TranslateAnimation hiddenAction = new TranslateAnimation(0, 0, 0, -layout.tipLayout.getHeight());
            hiddenAction.setDuration(1000);
            hiddenAction.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation a) {}
                @Override
                public void onAnimationEnd(Animation a) {
                    // Clearing the finished animation returns the row to its laid-out position
                    // before the next one starts.
                    layout.tipLayout.clearAnimation();
                    showTip(layout);
                }
                @Override
                public void onAnimationRepeat(Animation a) {}
            });
            layout.tipLayout.startAnimation(hiddenAction);
        }

        private void showTip(final TipLayout layout) {
            this.tick();
            // Slides in from one row height below up to its laid-out position.
            TranslateAnimation showAction = new TranslateAnimation(0, 0, layout.tipLayout.getHeight(), 0);
            showAction.setDuration(1000);
            showAction.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation a) {
                    // The tip is set as the row starts sliding in, so each entrance brings the
                    // next tip. The tag is what TipLayoutClickListener reads. When there are no
                    // tips, the row keeps its previous text and tag.
                    Tip tip = nextTip();
                    if (tip != null) {
                        layout.tipLayout.setTag(tip);
                        layout.tip1TextView.setText(tip.getTip1_txt());
                        layout.tip2TextView.setText(tip.getTip2_txt());
                        layout.tip3TextView.setText(tip.getTip3_txt());
                    }
                }
                @Override
                public void onAnimationEnd(Animation a) {
                    layout.tipLayout.clearAnimation();
                    hideTip(layout);
                }
                @Override
                public void onAnimationRepeat(Animation a) {}
            });
            layout.tipLayout.startAnimation(showAction);
        }

        /**
         * Round robin over the tip list: with 3 tips, calls return positions 0, 1 and 2, then
         * index 3 fails the bound check and resets to 0. An empty list returns null and leaves
         * index unchanged.
         */
        private Tip nextTip() {
            if (OpManager.getInstance().tips.size() == 0)
                return null;

            if (index >= OpManager.getInstance().tips.size())
                index = 0;

            return OpManager.getInstance().tips.get(index++);
        }
    }

    /**
     * Holds one tip row and its three text views.
     */
    class TipLayout {
        LinearLayout tipLayout;
        TextView tip1TextView;
        TextView tip2TextView;
        TextView tip3TextView;

        TipLayout(LinearLayout tipLayout) {
            tip1TextView = (TextView) tipLayout.findViewById(R.id.tip1TextView);
            tip2TextView = (TextView) tipLayout.findViewById(R.id.tip2TextView);
            tip3TextView = (TextView) tipLayout.findViewById(R.id.tip3TextView);
            tipLayout.setOnClickListener(new TipLayoutClickListener());
            this.tipLayout = tipLayout;
        }
    }

    /**
     * List headers need AbsListView layout params, so the label is fixed at 34 dp tall. Each call
     * replaces tipTextView with the new view's label.
     */
    private View initAiTipView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_ai_tip, null);
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, Util.dpToPx(getResources(), 34)));
        tipTextView = (TextView)view.findViewById(R.id.tipTextView);

        return view;
    }

    private void initGroomListener() {
        // First and refresh results update the list only on success. onRefresh always ends the
        // pull spinner, even on failure. onChanged refreshes only the adapter, without the footer
        // or the scroll.
        grooms.listener = new LPCollection.Listener() {
            @Override
            public void onFirst(boolean success, Object object) {
                if (success)
                    notifyDataSetChanged();
            }

            @Override
            public void onRefresh(boolean success, Object object) {
                refreshListView.onRefreshComplete();
                if (success)
                    notifyDataSetChanged();
            }

            @Override
            public void onMore(boolean success, Object object) {}
            @Override
            public void onChanged(boolean success, Object object) {
                productAdapter.notifyDataSetChanged();
            }
        };
    }

    /**
     * On the first update the footer is added and groom_done set, so later updates skip this step.
     */
    private void notifyDataSetChanged() {
        if (!groom_done) {
            BaseActivity activity = (BaseActivity)getActivity();
            View view = LayoutInflater.from(activity).inflate(R.layout.layout_market_footer, null);
            view.setOnClickListener(new AllProductsClickListener(activity));
            this.refreshListView.getRefreshableView().addFooterView(view);
            groom_done = true;
        }

        productAdapter.notifyDataSetChanged();

        // For master type 1, after 600 ms the list scrolls so position 0 sits one header-height
        // above the top. With a 400 px header its top ends at -400, which hides the market header.
        int master_type = SysManager.getInstance().config.getMaster_type();
        if (1 == master_type)
            this.refreshListView.getRefreshableView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshListView.getRefreshableView().smoothScrollToPositionFromTop(0, -headerView.getHeight());
                }
            }, 600);
    }

    class CheatsClickListener implements View.OnClickListener {
        @Override
        @UMengEventAnnotation(event = "cheat_cheats")
        public void onClick(View v) {
            ((BaseActivity)getActivity()).startActivity(CheatsActivity.class);
        }
    }

    class ProductItemClickListener implements ItemAdapter.OnItemClickedListener<Product> {
        @Override
        @UMengEventAnnotation(event = "home_click_product")
        public void onItemClicked(Product product) {
            // The product opens only when checkLoggedIn, given the config's need-login flag,
            // returns true.
            if (((BaseActivity) getActivity()).checkLoggedIn(SysManager.getInstance().config.isNeed_login()))
                ((BaseActivity) getActivity()).startActivity(ProductActivity.class, product);
        }
    }

    class TopicClickListener implements TopicBarLayout.OnTopicClickedListener {

        private final BaseActivity activity;

        public TopicClickListener(BaseActivity activity) {
            this.activity = activity;
        }

        @Override
        @UMengEventAnnotation(event = "home_click_topic")
        public void onClickedTopic(Topic topic) {
            // A non-zero product id wins and fetches that product. Otherwise a non-empty code
            // opens the product list, and otherwise a non-empty link opens the web page. A topic
            // with none of these does nothing.
            if (topic.getProduct_id() != 0)
                MarketFragment.this.openProduct(topic.getProduct_id());
            else if (!TextUtils.isEmpty(topic.getCode()))
                activity.startActivity(ProductsActivity.class, topic);
            else if (!TextUtils.isEmpty(topic.getLink_url()))
                activity.startActivity(TopicWebActivity.class, topic);
        }

    }

    class TipLayoutClickListener implements View.OnClickListener {
        @Override
        @UMengEventAnnotation(event = "home_click_tip")
        public void onClick(View v) {
            // The tag is set by showTip; it is null before a row first shows a tip. A product id
            // of 0 means the tip links to no product.
            Tip tip = (Tip)v.getTag();
            if (tip == null || tip.getProduct_id() == 0)
                return;

            final BaseActivity activity = (BaseActivity)getActivity();
            // The dialog is dismissed in the callback whatever the outcome; only a successful,
            // non-null product opens the detail screen.
            final ShapeLoadingDialog dialog = activity.showLoadingView("");
            ProductManager.getInstance().getDetail(tip.getProduct_id(), new HttpListener<Product>() {
                @Override
                public void onResult(boolean success, Product product, String message) {
                    activity.dismissLoadingView(dialog);
                    if (success && product != null)
                        activity.startActivity(ProductActivity.class, product);
                }
            });
        }
    }

    class AdClickListener implements BannerAdapter.OnItemClickedListener {
        @Override
        @UMengEventAnnotation(event = "ad_click_market")
        public void onItemClicked(Object item) {
            AdAide.onClickAd((BaseActivity)getActivity(), (Ad)item);
        }
    }

    class AllProductsClickListener implements View.OnClickListener {
        private final BaseActivity activity;

        AllProductsClickListener(BaseActivity activity) {
            this.activity = activity;
        }

        @Override
        @UMengEventAnnotation(event = "home_all_product")
        public void onClick(View v) {
            // Builds a topic with a fixed code and the all-products title, so ProductsActivity can
            // show the full list.
            Topic topic = new Topic("00000", MarketFragment.this.getString(R.string.all_products));
            this.activity.startActivity(ProductsActivity.class, topic);
        }
    }

    /**
     * A logged-in user submits at once. A guest first sees a confirm dialog whose text depends on
     * the master type captured when the header was built.
     */
    class ApplyClickListener implements View.OnClickListener {

        final int masterType;

        ApplyClickListener(int masterType) {
            this.masterType = masterType;
        }

        @Override
        @UMengEventAnnotation(event = "sys_product_mxx")
        public void onClick(View v) {
            if (UserManager.getInstance().loggedIn)
                sysProductMxxSubmit();
            else {
                String txt = MarketFragment.this.getString(R.string.sys_apply_confirm);
                if (2 == masterType)
                    txt = MarketFragment.this.getString(R.string.cc_sys_apply_confirm);
                ToastAide.confirm(txt, new ApplyConfirmListener(this));
            }
        }
    }

    class ApplyConfirmListener implements DialogInterface.OnClickListener {

        final ApplyClickListener applyListener;

        ApplyConfirmListener(ApplyClickListener applyListener) {
            this.applyListener = applyListener;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Submits only when checkLoggedIn(true) returns true.
            if (MarketFragment.this.activity().checkLoggedIn(true)) {
                sysProductMxxSubmit();
            }
        }
    }

    @UMengEventAnnotation(event = "sys_product_mxx_submit")
    private void sysProductMxxSubmit() {
        // With no configured product the fast screen opens; otherwise that product is fetched and
        // shown.
        SysProduct product = SysManager.getInstance().config.getProduct();
        if (product == null)
            activity().startActivity(FastActivity.class);
        else
            openProduct(product.getProduct_id());
    }

    /**
     * Used by topic clicks and the apply flow. It shows a loading dialog, fetches the product
     * detail, and dismisses the dialog on any result. ProductActivity opens only for a successful,
     * non-null product, and a failure just closes the dialog.
     */
    final void openProduct(final int product_id) {
        final ShapeLoadingDialog dialog = activity().showLoadingView("");
        ProductManager.getInstance().getDetail(product_id, new HttpListener<Product>() {
            @Override
            public void onResult(boolean success, Product product, String message) {
                activity().dismissLoadingView(dialog);
                if (success && product != null)
                    activity().startActivity(ProductActivity.class, product);
            }
        });
    }

}
