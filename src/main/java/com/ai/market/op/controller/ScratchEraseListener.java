/*
 * Watches the scratch surface's erase progress. The first time a reported percentage falls between
 * 20 and 30 inclusive, it marks the activity as reported and calls its report method through
 * UMengAspect's around advice. The call goes through a join point and a ProgressReportClosure,
 * whose run reaches reportBody, which then calls activity.report; report is itself advised at
 * execution.
 */
package com.ai.market.op.controller;

import android.view.View;

import com.ai.http.aspect.UMengAspect;
import com.ai.market.common.view.widget.ScratchView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ScratchEraseListener implements ScratchView.EraseStatusListener {
    private static JoinPoint.StaticPart reportJoinPoint = null;
    final RedPackageActivity owner;

    static {
        preClinit();
    }

    private static void preClinit() {
        Factory factory = new Factory("RedPackageActivity.java", ScratchEraseListener.class);
        reportJoinPoint = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "report", "com.ai.market.op.controller.RedPackageActivity", "", "", "",
                "void"), 62);
    }

    ScratchEraseListener(RedPackageActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onProgress(int percent) {
        try {
            // Only values from 20 to 30 count. With progress 10, 25, 28 the report is sent at 25;
            // with 15 then 35 it is never sent, because no callback lands in the range.
            if (percent >= 20 && percent <= 30) {
                if (!owner.reported) {
                    // The flag is set before the advised call, so even if the advice throws, no
                    // second report is attempted.
                    owner.reported = true;
                    RedPackageActivity activity = owner;
                    JoinPoint point = Factory.makeJP(reportJoinPoint, this, activity);
                    UMengAspect aspect = UMengAspect.aspectOf();
                    Object[] args = {this, activity, point};
                    aspect.aroundEventExecution(new ProgressReportClosure(args).linkClosureAndJoinPoint(4112));
                }
            }
        } catch (Throwable thrown) {
            throw ScratchEraseListener.<RuntimeException>rethrow(thrown);
        }
    }

    static final void reportBody(ScratchEraseListener listener, RedPackageActivity activity, JoinPoint point) {
        activity.report();
    }

    @Override
    public void onCompleted(View view) {

    }

    // Rethrows any throwable without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
