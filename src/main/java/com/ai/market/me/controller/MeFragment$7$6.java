/*
 * Handles a tap on the about entry (id 5) by opening MeAboutActivity. The click is tagged with the
 * event name me_about and goes through UMengAspect's around advice. The body runs through the
 * closure when the advice proceeds.
 */
package com.ai.market.me.controller;

import com.ai.http.aspect.UMengAspect;
import com.ai.http.aspect.UMengEventAnnotation;
import com.ai.market.common.view.adpater.ItemAdapter;
import com.ai.market.me.view.adapter.MeAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

//关于
class MeFragment$7$6 implements ItemAdapter.OnItemClickedListener<MeAdapter.MeItem> {
    /**
     * Static join-point description, built once at class load and reused for every click.
     */
    private static JoinPoint.StaticPart joinPoint = null;


    private static void initJoinPoint() {
        Factory fac = new Factory("MeFragment.java", MeFragment$7$6.class);
        joinPoint = fac.makeSJP("method-execution", fac.makeMethodSig("1", "onItemClicked", "com.ai.market.me.controller.MeFragment$7$6", "com.ai.market.me.view.adapter.MeAdapter$MeItem", "item", "", "void"), 302);
    }

    static {
        initJoinPoint();
    }

    final MeFragment$7 parent;

    MeFragment$7$6(MeFragment$7 parent) {
        this.parent = parent;
    }

    @Override
    @UMengEventAnnotation(event = "me_about")
    public void onItemClicked(MeAdapter.MeItem item) {
        try {
            // A new join point is built per click with this listener and the item.
            JoinPoint joinPoint = Factory.makeJP(MeFragment$7$6.joinPoint, this, this, item);
            //点击事件经由友盟切面执行
            UMengAspect.aspectOf().aroundEventExecution(new MeFragment$7$6$AjcClosure1(new Object[]{this, item, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static final void onItemClicked_aroundBody0(MeFragment$7$6 callee, MeAdapter.MeItem item, JoinPoint joinPoint) {
        // Reaches the hosting activity through parent and its fragment, then starts the about
        // screen with no arguments.
        callee.parent.fragment.activity().startActivity(MeAboutActivity.class);
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Throws the Throwable as is. The unchecked generic cast lets checked exceptions pass
        // without wrapping.
        throw (T) thrown;
    }
}
