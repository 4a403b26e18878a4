/*
 * Click listener for one related-product card. onClick does not navigate directly: it builds an
 * AspectJ join point and passes a closure to UMengAspect.aroundEventExecution, and the closure's
 * run calls onClick_aroundBody0. That method opens ProductActivity for the product captured at
 * construction. The static initializer builds the shared static part once, before any click can
 * happen.
 */
package com.ai.market.market.controller;

import android.view.View;

import com.ai.http.aspect.UMengAspect;
import com.ai.http.aspect.UMengEventAnnotation;
import com.ai.market.market.model.Product;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ProductRelatedActivity$2 implements View.OnClickListener {
	/**
	 * Assigned by initJoinPoints from the static initializer and shared by every instance of this
	 * listener.
	 */
	private static JoinPoint.StaticPart onClickStaticPart = null;
	final ProductRelatedActivity activity;
	final Product product;

	ProductRelatedActivity$2(ProductRelatedActivity activity, Product product) {
		this.activity = activity;
		this.product = product;
	}

	@Override @UMengEventAnnotation(event = "product_click_related")
	public void onClick(View view) {
		try {
			JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);

			// The navigation happens only if the aspect invokes the closure, and the array order
			// here must match the casts in ProductRelatedActivity$2$AjcClosure1.run.
			UMengAspect.aspectOf().aroundEventExecution(new ProductRelatedActivity$2$AjcClosure1(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			// rethrow lets any Throwable from the aspect, including checked ones, leave onClick,
			// which declares none.
			throw rethrow(thrown);
		}
	}

	static final void onClick_aroundBody0(ProductRelatedActivity$2 listener, View v, JoinPoint joinPoint) {
		// Opens ProductActivity with the product this particular card listener was built for.
		listener.activity.startActivity(ProductActivity.class, listener.product);
	}

	static {
		initJoinPoints();
	}

	private static final void initJoinPoints() {
		Factory factory = new Factory("ProductRelatedActivity.java", ProductRelatedActivity$2.class);
		onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ai.market.market.controller.ProductRelatedActivity$2", "android.view.View", "v", "", "void"), 109);
	}

	// rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
