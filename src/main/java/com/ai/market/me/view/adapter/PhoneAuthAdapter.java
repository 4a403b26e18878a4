/*
 * Lists phone permissions, one AuthItem per row, each showing a title and a tip taken from string
 * resources. The holder keeps both text views, so a recycled row only has its two texts reset.
 * This adapter does not display id.
 */
package com.ai.market.me.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ai.market.R;
import com.ai.market.common.view.adpater.ItemAdapter;

import java.util.List;

/**
 * 手机授权
 */
public class PhoneAuthAdapter extends ItemAdapter<PhoneAuthAdapter.AuthItem, PhoneAuthAdapter.Holder> {
    public PhoneAuthAdapter(Context context, List<AuthItem> items) {
        super(context, items);
    }

    @Override
    protected int layoutResId() {
        return R.layout.item_phone_auth;
    }

    @Override
    protected Holder createHolder(View convertView) {
        Holder holder = new Holder();
        holder.titleTextView = (TextView) convertView.findViewById(R.id.titleTextView);
        holder.tipTextView = (TextView) convertView.findViewById(R.id.tipTextView);
        return holder;
    }

    @Override
    protected void fillWithHolder(Holder holder, AuthItem item) {
        holder.titleTextView.setText(item.title);
        // setText(int) looks the id up in resources, so tip must name an existing string. The
        // value 0 fails that lookup and throws.
        holder.tipTextView.setText(item.tip);
    }

    class Holder {
        TextView titleTextView;
        TextView tipTextView;
    }

    /**
     * One permission row: id is an AuthAide key, title and tip are string resources.
     */
    public static class AuthItem {
        public String id;
        public int title;
        public int tip;

        public AuthItem(String id, int title, int tip) {
            this.id = id;
            this.title = title;
            this.tip = tip;
        }
    }
}
