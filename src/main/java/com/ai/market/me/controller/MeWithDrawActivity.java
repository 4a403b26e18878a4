/*
 * Shows a withdraw code and tip in an activity based on FakeDialogActivity. When the withdraw
 * button is pressed, it copies a contact to the clipboard and calls AIAppAide.startQQ or startWX.
 * The WithdrawInfo comes from the launching intent on first creation and from the saved state
 * bundle after recreation. setContentView reads it at once, so it has to be set before that call.
 * onWithdrawClicked hands the click to UMengAspect's around advice with a WithdrawClickClosure,
 * and handleWithdrawClick does the work only if the advice proceeds.
 */
package com.ai.market.me.controller;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ai.http.aspect.UMengAspect;
import com.ai.http.aspect.UMengEventAnnotation;
import com.ai.market.R;
import com.ai.market.ToastAide;
import com.ai.market.common.activity.FakeDialogActivity;
import com.ai.market.me.model.WithdrawInfo;
import com.ai.market.share.service.AIAppAide;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MeWithDrawActivity extends FakeDialogActivity {
    private static JoinPoint.StaticPart joinPoint = null;
    static {
        initJoinPoints();
    }
    @Bind(R.id.codeTextView)
    TextView codeTextView;
    @Bind(R.id.tipTextView)
    TextView tipTextView;
    /**
     * This is saved under the key "withdraw" in onSaveInstanceState and read back under the same
     * key in onCreate.
     */
    private WithdrawInfo withdrawInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh launch has no saved bundle, so the info comes from the intent, while a recreated
        // activity uses the bundle copy.
        if(savedInstanceState == null) withdrawInfo = (WithdrawInfo)getIntentData();
        else withdrawInfo = (WithdrawInfo)savedInstanceState.getSerializable("withdraw");
        setContentView(R.layout.activity_me_withdraw);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        codeTextView.setText(withdrawInfo.code);
        tipTextView.setText(withdrawInfo.tip_txt);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("withdraw", withdrawInfo);
    }

    @Override
    protected boolean blankFinish() {
        return false;
    }

    @OnClick(R.id.closeTextView)
    public void onCloseClicked(){
        finish();
    }

    @UMengEventAnnotation(event = "withdraw_now")
    @OnClick(R.id.withdrawTextView)
    public void onWithdrawClicked(){
        try {
            JoinPoint point = Factory.makeJP(joinPoint,this,this);
            UMengAspect.aspectOf().aroundEventExecution(new WithdrawClickClosure(new Object[]{this,point}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Copies the contact without its three-character "qq:"/"wx:" prefix and opens the matching app
    static final void handleWithdrawClick(MeWithDrawActivity activity,JoinPoint point){
        // The prefix is found anywhere in the contact and the first three characters are dropped,
        // so "qq:12345" puts "12345" on the clipboard. A contact holding both prefixes takes the
        // first branch, and one with neither does nothing.
        if(activity.withdrawInfo.contact.contains("qq:")){
            ClipboardManager copy = (ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip gets a null label, and only its text is set.
            copy.setPrimaryClip(ClipData.newPlainText(null, activity.withdrawInfo.contact.substring(3)));
            ToastAide.toast(activity.getString(R.string.connect_qq_tip));
            AIAppAide.startQQ(activity);
        }else if(activity.withdrawInfo.contact.contains("wx:")){
            ClipboardManager copy = (ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE);
            copy.setPrimaryClip(ClipData.newPlainText(null, activity.withdrawInfo.contact.substring(3)));
            ToastAide.toast(activity.getString(R.string.connect_wx_tip));
            AIAppAide.startWX(activity);
        }
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MeWithDrawActivity.java", MeWithDrawActivity.class);
        joinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "onWithdrawClicked", "com.ai.market.me.controller.MeWithDrawActivity", "", "", "", "void"), 75);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
