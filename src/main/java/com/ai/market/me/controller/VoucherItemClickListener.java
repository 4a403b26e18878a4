/*
 * Decides what happens when a voucher in MeVouchersActivity's list is tapped. onItemClicked wraps
 * the tap in a join point and a VoucherItemClickClosure for UMengAspect, and handleItemClick runs
 * only if the advice proceeds. Used and expired vouchers just show a notice. A usable product
 * voucher fetches the product behind a loading dialog and then opens ProductActivity. Any other
 * usable voucher shows a confirm dialog, whose ConfirmClickListener opens the rules page.
 */
package com.ai.market.me.controller;

import com.ai.http.aspect.UMengAspect;
import com.ai.http.aspect.UMengEventAnnotation;
import com.ai.http.model.HttpListener;
import com.ai.market.R;
import com.ai.market.ToastAide;
import com.ai.market.common.utils.DateUtil;
import com.ai.market.common.view.adpater.ItemAdapter;
import com.ai.market.market.controller.ProductActivity;
import com.ai.market.market.model.Product;
import com.ai.market.market.service.ProductManager;
import com.ai.market.me.model.Voucher;
import com.ai.shapeloading.ShapeLoadingDialog;

import java.util.Date;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class VoucherItemClickListener implements ItemAdapter.OnItemClickedListener<Voucher> {
    private static JoinPoint.StaticPart joinPoint = null;
    static {
        initJoinPoints();
    }
    /**
     * Provides strings, the loading dialog and navigation, and ConfirmClickListener reads it
     * through this field.
     */
    final MeVouchersActivity activity;
    VoucherItemClickListener(MeVouchersActivity activity){
        this.activity = activity;
    }

    @UMengEventAnnotation(event = "voucher_click")
    @Override
    public void onItemClicked(Voucher item) {
        try {
            JoinPoint point = Factory.makeJP(joinPoint,this,this,item);
            UMengAspect.aspectOf().aroundEventExecution(new VoucherItemClickClosure(new Object[]{this,item,point}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }
    static final void handleItemClick(final VoucherItemClickListener listener,Voucher item, JoinPoint point){
        // Used is checked before expiry, so a voucher that is both used and expired reports used.
        if(item.isUsed()){
            ToastAide.know(listener.activity.getString(R.string.voucher_state_used), null);
        }else if(item.getExpire_time().getTime() <= new Date().getTime()){
            ToastAide.know(listener.activity.getString(R.string.voucher_state_expired), null);
        }else{
            if(Voucher.Type_Product == item.getType()){
                final ShapeLoadingDialog dialog = listener.activity.showLoadingView("");
                ProductManager.getInstance().getDetailCode(item.getProduct_code(), new HttpListener<Product>() {
                    @Override
                    public void onResult(boolean isOk, Product product, String message) {
                        // The dialog closes on every result, and ProductActivity opens only when
                        // the call succeeds with a non-null product.
                        listener.activity.dismissLoadingView(dialog);
                        if(isOk && product != null){ listener.activity.startActivity(ProductActivity.class,product); }
                    }
                });
            }else{
                String txt = listener.activity.getString(R.string.voucher_tip);
                // Every "{}" in the tip string becomes the expiry date in yyyy-MM-dd form.
                txt = txt.replace("{}", DateUtil.string4Format(item.getExpire_time(),"yyyy-MM-dd"));
                ToastAide.confirm(txt, new ConfirmClickListener(listener));
            }
        }
    }
    private static void initJoinPoints() {
        Factory factory = new Factory("MeVouchersActivity.java", VoucherItemClickListener.class);
        joinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "onItemClicked", "com.ai.market.me.controller.MeVouchersActivity$2", "com.ai.market.me.model.Voucher", "item", "", "void"), 94);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
