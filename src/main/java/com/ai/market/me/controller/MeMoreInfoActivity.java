/*
 * Edits the chat nick and sex. onCreate fills the fields from the signed-in user's UserInfo. The
 * save button in the title bar checks the nick, builds a new UserInfo and sends it, and the screen
 * closes once the update succeeds.
 */
package com.ai.market.me.controller;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.ai.http.model.HttpListener;
import com.ai.market.R;
import com.ai.market.ToastAide;
import com.ai.market.common.activity.UnTopActivity;
import com.ai.market.me.model.UserInfo;
import com.ai.market.me.service.UserManager;
import com.ai.shapeloading.ShapeLoadingDialog;

/**
 * 补充信息: the nick and sex shown in chats, saved through UserManager.updateInfo.
 */
public class MeMoreInfoActivity extends UnTopActivity {

    private EditText nickEditText;
    private RadioButton maleRadioButton;
    private RadioButton femaleRadioButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_more_info);
        nickEditText = (EditText) findViewById(R.id.nickEditText);
        maleRadioButton = (RadioButton) findViewById(R.id.maleRadioButton);
        femaleRadioButton = (RadioButton) findViewById(R.id.femaleRadioButton);

        // user must be set. A missing UserInfo leaves the nick blank.
        UserInfo info = UserManager.getInstance().user.getUser_info();
        if (info != null) {
            nickEditText.setText(info.getNick());
            // Sex is stored as the text of the female or male string resource, so it matches here
            // only when the saved text equals that resource. Changing those strings changes what
            // is saved and what is matched.
            femaleRadioButton.setChecked(getString(R.string.me_sex_female).equals(info.getSex()));
        }
        // Falling back to male keeps one sex checked even with no saved info or a sex that does
        // not match.
        if (!femaleRadioButton.isChecked()) {
            maleRadioButton.setChecked(true);
        }
    }

    @Override
    protected void initTitleBar() {
        setTitle(getString(R.string.me_user_info));
        setRightTextButton(getString(R.string.me_save)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        // A nick of only spaces trims to empty and is refused.
        if (TextUtils.isEmpty(nickEditText.getText().toString().trim())) {
            ToastAide.toast(getString(R.string.me_nick_tip));
            return;
        }
        UserInfo info = new UserInfo();
        info.setNick(nickEditText.getText().toString().trim());
        info.setSex(getString(femaleRadioButton.isChecked() ? R.string.me_sex_female : R.string.me_sex_male));

        final ShapeLoadingDialog dialog = showLoadingView("");
        UserManager.getInstance().updateInfo(info, new HttpListener() {
            @Override
            public void onResult(boolean isOk, Object result, String msg) {
                // The loading view is dismissed on either outcome. On failure the screen stays
                // open with the entered values.
                dismissLoadingView(dialog);
                if (isOk) {
                    finish();
                }
            }
        });
    }
}
