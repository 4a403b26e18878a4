/*
 * Carries the body of VoucherProductActivity.close for the UMeng around advice: run reads the
 * activity and join point from the captured state and calls closeBody.
 */
package com.ai.market.sys.controller;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class VoucherProductActivity$AjcClosure1 extends AroundClosure {
  public VoucherProductActivity$AjcClosure1(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    VoucherProductActivity.closeBody((VoucherProductActivity) state[0], (JoinPoint) state[1]);
    return null;
  }
}
