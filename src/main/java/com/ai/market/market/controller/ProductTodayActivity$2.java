/*
 * Tracked handler for the skip text. onClick builds a join point and hands a closure to
 * UMengAspect.aroundEventExecution, and the closure's body advances the activity to the next
 * product and redraws the card. The static part used by every join point is created once in the
 * static initializer.
 */
package com.ai.market.market.controller;

import android.view.View;

import com.ai.http.aspect.UMengAspect;
import com.ai.http.aspect.UMengEventAnnotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ProductTodayActivity$2 implements View.OnClickListener {
	private static JoinPoint.StaticPart onClickStaticPart = null;
	final ProductTodayActivity activity;

	ProductTodayActivity$2(ProductTodayActivity activity) {
		this.activity = activity;
	}

	@Override @UMengEventAnnotation(event = "product_click_skip")
	public void onClick(View view) {
		try {
			JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);

			// The advance happens only if the aspect runs the closure, and the array order must
			// match the casts in ProductTodayActivity$2$AjcClosure1.run.
			UMengAspect.aspectOf().aroundEventExecution(new ProductTodayActivity$2$AjcClosure1(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	static final void onClick_aroundBody0(ProductTodayActivity$2 listener, View v, JoinPoint joinPoint) {
		// The increment must come before fillCurrentProduct, which reads the new index; that
		// method hides the skip text on the last product, so this view cannot move the index past
		// the end.
		listener.activity.currentIndex++;
		listener.activity.fillCurrentProduct();
	}

	static {
		initJoinPoints();
	}

	private static final void initJoinPoints() {
		Factory factory = new Factory("ProductTodayActivity.java", ProductTodayActivity$2.class);
		onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ai.market.market.controller.ProductTodayActivity$2", "android.view.View", "v", "", "void"), 73);
	}

	// rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
