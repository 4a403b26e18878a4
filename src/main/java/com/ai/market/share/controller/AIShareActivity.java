/*
 * Share chooser that installs a listener routing each ShareType. SMS opens InviteActivity. QR
 * opens QRCodeActivity only when checkLoggedIn passes. WX and QQ copy AIAppAide.shareText to the
 * clipboard, then go through shareToPlatform, which shows a tip dialog until its tip key is
 * recorded and then launches the app through AIAppAide. SMS and QR finish this activity at once;
 * WX and QQ finish it in invokeShareToPlatform.
 */
package com.ai.market.share.controller;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ai.http.aspect.UMengEventAnnotation;
import com.ai.market.AppConfig;
import com.ai.market.AppProxy;
import com.ai.market.R;
import com.ai.market.ToastAide;
import com.ai.market.common.activity.ShareActivity;
import com.ai.market.share.service.AIAppAide;

public class AIShareActivity extends ShareActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.onShareListener = new OnShareListener() {
            @Override
            public void onShareListener(ShareType type) {
                switch (type) {
                    case SHARE_TO_SMS:
                        AIShareActivity.this.startActivity(InviteActivity.class);
                        AIShareActivity.this.finish();
                        break;
                    case SHARE_TO_WX:
                        // The text is copied before any dialog appears, so it is on the clipboard
                        // even if the dialog is never answered.
                        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        cm.setPrimaryClip(ClipData.newPlainText(null, AIAppAide.shareText()));
                        shareToPlatform(AppConfig.ShareWXTipKey, getString(R.string.tip_wx_share), ShareType.SHARE_TO_WX);
                        break;
                    case SHARE_TO_QQ:
                        ClipboardManager cm2 = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        cm2.setPrimaryClip(ClipData.newPlainText(null, AIAppAide.shareText()));
                        shareToPlatform(AppConfig.ShareQQTipKey, getString(R.string.tip_qq_share), ShareType.SHARE_TO_QQ);
                        break;
                    case SHARE_TO_QR:
                        // When the login check fails, the QR screen is skipped but this activity
                        // still finishes.
                        if (checkLoggedIn(true)) {
                            AIShareActivity.this.startActivity(QRCodeActivity.class);
                        }
                        AIShareActivity.this.finish();
                        break;
                }
            }
        };
    }

    private void shareToPlatform(final String tipkey, String tipTxt, final ShareType type) {
        // Once the key is recorded the dialog is skipped and the share runs at once.
        if (AppProxy.getInstance().getAppConfig().isTipped(tipkey, false)) {
            invokeShareToPlatform(type);
        } else {
            // Both listeners share; only the first also records the tip key, so later shares to
            // this platform skip the dialog.
            ToastAide.dialog(tipTxt, R.string.notip, R.string.sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AppProxy.getInstance().getAppConfig().setTipped(tipkey);
                            invokeShareToPlatform(type);
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            invokeShareToPlatform(type);
                        }
                    });
        }
    }

    private void invokeShareToPlatform(final ShareType type) {
        if (ShareType.SHARE_TO_WX.equals(type)) {
            shareToWX();
        } else if (ShareType.SHARE_TO_QQ.equals(type)) {
            shareToQQ();
        }
        // Finishes even for a type other than WX or QQ, without launching anything.
        finish();
    }

    /**
     * The annotation tags the call with a UMeng event name.
     */
    @UMengEventAnnotation(event = "invite_to_qq")
    private void shareToQQ() {
        AIAppAide.startQQ(AIShareActivity.this);
    }

    @UMengEventAnnotation(event = "invite_to_wx")
    private void shareToWX() {
        AIAppAide.startWX(AIShareActivity.this);
    }


}
