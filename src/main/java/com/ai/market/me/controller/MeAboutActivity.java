package com.ai.market.me.controller;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ai.http.model.HttpListener;
import com.ai.market.BuildConfig;
import com.ai.market.R;
import com.ai.market.common.activity.UnTopActivity;
import com.ai.market.me.service.UserManager;
import com.ai.market.sys.service.SysManager;

/**
 * 关于: app version and copyright, and the logout of a signed-in user.
 */
public class MeAboutActivity extends UnTopActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_about);
        ((TextView) findViewById(R.id.versionTextView)).setText(getString(R.string.app_name) + " " + BuildConfig.VERSION_NAME);
        ((TextView) findViewById(R.id.copyrightTextView)).setText(SysManager.getInstance().config.getCopyright());

        Button logoutButton = (Button) findViewById(R.id.logoutButton);
        // Visibility is decided once here from loggedIn and is not checked again if the login
        // state changes while the screen is open.
        logoutButton.setVisibility(UserManager.getInstance().loggedIn ? View.VISIBLE : View.GONE);
        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserManager.getInstance().logout(new HttpListener() {
                    @Override
                    public void onResult(boolean isOk, Object result, String msg) {
                        // The screen closes whatever isOk says.
                        finish();
                    }
                });
            }
        });
    }

    @Override
    protected void initTitleBar() {
        setTitle(getString(R.string.me_about));
    }
}
