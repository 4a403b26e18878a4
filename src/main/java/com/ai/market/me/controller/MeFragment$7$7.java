/*
 * Handles a tap on the user-info entry (id 6), which only the non-zero project list contains, by
 * opening MeMoreInfoActivity. The click is tagged with the event name me_more_info and wrapped as
 * a join point for UMengAspect's around advice. The body runs through the closure when that advice
 * proceeds.
 */
package com.ai.market.me.controller;

import com.ai.http.aspect.UMengAspect;
import com.ai.http.aspect.UMengEventAnnotation;
import com.ai.market.common.view.adpater.ItemAdapter;
import com.ai.market.me.view.adapter.MeAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

//用户信息
class MeFragment$7$7 implements ItemAdapter.OnItemClickedListener<MeAdapter.MeItem> {
    /**
     * Created once by the static initializer and shared by all clicks.
     */
    private static JoinPoint.StaticPart joinPoint = null;


    private static void initJoinPoint() {
        Factory fac = new Factory("MeFragment.java", MeFragment$7$7.class);
        joinPoint = fac.makeSJP("method-execution", fac.makeMethodSig("1", "onItemClicked", "com.ai.market.me.controller.MeFragment$7$7", "com.ai.market.me.view.adapter.MeAdapter$MeItem", "item", "", "void"), 311);
    }

    static {
        initJoinPoint();
    }

    final MeFragment$7 parent;

    MeFragment$7$7(MeFragment$7 parent) {
        this.parent = parent;
    }

    @Override
    @UMengEventAnnotation(event = "me_more_info")
    public void onItemClicked(MeAdapter.MeItem item) {
        try {
            // Each click gets a fresh join point holding this listener and the tapped item.
            JoinPoint joinPoint = Factory.makeJP(MeFragment$7$7.joinPoint, this, this, item);
            //点击事件经由友盟切面执行
            UMengAspect.aspectOf().aroundEventExecution(new MeFragment$7$7$AjcClosure1(new Object[]{this, item, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static final void onItemClicked_aroundBody0(MeFragment$7$7 callee, MeAdapter.MeItem item, JoinPoint joinPoint) {
        // Opens the same screen that a tap on the header avatar opens in MeFragment.
        callee.parent.fragment.activity().startActivity(MeMoreInfoActivity.class);
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Rethrows without wrapping. Erasure of T hides checked exceptions from the compile-time
        // check.
        throw (T) thrown;
    }
}
