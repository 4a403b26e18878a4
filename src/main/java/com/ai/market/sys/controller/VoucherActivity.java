/*
 * Base for voucher pop-ups: onCreate calls the subclass's preCreate, then sets the voucher layout,
 * after which fillContent fills it and the get and close buttons are wired to handleGet and close.
 * setValue reveals the numbered layout for a value from 1 to 10, and subclasses supply the four
 * abstract steps.
 */
package com.ai.market.sys.controller;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.ai.market.R;
import com.ai.market.common.activity.FakeDialogActivity;

public abstract class VoucherActivity extends FakeDialogActivity {

    @Bind(R.id.typeTextView)
    public TextView typeTextView;

    @Bind(R.id.number1Layout)
    public RelativeLayout number1Layout;
    @Bind(R.id.number2Layout)
    public RelativeLayout number2Layout;
    @Bind(R.id.number3Layout)
    public RelativeLayout number3Layout;
    @Bind(R.id.number4Layout)
    public RelativeLayout number4Layout;
    @Bind(R.id.number5Layout)
    public RelativeLayout number5Layout;
    @Bind(R.id.number6Layout)
    public RelativeLayout number6Layout;
    @Bind(R.id.number7Layout)
    public RelativeLayout number7Layout;
    @Bind(R.id.number8Layout)
    public RelativeLayout number8Layout;
    @Bind(R.id.number9Layout)
    public RelativeLayout number9Layout;
    @Bind(R.id.number10Layout)
    public RelativeLayout number10Layout;

    @Bind(R.id.getButton)
    public Button getButton;

    @Bind(R.id.closeButton)
    public ImageButton closeButton;

    @Override
    protected boolean blankFinish() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // preCreate runs before setContentView, so whatever it prepares is in place before
        // fillContent runs.
        preCreate(savedInstanceState);
        setContentView(R.layout.activity_voucher);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The bound views must be set once super.setContentView returns, since fillContent and the
        // listener wiring use them right away.
        super.setContentView(layoutResID);
        fillContent();
        getButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleGet();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
    }

    /**
     * Only makes the matching layout visible and never hides others, so two calls leave both
     * shown. Example: setValue(3) shows number3Layout; 0, negative values and anything above 10
     * change nothing.
     */
    protected void setValue(int value) {
        if (1 == value) {
            number1Layout.setVisibility(View.VISIBLE);
        } else if (2 == value) {
            number2Layout.setVisibility(View.VISIBLE);
        } else if (3 == value) {
            number3Layout.setVisibility(View.VISIBLE);
        } else if (4 == value) {
            number4Layout.setVisibility(View.VISIBLE);
        } else if (5 == value) {
            number5Layout.setVisibility(View.VISIBLE);
        } else if (6 == value) {
            number6Layout.setVisibility(View.VISIBLE);
        } else if (7 == value) {
            number7Layout.setVisibility(View.VISIBLE);
        } else if (8 == value) {
            number8Layout.setVisibility(View.VISIBLE);
        } else if (9 == value) {
            number9Layout.setVisibility(View.VISIBLE);
        } else if (10 == value) {
            number10Layout.setVisibility(View.VISIBLE);
        }
    }

    protected abstract void preCreate(@Nullable Bundle savedInstanceState);

    protected abstract void fillContent();

    /**
     * Runs on each tap of getButton.
     */
    protected abstract void handleGet();

    /**
     * Runs on each tap of closeButton; VoucherActivity calls no finish of its own, so close
     * decides how the screen ends.
     */
    protected abstract void close();
}
