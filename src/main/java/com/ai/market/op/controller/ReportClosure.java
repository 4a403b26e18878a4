/*
 * Runs report's body for the around advice: state holds the activity and join point in the order
 * report packed them, and run calls reportBody.
 */
package com.ai.market.op.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ReportClosure extends AroundClosure {
  public ReportClosure(Object[] args) {
    super(args);
  }

  public Object run(Object[] args) {
    Object[] state = this.state;
    RedPackageActivity activity = (RedPackageActivity) state[0];
    JoinPoint point = (JoinPoint) state[1];
    RedPackageActivity.reportBody(activity, point);
    return null;
  }
}
