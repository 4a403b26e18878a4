/*
 * Shows the service WeChat id, read from the system config when the screen opens. A tap on the
 * attend button does four things in order: it copies that id to the clipboard as plain text, marks
 * AttendTipKey in the app config, shows a toast, and only then opens WeChat through AIAppAide.
 */
package com.ai.market.me.controller;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.ai.market.AppConfig;
import com.ai.market.AppProxy;
import com.ai.market.R;
import com.ai.market.ToastAide;
import com.ai.market.common.activity.UnTopActivity;
import com.ai.market.share.service.AIAppAide;
import com.ai.market.sys.service.SysManager;

/**
 * 关注客服: the service WeChat id from the config. Following it copies the id, opens WeChat and
 * records the attend tip as done, so the screens that offer this page stop offering it.
 */
public class MeServiceActivity extends UnTopActivity {

    private String wx;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_service);
        // The id is read once, and config and its contact must both be present here.
        wx = SysManager.getInstance().config.getContact().getWx();
        ((TextView) findViewById(R.id.wxTextView)).setText(wx);
        findViewById(R.id.attendButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager copy = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip has no label, only the id.
                copy.setPrimaryClip(ClipData.newPlainText(null, wx));
                // The tip is marked as soon as the button is tapped, before WeChat is opened.
                AppProxy.getInstance().getAppConfig().setTipped(AppConfig.AttendTipKey);
                ToastAide.toast(getString(R.string.connect_wx_tip));
                AIAppAide.startWX(MeServiceActivity.this);
            }
        });
    }

    @Override
    protected void initTitleBar() {
        setTitle(getString(R.string.me_service));
    }
}
