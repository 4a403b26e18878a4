/*
 * Runs the body of RedPackageActivity.onCloseClicked for the around advice: state holds the
 * activity and join point in the order onCloseClicked packed them, and run finishes that activity.
 */
package com.ai.market.op.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CloseClickedClosure extends AroundClosure {
  public CloseClickedClosure(Object[] args) {
    super(args);
  }

  public Object run(Object[] args) {
    Object[] state = this.state;
    RedPackageActivity activity = (RedPackageActivity) state[0];
    JoinPoint point = (JoinPoint) state[1];
    RedPackageActivity.onCloseClickedBody(activity, point);
    return null;
  }
}
