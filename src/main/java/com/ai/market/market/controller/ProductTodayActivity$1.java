/*
 * Tracked click handler for the today card. onClick wraps the work in a join point and a closure
 * passed to UMengAspect.aroundEventExecution. onClick_aroundBody0 opens ProductActivity for the
 * product at the activity's currentIndex, then finishes the activity when that product is the last
 * one. It reads the activity's list and index directly, so it acts on whichever product the skip
 * listener last advanced to.
 */
package com.ai.market.market.controller;

import android.view.View;

import com.ai.http.aspect.UMengAspect;
import com.ai.http.aspect.UMengEventAnnotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ProductTodayActivity$1 implements View.OnClickListener {
	private static JoinPoint.StaticPart onClickStaticPart = null;
	final ProductTodayActivity activity;

	ProductTodayActivity$1(ProductTodayActivity activity) {
		this.activity = activity;
	}

	@Override @UMengEventAnnotation(event = "product_click_today")
	public void onClick(View view) {
		try {
			JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);

			// The click body runs only through the closure passed here, if the aspect invokes it.
			UMengAspect.aspectOf().aroundEventExecution(new ProductTodayActivity$1$AjcClosure1(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			// rethrow lets checked throwables from the aspect escape onClick without a throws
			// clause.
			throw rethrow(thrown);
		}
	}

	static final void onClick_aroundBody0(ProductTodayActivity$1 listener, View v, JoinPoint joinPoint) {
		listener.activity.startActivity(ProductActivity.class, listener.activity.products.get(listener.activity.currentIndex));
		// Example: with three products, index 2 opens the product and closes this dialog, while
		// index 0 or 1 leaves the dialog open.
		if (listener.activity.currentIndex == listener.activity.products.size() - 1) {
			listener.activity.finish();
		}
	}

	static {
		initJoinPoints();
	}

	private static final void initJoinPoints() {
		Factory factory = new Factory("ProductTodayActivity.java", ProductTodayActivity$1.class);
		onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ai.market.market.controller.ProductTodayActivity$1", "android.view.View", "v", "", "void"), 63);
	}

	// rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
