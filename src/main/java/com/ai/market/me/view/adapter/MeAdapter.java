/*
 * Draws the personal-center menu from MeItem entries whose icon, title and tip are resource ids.
 * fillWithHolder decides for each row whether the tip and the done mark appear, based on tip and
 * state. This adapter does not read id or need_login.
 */
package com.ai.market.me.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ai.market.R;
import com.ai.market.common.view.adpater.ItemAdapter;

import java.util.List;

/**
 * 个人中心菜单
 */
public class MeAdapter extends ItemAdapter<MeAdapter.MeItem, MeAdapter.Holder> {
    public MeAdapter(Context context, List<MeItem> items) {
        super(context, items);
    }

    @Override
    protected int layoutResId() {
        return R.layout.item_me;
    }

    @Override
    protected Holder createHolder(View convertView) {
        Holder holder = new Holder();
        holder.iconImageView = (ImageView) convertView.findViewById(R.id.iconImageView);
        holder.titleTextView = (TextView) convertView.findViewById(R.id.titleTextView);
        holder.tipTextView = (TextView) convertView.findViewById(R.id.tipTextView);
        holder.stateTextView = (TextView) convertView.findViewById(R.id.stateTextView);
        return holder;
    }

    @Override
    protected void fillWithHolder(Holder holder, MeItem item) {
        holder.iconImageView.setImageResource(item.icon);
        holder.titleTextView.setText(item.title);
        // A done entry (state 1) shows the done mark in place of its tip.
        if (0 != item.tip && 1 != item.state) {
            // Some cases: a tip with state 0 or -1 shows the tip and hides the mark, state 1 hides
            // the tip and shows the mark, and tip 0 hides the tip whatever the state.
            holder.tipTextView.setText(item.tip);
            holder.tipTextView.setVisibility(View.VISIBLE);
        } else {
            holder.tipTextView.setVisibility(View.GONE);
        }
        holder.stateTextView.setVisibility(1 == item.state ? View.VISIBLE : View.GONE);
    }

    class Holder {
        ImageView iconImageView;
        TextView titleTextView;
        TextView tipTextView;
        TextView stateTextView;
    }

    /**
     * One menu entry. tip is 0 for none; state is -1 for an entry without one, else 0 (to do) or 1
     * (done).
     */
    public static class MeItem {
        public int id;
        public int icon;
        /**
         * This is a string resource id, resolved by setText(int).
         */
        public int title;
        public int tip;
        public int state;
        public boolean need_login;

        public MeItem(int id, int icon, int title, int tip, int state, boolean need_login) {
            this.id = id;
            this.icon = icon;
            this.title = title;
            this.tip = tip;
            this.state = state;
            this.need_login = need_login;
        }
    }
}
