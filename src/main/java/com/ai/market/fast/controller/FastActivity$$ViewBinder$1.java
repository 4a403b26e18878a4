/*
 * Debounced click listener for tip2Layout that routes each click through UMengAspect before
 * calling the activity's onTip2Layout. doClick builds a join point from the shared static part. It
 * then wraps the listener, the target and the join point in a closure. The aspect runs
 * onTip2LayoutBody through that closure.
 */
package com.ai.market.fast.controller;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.ai.http.aspect.UMengAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class FastActivity$$ViewBinder$1 extends DebouncingOnClickListener {
  final FastActivity$$ViewBinder viewBinder;
  final FastActivity target;

  FastActivity$$ViewBinder$1(FastActivity$$ViewBinder viewBinder, FastActivity target) {
    this.viewBinder = viewBinder;
    this.target = target;
  }

  @Override public void doClick(View v) {
    try {
      // This listener is the join point's caller and target is its callee, which matches the
      // method-call static part built below.
      JoinPoint joinPoint = Factory.makeJP(joinPointStatic, this, target);
      UMengAspect.aspectOf().aroundEventExecution(
          new FastActivity$$ViewBinder$1$AjcClosure1(new Object[] { this, target, joinPoint }).linkClosureAndJoinPoint(
              4112));
    } catch (Throwable throwable) {
      // Whatever the aspect throws, checked or not, leaves doClick unchanged rather than wrapped.
      throw rethrow(throwable);
    }
  }

  // Original click body, invoked through the UMeng event aspect.
  static final void onTip2LayoutBody(FastActivity$$ViewBinder$1 ajc$this, FastActivity target, JoinPoint joinPoint) {

    target.onTip2Layout();
  }
  /**
   * Shared by every click; set once when the class loads.
   */
  private static JoinPoint.StaticPart joinPointStatic;

  static {
    Factory factory = new Factory("FastActivity$$ViewBinder.java", FastActivity$$ViewBinder$1.class);
    joinPointStatic = factory.makeSJP("method-call", factory.makeMethodSig("1", "onTip2Layout", "com.ai.market.fast.controller.FastActivity", "", "", "", "void"), 19);
  }

  // Rethrows any throwable without wrapping it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
