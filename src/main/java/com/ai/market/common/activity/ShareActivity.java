/*
 * Shows a share panel with WeChat, QQ, SMS and QR options and reports the picked option to
 * onShareListener as a ShareType. setContentView fills each option's icon and label, hides SMS
 * when AppProxy.getAuthSwitch() is false, and starts a slide-up once layout gives the panel a
 * height. A tap arrives at onWXClicked or a sibling handler from the bound click listener. Each
 * handler wraps its body in a closure passed to UMengAspect.aroundEventExecution, and the static
 * dispatch method behind that closure makes the listener call. The join-point parts built at class
 * load are shared by every instance.
 */
package com.ai.market.common.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ai.http.aspect.UMengAspect;
import com.ai.http.aspect.UMengEventAnnotation;
import com.ai.market.AppProxy;
import com.ai.market.R;
import com.makeramen.roundedimageview.RoundedImageView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Description : 分享
 */
public class ShareActivity extends FakeDialogActivity {

    /**
     * The option chosen on the panel, as passed to OnShareListener.
     */
    public enum ShareType {
        SHARE_TO_WX,
        SHARE_TO_QQ,
        SHARE_TO_SMS,
        SHARE_TO_QR
    }

    @Bind(R.id.shareLayout) public View       shareLayout;
    @Bind(R.id.layoutWX)    public View       layoutWX;
    @Bind(R.id.layoutQQ)    public View       layoutQQ;
    @Bind(R.id.layoutSms)   public View       layoutSms;
    @Bind(R.id.layoutQR)    public View       layoutQR;

    /**
     * Must be assigned before any option is tapped, because each dispatch method dereferences it
     * without a null check.
     */
    protected OnShareListener onShareListener;

    /**
     * Descriptors of the four handlers' execution join points, one per option, filled by
     * initJoinPoints at class load.
     */
    private static JoinPoint.StaticPart wxJoinPoint;
    private static JoinPoint.StaticPart qqJoinPoint;
    private static JoinPoint.StaticPart smsJoinPoint;
    private static JoinPoint.StaticPart qrJoinPoint;

    static {
        initJoinPoints();
    }

    /**
     * Describes each handler as a public, parameterless, void method of ShareActivity; each static
     * part feeds Factory.makeJP in the matching on*Clicked method.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("ShareActivity.java", ShareActivity.class);
        wxJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onWXClicked", "com.ai.market.common.activity.ShareActivity", "", "", "", "void"), 68);
        qqJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onQQClicked", "com.ai.market.common.activity.ShareActivity", "", "", "", "void"), 74);
        smsJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onSMSClicked", "com.ai.market.common.activity.ShareActivity", "", "", "", "void"), 80);
        qrJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onQRClicked", "com.ai.market.common.activity.ShareActivity", "", "", "", "void"), 86);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
    }

    /**
     * The option rows are filled right after the layout is set. The bound fields such as layoutWX
     * must be non-null once super.setContentView returns, or set() fails on a null view.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        //布局
        set(layoutWX, R.drawable.btn_share_wechat, R.string.wx);
        set(layoutQQ, R.drawable.btn_share_qq, R.string.qq);
        set(layoutSms, R.drawable.btn_share_sms, R.string.sms);
        set(layoutQR, R.drawable.btn_share_qr, R.string.qr);

        // With the auth switch off, the SMS row is GONE, so it takes no space and cannot be
        // tapped.
        if (!AppProxy.getAuthSwitch()) {
            layoutSms.setVisibility(View.GONE);
        }

        //动画
        initAnimate();
    }

    @Override
    protected int enterAnim() {
        return 0;
    }

    @Override
    protected int exitAnim() {
        return 0;
    }

    //==============================================================================================
    // UI EVENTS
    //==============================================================================================

    @UMengEventAnnotation(event = "share_wx")
    @OnClick(R.id.layoutWX) public void onWXClicked() {
        // Makes an execution join point with this as both this and target, then lets the UMeng
        // aspect wrap the body; dispatchWXClick runs only if the aspect proceeds with the closure.
        try {
            JoinPoint joinP = Factory.makeJP(wxJoinPoint, this, this);
            UMengAspect.aspectOf().aroundEventExecution(new ShareActivity$AjcClosure1(new Object[]{this, joinP}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable from the aspect leaves unchanged, checked ones included, with no
            // wrapping.
            throw rethrow(throwable);
        }
    }

    // Body of onWXClicked, run by the UMeng aspect
    static final void dispatchWXClick(ShareActivity activity, JoinPoint point) {
        activity.onShareListener.onShareListener(ShareType.SHARE_TO_WX);
    }

    @UMengEventAnnotation(event = "share_qq")
    @OnClick(R.id.layoutQQ) public void onQQClicked() {
        // Same pattern as onWXClicked, using the QQ join point and AjcClosure3, whose run calls
        // dispatchQQClick.
        try {
            JoinPoint joinP = Factory.makeJP(qqJoinPoint, this, this);
            UMengAspect.aspectOf().aroundEventExecution(new ShareActivity$AjcClosure3(new Object[]{this, joinP}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Body of onQQClicked, run by the UMeng aspect
    static final void dispatchQQClick(ShareActivity activity, JoinPoint point) {
        activity.onShareListener.onShareListener(ShareType.SHARE_TO_QQ);
    }

    @UMengEventAnnotation(event = "share_sms")
    @OnClick(R.id.layoutSms) public void onSMSClicked() {
        // Same pattern, using the SMS join point and AjcClosure5.
        try {
            JoinPoint joinP = Factory.makeJP(smsJoinPoint, this, this);
            UMengAspect.aspectOf().aroundEventExecution(new ShareActivity$AjcClosure5(new Object[]{this, joinP}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Body of onSMSClicked, run by the UMeng aspect
    static final void dispatchSMSClick(ShareActivity activity, JoinPoint point) {
        activity.onShareListener.onShareListener(ShareType.SHARE_TO_SMS);
    }

    @UMengEventAnnotation(event = "share_qr")
    @OnClick(R.id.layoutQR) public void onQRClicked() {
        // Same pattern, using the QR join point and AjcClosure7.
        try {
            JoinPoint joinP = Factory.makeJP(qrJoinPoint, this, this);
            UMengAspect.aspectOf().aroundEventExecution(new ShareActivity$AjcClosure7(new Object[]{this, joinP}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Body of onQRClicked, run by the UMeng aspect
    static final void dispatchQRClick(ShareActivity activity, JoinPoint point) {
        activity.onShareListener.onShareListener(ShareType.SHARE_TO_QR);
    }

    //==============================================================================================
    // PRIVATE
    //==============================================================================================

    private void set(View view, int resImage, int resTitle) {
        // Each option row must contain a RoundedImageView with id imageView and a TextView with id
        // titleTextView, or these casts fail.
        RoundedImageView imageView = (RoundedImageView) view.findViewById(R.id.imageView);
        TextView textView = (TextView) view.findViewById(R.id.titleTextView);

        imageView.setImageResource(resImage);
        textView.setText(getString(resTitle));
    }

    private void initAnimate() {
        // Hidden until the animation starts, so the panel is not drawn at its final place before
        // it slides in.
        shareLayout.setVisibility(View.INVISIBLE);
        // Waits for a layout pass because getHeight() is 0 until the panel is measured.
        addOnGlobalLayoutListener(shareLayout, new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Starts one panel height below the final position: for a 300 px panel, Y moves
                // from 300 to 0 over 200 ms.
                TranslateAnimation animation = new TranslateAnimation(
                        0f,
                        0f,
                        shareLayout.getHeight(),
                        0f);
                animation.setDuration(200);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        shareLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Removes the finished animation so the view rests at its laid-out
                        // position.
                        shareLayout.clearAnimation();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                shareLayout.startAnimation(animation);
            }
        });
    }

    // Rethrows any throwable unchecked
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked Throwable escape with no throws clause; the
        // RuntimeException return type lets callers write throw rethrow(...) so the branch visibly
        // ends.
        throw (T) thrown;
    }

    /**
     * Callback that receives the ShareType of the tapped option.
     */
    public interface OnShareListener {
        void onShareListener(ShareType type);
    }
}
