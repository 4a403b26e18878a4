/*
 * Handles the confirm click on the grade-tip prompt by opening MePhoneAuthActivity with the extra
 * argument "true". Unlike the voucher handlers, it ignores which and goes through no aspect.
 */
package com.ai.market.me.service;

import android.content.DialogInterface;

import com.ai.market.common.activity.BaseActivity;
import com.ai.market.me.controller.MePhoneAuthActivity;

class UserManager$8 implements DialogInterface.OnClickListener {
    final BaseActivity activity;
    final UserManager this$0;

    UserManager$8(UserManager this$0, BaseActivity baseActivity) {
        this.this$0 = this$0;
        this.activity = baseActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(MePhoneAuthActivity.class, "true");
    }
}
