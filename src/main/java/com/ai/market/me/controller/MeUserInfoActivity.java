/*
 * Edits the user's name and the loan amount and period wanted. onCreate fills the fields from
 * UserManager's user. save checks the name, builds a new User from the three fields and sends it.
 * On success the screen closes, and first opens MePhoneAuthActivity with "true" when it was itself
 * opened with "true".
 */
package com.ai.market.me.controller;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ai.http.model.HttpListener;
import com.ai.market.R;
import com.ai.market.ToastAide;
import com.ai.market.common.activity.UnTopActivity;
import com.ai.market.me.model.User;
import com.ai.market.me.service.UserManager;
import com.ai.shapeloading.ShapeLoadingDialog;

/**
 * 个人信息: name and the loan amount and period the user looks for, saved through
 * UserManager.update. Opened with "true" when the user goes on to the credit grade after saving,
 * "false" otherwise.
 */
public class MeUserInfoActivity extends UnTopActivity {

    private EditText nameEditText;
    private EditText amountEditText;
    private EditText periodEditText;
    private String willGrade;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no intent data, willGrade is null, which the later check treats as not "true".
        willGrade = (String) getIntentData();
        setContentView(R.layout.activity_me_user_info);
        nameEditText = (EditText) findViewById(R.id.nameEditText);
        amountEditText = (EditText) findViewById(R.id.amountEditText);
        periodEditText = (EditText) findViewById(R.id.periodEditText);

        User user = UserManager.getInstance().user;
        nameEditText.setText(user.getName());
        // A zero amount or period shows an empty field, and an empty field saves as 0 through
        // number(), so an unset value stays 0.
        amountEditText.setText(0 == user.getLoan_amount() ? "" : "" + user.getLoan_amount());
        periodEditText.setText(0 == user.getLoan_period() ? "" : "" + user.getLoan_period());
    }

    @Override
    protected void initTitleBar() {
        setTitle(getString(R.string.me_info));
        setRightTextButton(getString(R.string.me_save)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        if (TextUtils.isEmpty(nameEditText.getText().toString().trim())) {
            ToastAide.toast(getString(R.string.me_name_tip));
            return;
        }
        // The new User carries only the name, amount and period.
        User user = new User();
        user.setName(nameEditText.getText().toString().trim());
        user.setLoan_amount(number(amountEditText));
        user.setLoan_period(number(periodEditText));

        final ShapeLoadingDialog dialog = showLoadingView("");
        UserManager.getInstance().update(user, new HttpListener() {
            @Override
            public void onResult(boolean isOk, Object result, String msg) {
                // On failure the loading view goes away and the screen stays open for another try.
                dismissLoadingView(dialog);
                if (isOk) {
                    if ("true".equals(willGrade)) {
                        // The phone auth screen is opened before this one finishes, and "true" is
                        // passed on to it.
                        startActivity(MePhoneAuthActivity.class, "true");
                    }
                    finish();
                }
            }
        });
    }

    /**
     * The field's whole number, 0 when empty (the layout only takes digits).
     */
    private static int number(EditText editText) {
        String text = editText.getText().toString();
        // The text is parsed as typed, so "120" gives 120.
        return TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text);
    }
}
