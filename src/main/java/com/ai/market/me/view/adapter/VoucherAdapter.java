/*
 * Binds each Voucher to an item_voucher row through the ItemAdapter base. createHolder caches the
 * image, type, description, product and state views. fillWithHolder picks an image by the
 * voucher's value, shows one description block per type, and writes a used, expired or expire-to
 * state line. Because row views are reused, each type branch both shows its own views and hides
 * the others.
 */
package com.ai.market.me.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ai.market.R;
import com.ai.market.common.utils.DateUtil;
import com.ai.market.common.view.adpater.ItemAdapter;
import com.ai.market.me.model.Voucher;

import java.util.Date;
import java.util.List;

/**
 * 代金券
 */

public class VoucherAdapter extends ItemAdapter<Voucher, VoucherAdapter.Holder> {
    public VoucherAdapter(Context context, List<Voucher> items) {
        super(context, items);
    }

    @Override
    protected int layoutResId() {
        return R.layout.item_voucher;
    }

    @Override
    protected Holder createHolder(View convertView) {
        Holder holder = new Holder();
        holder.voucherImageView = (ImageView) convertView.findViewById(R.id.voucherImageView);
        holder.typeTextView = (TextView) convertView.findViewById(R.id.typeTextView);
        holder.newUserDescTextView = (TextView) convertView.findViewById(R.id.newUserDescTextView);
        holder.commonDescTextView = (TextView) convertView.findViewById(R.id.commonDescTextView);
        holder.productDescLayout = (LinearLayout) convertView.findViewById(R.id.productDescLayout);
        holder.productTitleTextView = (TextView) convertView.findViewById(R.id.productTitleTextView);
        holder.stateTextView = (TextView) convertView.findViewById(R.id.stateTextView);
        return holder;
    }

    @Override
    protected void fillWithHolder(Holder holder, Voucher item) {
        // Values 1 to 10 each map to their own voucher drawable; any other value sets no image, so
        // a reused row keeps the image of whatever voucher it showed before.
        if(1 == item.getValue()) {
            holder.voucherImageView.setImageResource(R.drawable.voucher1);
        } else if(2 == item.getValue()){
            holder.voucherImageView.setImageResource(R.drawable.voucher2);
        } else if(3 == item.getValue()){
            holder.voucherImageView.setImageResource(R.drawable.voucher3);
        } else if(4 == item.getValue()){
            holder.voucherImageView.setImageResource(R.drawable.voucher4);
        } else if(5 == item.getValue()){
            holder.voucherImageView.setImageResource(R.drawable.voucher5);
        } else if(6 == item.getValue()){
            holder.voucherImageView.setImageResource(R.drawable.voucher6);
        } else if(7 == item.getValue()){
            holder.voucherImageView.setImageResource(R.drawable.voucher7);
        } else if(8 == item.getValue()){
            holder.voucherImageView.setImageResource(R.drawable.voucher8);
        } else if(9 == item.getValue()){
            holder.voucherImageView.setImageResource(R.drawable.voucher9);
        } else if(10 == item.getValue()){
            holder.voucherImageView.setImageResource(R.drawable.voucher10);
        }
        //判断类型
        //新手券
        if(Voucher.Type_NewUser == item.getType()) {
            holder.typeTextView.setText(R.string.voucher_new_user_title);
            holder.newUserDescTextView.setVisibility(View.VISIBLE);
            holder.commonDescTextView.setVisibility(View.GONE);
            holder.productDescLayout.setVisibility(View.GONE);
        } else  if(Voucher.Type_Common == item.getType()){//通用券
            holder.typeTextView.setText(R.string.voucher_common_title);
            holder.commonDescTextView.setVisibility(View.VISIBLE);
            holder.newUserDescTextView.setVisibility(View.GONE);
            holder.productDescLayout.setVisibility(View.GONE);
        } else if(Voucher.Type_Product == item.getType()){ //产品券
            holder.typeTextView.setText(R.string.voucher_product_title);
            holder.productDescLayout.setVisibility(View.VISIBLE);
            // Only product vouchers write the product title; for other types the title view keeps
            // its old text inside the hidden layout.
            holder.productTitleTextView.setText(item.getProduct_title());
            holder.commonDescTextView.setVisibility(View.GONE);
            holder.newUserDescTextView.setVisibility(View.GONE);
        }
        //状态
        if(item.isUsed()) {
            holder.stateTextView.setText(R.string.voucher_state_used);
        } else if(item.getExpire_time().getTime() <= new Date().getTime()) { //已经过期
            holder.stateTextView.setText(R.string.voucher_state_expired);
        } else {
            // The expire-to label is followed directly by the date as yyyy-MM-dd, with no
            // separator added here.
            String txt = context.getString(R.string.voucher_state_expire_to);
            txt += DateUtil.string4Format(item.getExpire_time(), "yyyy-MM-dd");
            holder.stateTextView.setText(txt);
        }
    }

    class Holder {
        ImageView voucherImageView;
        TextView typeTextView;
        TextView newUserDescTextView;
        TextView commonDescTextView;
        LinearLayout productDescLayout;
        TextView productTitleTextView;
        TextView stateTextView;
    }
}
