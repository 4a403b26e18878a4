/*
 * Shows one product's web page with a bottom tool bar for apply, favorite and chat, a rate-up tip,
 * a login tip and an invite button. onCreate takes the product from saved state or the launch
 * intent, sets the page url and title, and calls setContentView, whose override shows or hides
 * tool bar parts based on SysManager's config and the product type. Several taps and the favorite
 * toggles pass a closure to UMengAspect, so their real work sits in static *Body methods. finish
 * may open related products or a service page, or show a tip before closing.
 */
package com.ai.market.market.controller;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ai.market.AppConfig;
import com.ai.http.aspect.UMengAspect;
import com.ai.http.aspect.UMengEventAnnotation;
import com.ai.http.model.HttpListener;
import com.ai.market.AppProxy;
import com.ai.market.R;
import com.ai.market.ToastAide;
import com.ai.market.common.activity.UnTopWebActivity;
import com.ai.market.market.model.Product;
import com.ai.market.market.service.ProductManager;
import com.ai.market.me.controller.LoginActivity;
import com.ai.market.me.controller.MeServiceActivity;
import com.ai.market.me.service.MeManager;
import com.ai.market.me.service.UserManager;
import com.ai.market.sys.service.SysManager;

import java.io.Serializable;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

//产品详情
public class ProductActivity extends UnTopWebActivity {

    /**
     * Assigned by ProductActivity$$ViewBinder; setContentView uses these fields right after
     * super.setContentView, so binding must be done by then.
     */
    @Bind(R.id.tip2Layout)
    public LinearLayout tip2Layout;
    @Bind(R.id.tipLayout)
    public RelativeLayout tipLayout;
    @Bind(R.id.applyLayout)
    public LinearLayout applyLayout;
    @Bind(R.id.applyTextView)
    public TextView applyTextView;
    @Bind(R.id.favImageView)
    public ImageView favImageView;
    @Bind(R.id.countTextView)
    public TextView countTextView;
    @Bind(R.id.upImageView)
    public ImageView upImageView;
    @Bind(R.id.toolBarLayout)
    FrameLayout toolBarLayout;
    @Bind(R.id.chatImageView)
    public ImageView chatImageView;

    /**
     * Needs product to be set, since it reads product.getType(); onCreate assigns product first.
     * Without users in the config, only the chat icon and the tool bar are hidden, and no tool
     * listeners are attached. With users, the login tip hides unless getMaster_type() is 1, the
     * apply parts hide unless the product type is 1, and the apply tip also hides once ApplyTipKey
     * is marked.
     */
    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        if (!SysManager.getInstance().config.isHas_user()) {
            chatImageView.setVisibility(View.GONE);
            toolBarLayout.setVisibility(View.GONE);
        } else {
            if (1 != SysManager.getInstance().config.getMaster_type()) {
                tip2Layout.setVisibility(View.GONE);
            }
            //项目申请
            if (1 != product.getType()) {
                tipLayout.setVisibility(View.GONE);
                applyLayout.setVisibility(View.GONE);
                upImageView.setVisibility(View.GONE);
            }
            if (AppProxy.getInstance().getAppConfig().isTipped(AppConfig.ApplyTipKey, false))
                tipLayout.setVisibility(View.GONE);
            // Only this branch attaches the apply, favorite and chat listeners and fills the
            // favorite state.
            initToolListener();
            fillFavoriteState();
            chatImageView.setOnClickListener(new ChatClickListener(this));
        }
    }

    /**
     * On every resume this overrides setContentView's choice for the login tip. It shows only when
     * users are enabled, as_red is set and nobody is logged in; any other combination hides it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //是否需要提示
        if (!SysManager.getInstance().config.isHas_user()) {
            tip2Layout.setVisibility(View.GONE);
        } else {
            if (!SysManager.getInstance().config.isAs_red()) {
                tip2Layout.setVisibility(View.GONE);
            } else {
                if (UserManager.getInstance().loggedIn)
                    tip2Layout.setVisibility(View.GONE);
                else
                    tip2Layout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Package-private so the click listeners can read it; set in onCreate and saved under the key
     * "product" so a recreated activity gets it back.
     */
    Product product;
    /**
     * Set by the getRelatedProducts listener; it stays null until that listener runs, and
     * relatedOrService treats null like an empty list.
     */
    private List<Product> relatedProducts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over the intent, so a recreated activity keeps its product; product is
        // used right away, so it must be non-null here.
        if (null != savedInstanceState)
            product = (Product) savedInstanceState.getSerializable("product");
        else
            product = (Product) getIntentData();
        url=product.getProduct_url();
        title=product.getTitle();
        setContentView(R.layout.activity_product);

        // The related list is read only later, in finish through relatedOrService.
        ProductManager.getInstance().clickProduct(product);
        ProductManager.getInstance().getRelatedProducts(product, new HttpListener() {
            @Override
            public void onResult(boolean result, Object object, String msg) {
                relatedProducts = (List<Product>) object;
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("product", product);
    }

    /**
     * Without users, or once FirstApplyTipKay is tipped, this runs relatedOrService and closes.
     * Otherwise, a getMaster_type() other than 1 closes at once, while master type 1 shows the
     * first-apply tip and closes only from that tip's button.
     */
    @Override
    public void finish() {
        if (!SysManager.getInstance().config.isHas_user()) {
            relatedOrService();
            super.finish();
        } else {
            if (AppProxy.getInstance().getAppConfig().isTipped(AppConfig.FirstApplyTipKay)) {
                relatedOrService();
                super.finish();
            } else {
                if (1 != SysManager.getInstance().config.getMaster_type())
                    super.finish();
                else {
                    ToastAide.know(getString(R.string.tip_first_apply), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // ProductActivity.super.finish() calls the parent's finish directly,
                            // so this override's checks do not run again.
                            ProductActivity.super.finish();
                        }
                    });
                }
            }
        }
    }

    static final void onProductUpBody(ProductActivity activity, JoinPoint point) {
        activity.showProductRateUp();
    }

    /**
     * Reached from UpClickListener through the binder; it builds a join point for this method and
     * lets UMengAspect run ProductUpClosure, which calls onProductUpBody.
     */
    @OnClick(R.id.upImageView)
    @UMengEventAnnotation(event = "product_up")
    public void onProductUp() {
        try {
            JoinPoint point = Factory.makeJP(tjpProductUp, this, this);
            UMengAspect aspect = UMengAspect.aspectOf();
            Object[] args = new Object[]{this, point};
            aspect.aroundEventExecution(new ProductUpClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable ajc$t) {
            throw uncheck(ajc$t);
        }
    }

    static final void onProductUpTipBody(ProductActivity activity, JoinPoint point) {
        activity.showProductRateUp();
    }

    @OnClick(R.id.tipLayout)
    @UMengEventAnnotation(event = "product_tip")
    public void onProductUpTip() {
        try {
            JoinPoint point = Factory.makeJP(tjpProductUpTip, this, this);
            UMengAspect aspect = UMengAspect.aspectOf();
            Object[] args = new Object[]{this, point};
            aspect.aroundEventExecution(new ProductUpTipClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable ajc$t) {
            throw uncheck(ajc$t);
        }
    }

    /**
     * Hides the tip and marks ApplyTipKey, which makes setContentView hide the tip on later opens;
     * then it shows the up_rate message with no click action.
     */
    private void showProductRateUp() {
        tipLayout.setVisibility(View.GONE);
        AppProxy.getInstance().getAppConfig().setTipped(AppConfig.ApplyTipKey);
        ToastAide.sure(getString(R.string.up_rate), null);
    }

    /**
     * Opens LoginActivity; reached from the login tip through Tip2LayoutClickListener,
     * onTip2Layout and Tip2LayoutClosure.
     */
    static final void onTip2LayoutBody(ProductActivity activity, JoinPoint point) {
        activity.startActivity(LoginActivity.class);
    }

    @OnClick(R.id.tip2Layout)
    @UMengEventAnnotation(event = "product_login")
    public void onTip2Layout() {
        try {
            JoinPoint point = Factory.makeJP(tjpTip2Layout, this, this);
            UMengAspect aspect = UMengAspect.aspectOf();
            Object[] args = new Object[]{this, point};
            aspect.aroundEventExecution(new Tip2LayoutClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable ajc$t) {
            throw uncheck(ajc$t);
        }
    }

    /**
     * Joins the title and the id with a comma; for example, title Loan and id 12 give "Loan,12".
     */
    @Override
    protected String extInfo() {
        return product.getTitle() + "," + product.getId();
    }

    //邀请
    @Override
    protected void initTitleBar() {
        // Adds the invite text button after the parent's title bar setup; its taps go to
        // InviteClickListener.
        super.initTitleBar();
        setRightTextButton(getString(R.string.invite)).setOnClickListener(new InviteClickListener(this));
    }

    private void initToolListener() {
        applyTextView.setOnClickListener(new ApplyClickListener(this));
        favImageView.setOnClickListener(new FavoriteClickListener(this));
    }

    /**
     * Sends the favorite request; FavoriteResultListener refreshes the icon and count only on
     * success.
     */
    static final void favoriteBody(ProductActivity activity, JoinPoint point) {
        MeManager.getInstance().favorite(activity.product, new FavoriteResultListener(activity));
    }

    //收藏
    @UMengEventAnnotation(event = "product_fav")
    public void favorite() {
        // A favorite tap passes through UMengAspect twice: once in FavoriteClickListener around
        // the call to this method, and once here around its execution.
        try {
            JoinPoint point = Factory.makeJP(tjpFavorite, this, this);
            UMengAspect aspect = UMengAspect.aspectOf();
            Object[] args = new Object[]{this, point};
            aspect.aroundEventExecution(new FavoriteClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable ajc$t) {
            throw uncheck(ajc$t);
        }
    }

    static final void unFavoriteBody(ProductActivity activity, JoinPoint point) {
        MeManager.getInstance().unFavorite(activity.product, new FavoriteResultListener(activity));
    }

    //撤销收藏
    @UMengEventAnnotation(event = "product_unfav")
    public void unFavorite() {
        try {
            JoinPoint point = Factory.makeJP(tjpUnFavorite, this, this);
            UMengAspect aspect = UMengAspect.aspectOf();
            Object[] args = new Object[]{this, point};
            aspect.aroundEventExecution(new UnFavoriteClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable ajc$t) {
            throw uncheck(ajc$t);
        }
    }

    //填充收藏状态
    final void fillFavoriteState() {
        // Shows the product object's current is_fav value and count text; it fetches nothing
        // itself.
        favImageView.setSelected(product.is_fav());
        countTextView.setText(product.getFav_counts_txt());
    }

    /**
     * With a non-empty related list, this opens ProductRelatedActivity. Otherwise, unless
     * AttendTipKey is tipped, it bumps a stored counter and opens MeServiceActivity when the old
     * count is a positive multiple of 5. Counts 0 to 4 open nothing; count 5 opens it and stores
     * 6; then 10, 15 and so on.
     */
    private void relatedOrService() {
        if (null != relatedProducts && relatedProducts.size() > 0) {
            startActivity(ProductRelatedActivity.class, (Serializable) relatedProducts);
        } else {
            if (!AppProxy.getInstance().getAppConfig().isTipped(AppConfig.AttendTipKey, false)) {
                int times = AppProxy.getInstance().getAppConfig().intValueOfKey(AppConfig.AttendTimesKey, 0);
                AppProxy.getInstance().getAppConfig().setIntValueOfKey(AppConfig.AttendTimesKey, times + 1);
                if (0 == times % 5 && times > 0) {
                    startActivity(MeServiceActivity.class);
                }
            }
        }
    }

    /**
     * Rethrows any Throwable unchanged; the cast to T is erased, so checked exceptions leave the
     * caller without a throws clause.
     */
    private static <T extends Throwable> RuntimeException uncheck(Throwable throwable) throws T {
        throw (T) throwable;
    }

    /**
     * Static parts for the five join points, filled by the static block below when the class
     * loads.
     */
    private static JoinPoint.StaticPart tjpProductUp = null;
    private static JoinPoint.StaticPart tjpProductUpTip = null;
    private static JoinPoint.StaticPart tjpTip2Layout = null;
    private static JoinPoint.StaticPart tjpFavorite = null;
    private static JoinPoint.StaticPart tjpUnFavorite = null;

    static {
        Factory factory = new Factory("ProductActivity.java", ProductActivity.class);
        tjpProductUp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onProductUp", "com.ai.market.market.controller.ProductActivity", "", "", "", "void"), 199);
        tjpProductUpTip = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onProductUpTip", "com.ai.market.market.controller.ProductActivity", "", "", "", "void"), 205);
        tjpTip2Layout = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onTip2Layout", "com.ai.market.market.controller.ProductActivity", "", "", "", "void"), 217);
        tjpFavorite = factory.makeSJP("method-execution", factory.makeMethodSig("1", "favorite", "com.ai.market.market.controller.ProductActivity", "", "", "", "void"), 265);
        tjpUnFavorite = factory.makeSJP("method-execution", factory.makeMethodSig("1", "unFavorite", "com.ai.market.market.controller.ProductActivity", "", "", "", "void"), 277);
    }

}
