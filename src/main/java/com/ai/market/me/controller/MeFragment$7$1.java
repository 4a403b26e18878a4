/*
 * Handles a tap on the personal-info entry (id 0). The call is wrapped in an AspectJ join point
 * tagged with the event name me_info and passed to UMengAspect's around advice. The real work
 * lives in onItemClicked_aroundBody0, which opens MeUserInfoActivity with the string argument
 * "false". That body runs through the matching closure only when the advice proceeds.
 */
package com.ai.market.me.controller;

import com.ai.http.aspect.UMengAspect;
import com.ai.http.aspect.UMengEventAnnotation;
import com.ai.market.common.view.adpater.ItemAdapter;
import com.ai.market.me.view.adapter.MeAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

//个人信息
class MeFragment$7$1 implements ItemAdapter.OnItemClickedListener<MeAdapter.MeItem> {
    /**
     * Static description of this onItemClicked execution. It is built once when the class loads
     * and reused for every click.
     */
    private static JoinPoint.StaticPart joinPoint = null;


    private static void initJoinPoint() {
        Factory fac = new Factory("MeFragment.java", MeFragment$7$1.class);
        joinPoint = fac.makeSJP("method-execution", fac.makeMethodSig("1", "onItemClicked", "com.ai.market.me.controller.MeFragment$7$1", "com.ai.market.me.view.adapter.MeAdapter$MeItem", "item", "", "void"), 248);
    }

    static {
        initJoinPoint();
    }

    final MeFragment$7 parent;

    MeFragment$7$1(MeFragment$7 parent) {
        this.parent = parent;
    }

    @Override
    @UMengEventAnnotation(event = "me_info")
    public void onItemClicked(MeAdapter.MeItem item) {
        try {
            // A fresh join point is built for each click and carries this listener and the tapped
            // item.
            JoinPoint joinPoint = Factory.makeJP(MeFragment$7$1.joinPoint, this, this, item);
            //点击事件经由友盟切面执行
            UMengAspect.aspectOf().aroundEventExecution(new MeFragment$7$1$AjcClosure1(new Object[]{this, item, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * The entry's body. It reaches the hosting activity through parent and then fragment.
     */
    static final void onItemClicked_aroundBody0(MeFragment$7$1 callee, MeAdapter.MeItem item, JoinPoint joinPoint) {
        callee.parent.fragment.activity().startActivity(MeUserInfoActivity.class, "false");
    }

    /**
     * Rethrows any Throwable unchanged, checked or not. The cast to T is erased at run time, so
     * nothing is wrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
