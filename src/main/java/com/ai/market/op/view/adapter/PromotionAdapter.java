/*
 * Fills promotion rows for ItemAdapter. createHolder looks up the four views of item_promotion for
 * a row view. fillWithHolder writes a Promotion's title, summary and date, and shows its image or
 * hides the image view.
 */
package com.ai.market.op.view.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ai.market.R;
import com.ai.market.common.view.adpater.ItemAdapter;
import com.ai.market.op.model.Promotion;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 活动列表: image, title, summary and date of each promotion.
 */
public class PromotionAdapter extends ItemAdapter<Promotion, PromotionAdapter.Holder> {

    public PromotionAdapter(Activity context, List<Promotion> items) {
        super(context, items);
    }

    @Override
    protected int layoutResId() {
        return R.layout.item_promotion;
    }

    @Override
    protected Holder createHolder(View view) {
        Holder holder = new Holder();
        holder.imageView = (ImageView) view.findViewById(R.id.imageView);
        holder.titleTextView = (TextView) view.findViewById(R.id.titleTextView);
        holder.summaryTextView = (TextView) view.findViewById(R.id.summaryTextView);
        holder.dateTextView = (TextView) view.findViewById(R.id.dateTextView);
        return holder;
    }

    @Override
    protected void fillWithHolder(Holder holder, Promotion item) {
        holder.titleTextView.setText(item.getTitle());
        holder.summaryTextView.setText(item.getSummary());
        holder.dateTextView.setText(item.getDate());
        // A promotion without an image hides the image view.
        if (TextUtils.isEmpty(item.getImage_url())) {
            holder.imageView.setVisibility(View.GONE);
        } else {
            // Set back to VISIBLE explicitly, so that an image view hidden by an earlier fill with
            // an imageless promotion shows again.
            holder.imageView.setVisibility(View.VISIBLE);
            // Universal Image Loader fetches the url into the view asynchronously. Its singleton
            // must already be initialized when the first row with an image is filled.
            ImageLoader.getInstance().displayImage(item.getImage_url(), holder.imageView);
        }
    }

    /**
     * Keeps the four views found by createHolder, so that filling a row needs no further lookups.
     */
    static class Holder {
        ImageView imageView;
        TextView titleTextView;
        TextView summaryTextView;
        TextView dateTextView;
    }
}
