/*
 * Shows a declaration screen whose text depends on the project number in SysManager's config and
 * on the auth switch. Back presses are swallowed, so the accept button, whose AcceptClickListener
 * records acceptance and finishes, is the way out.
 */
package com.ai.market.sys.controller;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.Bind;

import com.ai.market.AppProxy;
import com.ai.market.R;
import com.ai.market.common.activity.FakeDialogActivity;
import com.ai.market.sys.service.SysManager;

public class DeclareActivity extends FakeDialogActivity {

    @Bind(R.id.contentTextView)
    TextView contentTextView;

    @Bind(R.id.acceptTextView)
    TextView acceptTextView;

    @Override
    protected boolean blankFinish() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_declare);
    }

    /**
     * contentTextView and acceptTextView are used right after super.setContentView, so they must
     * be bound by then. Example: project 0 with the auth switch off and project 3 both show
     * declare_content_project3; any other project keeps the layout's own text.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        int project = SysManager.getInstance().config.getProject();
        if (0 == project) {
            if (AppProxy.getAuthSwitch()) {
                contentTextView.setText(R.string.declare_content_project0);
            } else {
                contentTextView.setText(R.string.declare_content_project3);
            }
        } else if (3 == project) {
            contentTextView.setText(R.string.declare_content_project3);
        }
        acceptTextView.setOnClickListener(new AcceptClickListener(this));
    }

    @Override
    public void onBackPressed() {
    }
}
