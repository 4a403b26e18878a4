/*
 * Binds each RedDraw to a row of item_me_red_draw through the ItemAdapter base. createHolder looks
 * up the four text views once per row view, and fillWithHolder writes the symbol, value, month-day
 * date and drawn state into them.
 */
package com.ai.market.me.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ai.market.R;
import com.ai.market.common.utils.DateUtil;
import com.ai.market.common.view.adpater.ItemAdapter;
import com.ai.market.me.model.RedDraw;

import java.util.List;

/**
 * 红包
 */

public class RedDrawAdapter extends ItemAdapter<RedDraw, RedDrawAdapter.Holder> {
    public RedDrawAdapter(Context context, List<RedDraw> items) {
        super(context, items);
    }

    @Override
    protected int layoutResId() {
        return R.layout.item_me_red_draw;
    }

    @Override
    protected Holder createHolder(View convertView) {
        Holder holder = new Holder();
        holder.symbolTextView = (TextView) convertView.findViewById(R.id.symbolTextView);
        holder.valueTextView = (TextView) convertView.findViewById(R.id.valueTextView);
        holder.timeTextView = (TextView) convertView.findViewById(R.id.timeTextView);
        holder.stateTextView = (TextView) convertView.findViewById(R.id.stateTextView);
        return holder;
    }

    @Override
    protected void fillWithHolder(Holder holder, RedDraw item) {
        holder.symbolTextView.setText(item.symbol);
        holder.valueTextView.setText(item.value);
        // Only month and day are shown, so entries from different years with the same day look
        // alike.
        holder.timeTextView.setText(DateUtil.string4Format(item.time, "MM-dd"));
        // Only state 0 shows the undrawn label; every other value, such as 1 or -1, shows the
        // drawn label.
        holder.stateTextView.setText(0 == item.state ? R.string.rb_state_undrawed : R.string.rb_state_drawed);
    }

    class Holder {
        TextView symbolTextView;
        TextView valueTextView;
        TextView timeTextView;
        TextView stateTextView;
    }
}
