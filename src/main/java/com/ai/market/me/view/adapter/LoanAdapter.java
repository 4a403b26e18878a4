/*
 * Renders the loan record list, turning each Loan into a row with the product title, an amount in
 * 元, a date and a state label. The state decides which amount and which date appear, and which
 * label is shown. The row views are found once per holder and refilled on each bind.
 */
package com.ai.market.me.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ai.market.R;
import com.ai.market.common.utils.DateUtil;
import com.ai.market.common.view.adpater.ItemAdapter;
import com.ai.market.me.model.Loan;

import java.util.List;

/**
 * 借款记录
 */
public class LoanAdapter extends ItemAdapter<Loan, LoanAdapter.Holder> {
    public LoanAdapter(Context context, List<Loan> items) {
        super(context, items);
    }

    @Override
    protected int layoutResId() {
        return R.layout.item_me_loan;
    }

    @Override
    protected Holder createHolder(View convertView) {
        Holder holder = new Holder();
        holder.titleTextView = (TextView) convertView.findViewById(R.id.titleTextView);
        holder.amountTextView = (TextView) convertView.findViewById(R.id.amountTextView);
        holder.stateTextView = (TextView) convertView.findViewById(R.id.stateTextView);
        holder.dateTextView = (TextView) convertView.findViewById(R.id.dateTextView);
        return holder;
    }

    @Override
    protected void fillWithHolder(Holder holder, Loan item) {
        holder.titleTextView.setText(item.getProduct_title());
        // A loaned or repaid loan shows the amount received and its repay date; the others the
        // amount asked for and the day of the application.
        boolean loaned = Loan.State_Loaned == item.getState() || Loan.State_Repaid == item.getState();
        // For example, a loaned record with loan_amount 3000 and apply_amount 5000 shows 3000元,
        // while an applied one with the same numbers shows 5000元.
        holder.amountTextView.setText((loaned ? item.getLoan_amount() : item.getApply_amount()) + "元");
        if (loaned) {
            // Only this branch adds the loan_repay_date label in front of the date. The
            // application date in the other branch is shown bare.
            holder.dateTextView.setText(context.getString(R.string.loan_repay_date) + DateUtil.string4Format(item.getRepay_date(), "yyyy-MM-dd"));
        } else {
            holder.dateTextView.setText(DateUtil.string4Format(item.getApply_date(), "yyyy-MM-dd"));
        }
        switch (item.getState()) {
            case Loan.State_Applied:
                holder.stateTextView.setText(R.string.loan_state_applied);
                break;
            case Loan.State_Loaned:
                holder.stateTextView.setText(R.string.loan_state_loaned);
                break;
            case Loan.State_Repaid:
                holder.stateTextView.setText(R.string.loan_state_repaid);
                break;
            // Refused and any unrecognised state both land here, so an unknown state value shows
            // the refused label.
            default:
                holder.stateTextView.setText(R.string.loan_state_refused);
                break;
        }
    }

    class Holder {
        TextView titleTextView;
        TextView amountTextView;
        TextView stateTextView;
        TextView dateTextView;
    }
}
