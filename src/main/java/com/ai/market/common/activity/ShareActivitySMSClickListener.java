/*
 * Click listener for the SMS option row. When DebouncingOnClickListener passes a tap to doClick,
 * it builds a call join point for onSMSClicked and hands a closure to
 * UMengAspect.aroundEventExecution. When the aspect proceeds, the closure calls dispatchSMSClick,
 * which invokes ShareActivity.onSMSClicked. The static join-point part is built once at class load
 * and shared by all instances.
 */
package com.ai.market.common.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.ai.http.aspect.UMengAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ShareActivitySMSClickListener extends DebouncingOnClickListener {

  final ShareActivity$$ViewBinder binder;

  final ShareActivity target;

    private static JoinPoint.StaticPart joinPoint;
    static {
        if (joinPoint == null) {
            initJoinPoint();
        }
    }

    /**
     * Records a call to the public, parameterless, void onSMSClicked, attributed to the binder's
     * source file.
     */
    private static void initJoinPoint() {
        Factory factory = new Factory("ShareActivity$$ViewBinder.java", ShareActivitySMSClickListener.class);
        joinPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "onSMSClicked", "com.ai.market.common.activity.ShareActivity", "", "", "", "void"), 40);
    }

  ShareActivitySMSClickListener(ShareActivity$$ViewBinder binder, ShareActivity activity)
  {
    this.binder = binder;
    this.target = activity;
  }

  public void doClick(View view)
  {
      try
      {
        JoinPoint joinP = Factory.makeJP(joinPoint, this, this.target);

          // The array order (listener, activity, join point) must match the slots read in
          // ShareActivity$$ViewBinder$3$AjcClosure1.run.
          UMengAspect.aspectOf().aroundEventExecution(new ShareActivity$$ViewBinder$3$AjcClosure1(new Object[]{this, this.target, joinP}).linkClosureAndJoinPoint(4112));
      }
      catch (Throwable throwable)
      {
        throw rethrow(throwable);
      }
  }

  static final void dispatchSMSClick(ShareActivitySMSClickListener listener, ShareActivity activity, JoinPoint point)
  {
      // Enters the aspect a second time, because onSMSClicked wraps its own body with an execution
      // join point.
      activity.onSMSClicked();
  }

  // Rethrows any throwable unchecked
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
      throw (T) thrown;
  }
}
