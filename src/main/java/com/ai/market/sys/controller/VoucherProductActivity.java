/*
 * Shows a voucher that applies to one product, held as a SysProduct. preCreate reads it from the
 * intent, or from the saved bundle when the activity is recreated, and fillContent uses it for the
 * amount and the title. close and handleGet wrap their bodies in closures for UMengAspect's around
 * advice. Getting the voucher sends a logged-out user to login; for a logged-in user it loads the
 * product details and, if that succeeds, opens the product screen.
 */
package com.ai.market.sys.controller;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.ai.http.aspect.UMengAspect;
import com.ai.http.aspect.UMengEventAnnotation;
import com.ai.http.model.HttpListener;
import com.ai.market.R;
import com.ai.market.market.controller.ProductActivity;
import com.ai.market.market.model.Product;
import com.ai.market.market.service.ProductManager;
import com.ai.market.me.controller.LoginActivity;
import com.ai.market.me.service.UserManager;
import com.ai.market.sys.model.SysProduct;
import com.ai.shapeloading.ShapeLoadingDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 适用商品类型代金券
 */
public class VoucherProductActivity extends VoucherActivity {

    /**
     * Class-wide join point descriptors, set once by the static initializer before close or
     * handleGet can use them.
     */
    private static JoinPoint.StaticPart closePoint = null;
    private static JoinPoint.StaticPart handleGetPoint = null;

    /**
     * 适用商品，代金券描述
     */
    @Bind(R.id.productDescLayout)
    LinearLayout productDescLayout;
    /**
     * 商品标题
     */
    @Bind(R.id.productTitleTextView)
    TextView productTitleTextView;

    /**
     * The voucher's product; fillContent and handleGetBody read it without a null check, so
     * preCreate has to set it before either of them runs.
     */
    private SysProduct product;

    static {
        initJoinPoints();
    }

    // Join point descriptors handed to the UMeng event aspect
    private static void initJoinPoints() {
        Factory factory = new Factory("VoucherProductActivity.java", VoucherProductActivity.class);
        closePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "close", "com.ai.market.sys.controller.VoucherProductActivity", "", "", "",
                "void"), 44);
        handleGetPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "handleGet", "com.ai.market.sys.controller.VoucherProductActivity", "", "",
                "", "void"), 69);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same "product" key that preCreate reads back on recreation, so changing
        // one key means changing the other.
        outState.putSerializable("product", product);
    }

    static final void closeBody(VoucherProductActivity activity, JoinPoint point) {
        activity.finish();
    }

    @UMengEventAnnotation(event = "voucher_product_finish")
    @Override
    protected void close() {
        try {
            JoinPoint point = Factory.makeJP(closePoint, this, this);
            UMengAspect aspect = UMengAspect.aspectOf();
            Object[] state = {this, point};
            aspect.aroundEventExecution(new VoucherProductActivity$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }


    @Override
    protected void preCreate(@Nullable Bundle savedInstanceState) {
        // A null bundle means a first launch, so the product comes from the intent extras;
        // otherwise it is restored from the value that onSaveInstanceState stored.
        if (savedInstanceState == null) {
            product = (SysProduct) getIntentData();
        } else {
            product = (SysProduct) savedInstanceState.getSerializable("product");
        }
    }

    @Override
    protected void fillContent() {
        typeTextView.setText(R.string.voucher_product);
        getButton.setText(R.string.voucher_product_get);

        // 面值
        setValue(product.getVoucher_value());
        // 适用商品
        productDescLayout.setVisibility(View.VISIBLE);
        // 商品名称
        productTitleTextView.setText(product.getTitle());
    }

    /**
     * The real get action, reached through VoucherProductActivity$AjcClosure3.
     */
    static final void handleGetBody(final VoucherProductActivity activity, JoinPoint point) {
        if (!UserManager.getInstance().loggedIn) {
            // The voucher screen is not finished here, so after login the user comes back to it.
            activity.startActivity(LoginActivity.class);
        } else {
            // The returned dialog is kept so the callback can dismiss this same dialog.
            final ShapeLoadingDialog dialog = activity.showLoadingView("");
            // 获取商品详情
            ProductManager.getInstance().getDetail430(activity.product.getProduct_id(), new HttpListener<Product>() {
                @Override
                public void onResult(boolean result, Product object, String msg) {
                    // The dialog is dismissed before the result is checked, so it closes on
                    // failure as well as on success.
                    activity.dismissLoadingView(dialog);
                    // Only a successful call with a non-null product opens ProductActivity and
                    // finishes this screen; in any other case the screen stays open and nothing
                    // else happens.
                    if (result && object != null) {
                        activity.startActivity(ProductActivity.class, object);
                        activity.finish();
                    }
                }
            });
        }
    }

    @UMengEventAnnotation(event = "voucher_product_get")
    @Override
    protected void handleGet() {
        try {
            // Like close, this builds a join point, packs the activity and join point into the
            // closure and passes it to the aspect; handleGetBody runs only if the advice proceeds.
            JoinPoint point = Factory.makeJP(handleGetPoint, this, this);
            UMengAspect aspect = UMengAspect.aspectOf();
            Object[] state = {this, point};
            aspect.aroundEventExecution(new VoucherProductActivity$AjcClosure3(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Rethrows the throwable unchanged, checked ones included.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
