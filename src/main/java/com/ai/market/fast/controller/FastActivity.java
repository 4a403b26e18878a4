/*
 * Web screen that loads a configured URL with the user's mobile number filled in, and shows a
 * login tip when the config enables it and no one is logged in. onCreate sets url and title before
 * installing the layout. FastActivity$$ViewBinder binds tip2Layout and routes its clicks to
 * onTip2Layout. onTip2Layout hands its body to UMengAspect as a closure, and the aspect runs
 * onTip2LayoutBody to open LoginActivity. Page scripts reach this object as "jsi" and can store
 * text through ext, which extInfo returns to the base class.
 */
package com.ai.market.fast.controller;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.ai.http.aspect.UMengAspect;
import com.ai.http.aspect.UMengEventAnnotation;
import com.ai.market.R;
import com.ai.market.common.activity.UnTopWebActivity;
import com.ai.market.me.controller.LoginActivity;
import com.ai.market.me.service.UserManager;
import com.ai.market.sys.service.SysManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class FastActivity extends UnTopWebActivity {

    @Bind(R.id.tip2Layout) public LinearLayout tip2Layout;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.url = url();
        this.title = getString(R.string.sys_fast);
        setContentView(R.layout.activity_fast);
    }

    @Override public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override protected void onResume() {
        super.onResume();
        // Checked on every resume so the tip updates after returning from login. It is visible
        // only when has_user is true, as_red is true and loggedIn is false. For example, true,
        // true, false gives VISIBLE, and any other mix gives GONE.
        if (!SysManager.getInstance().config.isHas_user()) {
            tip2Layout.setVisibility(View.GONE);
        } else if (!SysManager.getInstance().config.isAs_red()) {
            tip2Layout.setVisibility(View.GONE);
        } else if (UserManager.getInstance().loggedIn) {
            tip2Layout.setVisibility(View.GONE);
        } else {
            tip2Layout.setVisibility(View.VISIBLE);
        }

    }

    @SuppressLint("JavascriptInterface") @Override
    public void prepareWebview() {
        webView.getSettings().setJavaScriptEnabled(true);
        // Registers this activity under the name jsi, so page scripts can call the annotated ext
        // method.
        webView.addJavascriptInterface(this, "jsi");
    }

    private String url() {
        String url = SysManager.getInstance().config.getFast_url();
        // The {mobile} placeholder becomes the user's number when logged in and is removed
        // otherwise. For example, "a=1&m={mobile}" becomes "a=1&m=" for a guest.
        if (UserManager.getInstance().loggedIn) {
            url = url.replace("{mobile}", UserManager.getInstance().user.getMobile());
        } else {
            url = url.replace("{mobile}", "");
        }
        return url;
    }

    /**
     * Describes onTip2Layout's execution; built once in the static block and reused for every
     * click's join point.
     */
    private static JoinPoint.StaticPart joinPointStatic;

    static {
        Factory factory = new Factory("FastActivity.java", FastActivity.class);
        joinPointStatic = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onTip2Layout", "com.ai.market.fast.controller.FastActivity", "", "", "", "void"), 82);
    }

    // Original body of onTip2Layout, invoked through the UMeng event aspect.
    static final void onTip2LayoutBody(FastActivity ajc$this, JoinPoint joinPoint) {
        // Not called directly; it runs when UMengAspect invokes FastActivity$AjcClosure1.
        ajc$this.startActivity(LoginActivity.class);
    }

    @OnClick(R.id.tip2Layout) @UMengEventAnnotation(event = "fact_a_login") public void onTip2Layout() {
        try {
            // Packs this activity and a fresh join point into a closure, so UMengAspect wraps the
            // call and runs the body when it invokes the closure.
            JoinPoint joinPoint = Factory.makeJP(joinPointStatic, this, this);
            UMengAspect.aspectOf().aroundEventExecution(
                    new FastActivity$AjcClosure1(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Whatever the aspect throws, checked or not, passes out unchanged rather than
            // wrapped, although the method declares no exceptions.
            throw rethrow(throwable);
        }
    }

    /**
     * Last value the page sent through ext; null until the page calls it.
     */
    private String ext;
    @Override protected String extInfo() {
        return ext;
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void ext(String ext) {
        this.ext = ext;
    }

    // Rethrows any throwable without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked throwable escape without a throws clause. The
        // RuntimeException return type only lets callers write "throw rethrow(...)".
        throw (T) thrown;
    }
}
