/*
 * Screen for adding one income or expense entry: the user picks a type from a grid, types an
 * amount, may change the date, then saves through KeepManager. The chosen type and date live in
 * fields, and setKeepType and setDate also mirror them into the header views. onCreate inflates
 * the layout, which through the setContentView override loads the types and selects the first. It
 * then sets the date to now. onSave reads both fields, so both must be set first.
 */
package com.ai.market.money.controller;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ai.market.R;
import com.ai.market.ToastAide;
import com.ai.market.common.activity.UnTopActivity;
import com.ai.market.common.utils.DateUtil;
import com.ai.market.common.utils.Util;
import com.ai.market.common.view.adpater.ItemAdapter;
import com.ai.market.common.view.widget.ExGridView;
import com.ai.market.money.aide.KeepAide;
import com.ai.market.money.model.Keep;
import com.ai.market.money.model.KeepType;
import com.ai.market.money.service.KeepManager;
import com.ai.market.money.view.adapter.KeepTypeAdapter;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MoneyKeepActivity extends UnTopActivity {


    @Bind(R.id.symbolTextView)
    TextView symbolTextView;
    @Bind(R.id.typeImageView)
    ImageView typeImageView;
    @Bind(R.id.typeTextView)
    TextView typeTextView;
    @Bind(R.id.valueEditText)
    EditText valueEditText;
    @Bind(R.id.dateTextView)
    TextView dateTextView;
    @Bind(R.id.typeGridView)
    ExGridView typeGridView;

    /**
     * Current selection; setKeepType sets its is_selected flag and clears the previous one, and
     * onDestroy clears it again.
     */
    KeepType keepType;
    KeepTypeAdapter adapter;

    /**
     * Starts as the creation time; the picker only replaces year, month and day, so the time of
     * day is kept.
     */
    Date date;

    @Override
    protected void initTitleBar() {
        setLeftTextButton(getString(R.string.mn_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setRightTextButton(getString(R.string.mn_save)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSave();
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mn_activity_keep);
        setDate(new Date());
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initGridViewListener();
    }

    @Override
    protected void onDestroy() {
        if (null != keepType)
            keepType.is_selected = false;
        super.onDestroy();
    }

    @Override
    public void finish() {
        Util.hideKeyboard(this);
        super.finish();
    }

    @Override
    protected int enterAnim() {
        return R.anim.trans_up;
    }

    @Override
    protected int exitAnim() {
        return R.anim.trans_down;
    }

    private void initGridViewListener() {
        List<KeepType> list = KeepAide.getInstance().keepTypes();
        // Assumes keepTypes returns at least one type; an empty list makes get(0) throw.
        setKeepType(list.get(0));
        adapter = new KeepTypeAdapter(this, list);
        adapter.setOnItemClickedListener(new ItemAdapter.OnItemClickedListener<KeepType>() {
            @Override
            public void onItemClicked(KeepType item) {
                setKeepType(item);
                // Redraws the grid so that the changed is_selected flags are shown.
                adapter.notifyDataSetChanged();
            }
        });
        typeGridView.setAdapter(adapter);
    }

    @OnClick(R.id.dateTextView)
    public void onDateTextViewClicked() {
        Util.hideKeyboard(this);
        final Calendar c = Calendar.getInstance();
        // The picker opens on the currently chosen date rather than on today.
        c.setTime(date);
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is zero-based like Calendar.MONTH, so it is passed unchanged; hour,
                // minute and second stay as they were in c.
                c.set(year, monthOfYear, dayOfMonth);
                setDate(c.getTime());
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // Dates after today cannot be picked.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }

    public void setKeepType(KeepType keepType) {
        // Clearing the old flag first leaves one type marked; clicking the current type again
        // clears its flag and then sets it back.
        if (null != this.keepType)
            this.keepType.is_selected = false;
        keepType.is_selected = true;
        typeImageView.setImageResource(keepType.selectedImage);
        typeTextView.setText(keepType.title);
        symbolTextView.setText(keepType.is_income ? R.string.mn_plus : R.string.mn_minus);

        this.keepType = keepType;
    }

    public void setDate(Date date) {
        dateTextView.setText(DateUtil.string4Format(date, "yyyy年MM月dd日"));
        this.date = date;
    }

    private void onSave() {
        // An empty amount gets the same prompt as an unparsable or zero one.
        if (TextUtils.isEmpty(valueEditText.getText().toString())) {
            ToastAide.toast(getString(R.string.mn_input_amount));
            return;
        } else {
            float value;
            try {
                // For example, "12.5" parses to 12.5, while text such as "12a" throws and is
                // rejected.
                value = Float.parseFloat(valueEditText.getText().toString());
            } catch (NumberFormatException e) {
                ToastAide.toast(getString(R.string.mn_input_amount));
                return;
            }
            // Input such as "0" or "0.00" parses to zero and is rejected.
            if (0 == value) {
                ToastAide.toast(getString(R.string.mn_input_amount));
                return;
            }
            Keep k = new Keep();
            k.time = date;
            // Expenses are stored as negative amounts: an expense typed as 12.5 is saved as -12.5.
            if (!keepType.is_income)
                value = -value;
            k.value = value;
            k.is_income = keepType.is_income;
            k.type = keepType.type;
            KeepManager.getInstance().addKeep(k, new KeepManager.OnKeepOperatedListener() {
                @Override
                public void onKeepOperated(boolean is_success, Object model) {
                    // A failed save keeps the amount, so the entry can be saved again.
                    if (!is_success) {
                        ToastAide.toast(getString(R.string.mn_save_failed));
                        return;
                    }
                    ToastAide.toast(getString(R.string.mn_saved));
                    // Only the amount is cleared after a save; the type and the date stay as they
                    // were, ready for the next entry.
                    valueEditText.setText(null);
                }
            });
        }
    }
}
