/*
 * Fills one score-shop row per Award using the ItemAdapter pattern. layoutResId names the row
 * layout, createHolder looks up its three views once per row, and fillWithHolder writes an item
 * into them on each bind. The icon is loaded through the shared ImageLoader instance rather than
 * set directly.
 */
package com.ai.market.me.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ai.market.R;
import com.ai.market.common.view.adpater.ItemAdapter;
import com.ai.market.me.model.Award;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 积分商品
 */
public class AwardAdapter extends ItemAdapter<Award, AwardAdapter.Holder> {
    public AwardAdapter(Context context, List<Award> items) {
        super(context, items);
    }

    @Override
    protected int layoutResId() {
        return R.layout.item_award;
    }

    @Override
    protected Holder createHolder(View convertView) {
        Holder holder = new Holder();
        holder.iconImageView = (ImageView) convertView.findViewById(R.id.iconImageView);
        holder.titleTextView = (TextView) convertView.findViewById(R.id.titleTextView);
        holder.scoreTextView = (TextView) convertView.findViewById(R.id.scoreTextView);
        return holder;
    }

    @Override
    protected void fillWithHolder(Holder holder, Award item) {
        ImageLoader.getInstance().displayImage(item.getIcon_url(), holder.iconImageView);
        holder.titleTextView.setText(item.getTitle());
        // The int score is concatenated before the me_score_tip text without any number
        // formatting. For example, 500 gives "500" followed by that string.
        holder.scoreTextView.setText(item.getScore() + context.getString(R.string.me_score_tip));
    }

    class Holder {
        ImageView iconImageView;
        TextView titleTextView;
        TextView scoreTextView;
    }
}
