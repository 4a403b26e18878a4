/*
 * Dialog-styled screen that shows the current user's invite URL as a QR code. The bitmap is built
 * inside setContentView, right after the layout is set. This requires codeImageView to be non-null
 * once super.setContentView returns, and UserManager to hold a user. Close finishes the screen,
 * and the enter and exit animations are trans_up and trans_down.
 */
package com.ai.market.share.controller;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ai.market.R;
import com.ai.market.common.activity.FakeDialogActivity;
import com.ai.market.common.utils.QRCodeUtil;
import com.ai.market.common.utils.Util;
import com.ai.market.me.service.UserManager;

public class QRCodeActivity extends FakeDialogActivity {
    @Bind(R.id.codeImageView)
    ImageView codeImageView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_qr);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // 300 dp in pixels is used for both width and height, giving a square bitmap.
        int w = Util.dp2px(this, 300);
        String invite_url = UserManager.getInstance().user.getInvite_url();
        Bitmap qrCode = QRCodeUtil.createQRCodeBitmap(invite_url, w,w);
        codeImageView.setImageBitmap(qrCode);
    }

    @Override
    protected boolean blankFinish() {
        return false;
    }

    @OnClick(R.id.colseTextView)
    public void onCloseClicked() {
        finish();
    }

    @Override
    protected int enterAnim() {
        return R.anim.trans_up;
    }

    @Override
    protected int exitAnim() {
        return R.anim.trans_down;
    }
}
