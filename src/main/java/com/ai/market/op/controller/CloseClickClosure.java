/*
 * Carries a close click into UMengAspect's around advice: run reads the listener, activity and
 * join point from state, in the order CloseClickListener.doClick packed them, and calls
 * onCloseClickedBody.
 */
package com.ai.market.op.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CloseClickClosure extends AroundClosure {
  public CloseClickClosure(Object[] args) {
    super(args);
  }

  public Object run(Object[] args) {
    Object[] state = this.state;
    CloseClickListener listener = (CloseClickListener) state[0];
    RedPackageActivity activity = (RedPackageActivity) state[1];
    JoinPoint point = (JoinPoint) state[2];
    CloseClickListener.onCloseClickedBody(listener, activity, point);
    return null;
  }
}
