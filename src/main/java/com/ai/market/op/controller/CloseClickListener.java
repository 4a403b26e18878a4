/*
 * Click listener for the red package close button, attached by the view binder. doClick wraps the
 * call to onCloseClicked in a join point and a CloseClickClosure and passes them to UMengAspect's
 * around advice, and the closure is what reaches onCloseClickedBody and so the activity. The
 * static join point is built once, when the class loads.
 */
package com.ai.market.op.controller;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.ai.http.aspect.UMengAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CloseClickListener extends DebouncingOnClickListener {
  private static JoinPoint.StaticPart onCloseClickedJoinPoint = null;
  final RedPackageActivity$$ViewBinder binder;
  final RedPackageActivity target;

  static {
    preClinit();
  }

  private static void preClinit() {
    Factory factory = new Factory("RedPackageActivity$$ViewBinder.java", CloseClickListener.class);
    onCloseClickedJoinPoint = factory.makeSJP("method-call",
        factory.makeMethodSig("1", "onCloseClicked", "com.ai.market.op.controller.RedPackageActivity", "", "",
        "", "void"), 25);
  }

  CloseClickListener(RedPackageActivity$$ViewBinder binder, RedPackageActivity target) {
    this.binder = binder;
    this.target = target;
  }

  /**
   * Called only from CloseClickClosure.run; listener and point are passed along to fit that
   * signature, but only the activity is used.
   */
  static final void onCloseClickedBody(CloseClickListener listener, RedPackageActivity activity, JoinPoint point) {
    activity.onCloseClicked();
  }

  @Override public void doClick(View view) {
    // The call is routed through the UMeng event aspect.
    try {
      RedPackageActivity activity = target;
      // onCloseClicked is itself advised at execution, so a single click passes through
      // aroundEventExecution twice.
      JoinPoint point = Factory.makeJP(onCloseClickedJoinPoint, this, activity);
      UMengAspect aspect = UMengAspect.aspectOf();
      Object[] args = {this, activity, point};
      aspect.aroundEventExecution(new CloseClickClosure(args).linkClosureAndJoinPoint(4112));
    } catch (Throwable thrown) {
      throw CloseClickListener.<RuntimeException>rethrow(thrown);
    }
  }

  // Rethrows any throwable without wrapping it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
