/*
 * Dialog-style screen that shows one RedPackage's value, title and tip above a scratch-off
 * surface. The package comes from the launching intent, or from saved state after recreation, and
 * must be set before setContentView because that method fills the texts. Closing and the first
 * scratch report both go through UMengAspect's around advice: each public method builds a join
 * point and a closure, and the closure calls the static body method.
 */
package com.ai.market.op.controller;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ai.http.aspect.UMengAspect;
import com.ai.http.aspect.UMengEventAnnotation;
import com.ai.market.R;
import com.ai.market.common.activity.FakeDialogActivity;
import com.ai.market.common.view.widget.ScratchView;
import com.ai.market.op.model.RedPackage;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class RedPackageActivity extends FakeDialogActivity {

    /**
     * Built once in preClinit and reused on every call of onCloseClicked and report.
     */
    private static JoinPoint.StaticPart closeClickedJoinPoint = null;
    private static JoinPoint.StaticPart reportJoinPoint = null;

    @Bind(R.id.valueTextView)
    TextView valueTextView;
    @Bind(R.id.titleTextView)
    TextView titleTextView;
    @Bind(R.id.tipTextView)
    TextView tipTextView;
    @Bind(R.id.scratchView)
    ScratchView scratchView;

    RedPackage redPackage;
    /**
     * Set by ScratchEraseListener so that the erase report is sent once per activity instance;
     * onSaveInstanceState saves redPackage but not this flag.
     */
    boolean reported;

    static {
        preClinit();
    }

    // Static join points for the UMeng event aspect.
    private static void preClinit() {
        Factory factory = new Factory("RedPackageActivity.java", RedPackageActivity.class);
        closeClickedJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCloseClicked", "com.ai.market.op.controller.RedPackageActivity", "", "",
                "", "void"), 92);
        reportJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "report", "com.ai.market.op.controller.RedPackageActivity", "", "", "",
                "void"), 96);
    }

    @Override
    protected boolean blankFinish() {
        return false;
    }

    @Override
    protected int enterAnim() {
        return R.anim.trans_up;
    }

    @Override
    protected int exitAnim() {
        return R.anim.trans_down;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A null bundle means a fresh launch, so the package is read from the intent; otherwise
        // the copy saved under "redPackage" is used.
        if (savedInstanceState == null) {
            redPackage = (RedPackage) getIntentData();
        } else {
            redPackage = (RedPackage) savedInstanceState.getSerializable("redPackage");
        }

        // This must come after redPackage is assigned, because the overridden setContentView reads
        // it.
        setContentView(R.layout.activity_red_package);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("redPackage", redPackage);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        // These fields are read right after super.setContentView returns, so the views must be
        // bound within that call.
        valueTextView.setText(redPackage.value);
        titleTextView.setText(redPackage.title);
        tipTextView.setText(redPackage.tip_txt);

        scratchView.setWatermark(R.drawable.ake_mask);
        // The listener keeps a reference to this activity and sets reported on it.
        scratchView.setEraseStatusListener(new ScratchEraseListener(this));
    }

    static final void onCloseClickedBody(RedPackageActivity activity, JoinPoint point) {
        activity.finish();
    }

    @UMengEventAnnotation(event = "red_package_close")
    @OnClick(R.id.closeTextView)
    public void onCloseClicked() {
        try {
            // Close clicks reach this method through CloseClickListener's advised call, so this
            // execution join point is the second pass through the aspect for the same click.
            JoinPoint point = Factory.makeJP(closeClickedJoinPoint, this, this);
            UMengAspect aspect = UMengAspect.aspectOf();
            Object[] args = {this, point};
            aspect.aroundEventExecution(new CloseClickedClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw RedPackageActivity.<RuntimeException>rethrow(thrown);
        }
    }

    /**
     * Called only through ReportClosure, and its body does nothing, so calling report has no
     * effect beyond the advice around it.
     */
    static final void reportBody(RedPackageActivity activity, JoinPoint point) {

    }

    @UMengEventAnnotation(event = "red_package_erase")
    public void report() {
        try {
            JoinPoint point = Factory.makeJP(reportJoinPoint, this, this);
            UMengAspect aspect = UMengAspect.aspectOf();
            Object[] args = {this, point};
            aspect.aroundEventExecution(new ReportClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw RedPackageActivity.<RuntimeException>rethrow(thrown);
        }
    }

    // Rethrows any throwable without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
