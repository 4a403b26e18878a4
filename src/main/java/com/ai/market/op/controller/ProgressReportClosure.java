/*
 * Carries the scratch-progress call to report into UMengAspect's around advice: run reads
 * listener, activity and join point from state, in the order ScratchEraseListener.onProgress
 * packed them, and calls reportBody.
 */
package com.ai.market.op.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ProgressReportClosure extends AroundClosure {
  public ProgressReportClosure(Object[] args) {
    super(args);
  }

  public Object run(Object[] args) {
    Object[] state = this.state;
    ScratchEraseListener listener = (ScratchEraseListener) state[0];
    RedPackageActivity activity = (RedPackageActivity) state[1];
    JoinPoint point = (JoinPoint) state[2];
    ScratchEraseListener.reportBody(listener, activity, point);
    return null;
  }
}
