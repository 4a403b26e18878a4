/*
 * Lists Cheat posts with one title per row. The title is not a field of Cheat: each time a row is
 * filled, it is parsed out of the post's JSON content into a CheatItem. CheatOnItemClickedListener
 * fixes the click listener's item type to Cheat.
 */
package com.ai.market.cheats.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ai.market.R;
import com.ai.market.cheats.model.Cheat;
import com.ai.market.cheats.model.CheatItem;
import com.ai.market.common.utils.JSONUtil;
import com.ai.market.common.view.adpater.ItemAdapter;

import java.util.List;

/**
 * Posts, one title a row.
 */
public class CheatAdapter extends ItemAdapter<Cheat, CheatAdapter.Holder> {

    public CheatAdapter(Context context, List<Cheat> items) {
        super(context, items);
    }

    @Override
    protected int layoutResId() {
        return R.layout.item_cheat;
    }

    @Override
    protected Holder createHolder(View view) {
        Holder holder = new Holder();
        holder.titleTextView = (TextView) view.findViewById(R.id.titleTextView);
        return holder;
    }

    @Override
    protected void fillWithHolder(Holder holder, Cheat item) {
        // The content is parsed again with the shared Gson instance on every fill, including when
        // a recycled row is reused. Only cheat_title from the result is shown.
        CheatItem cheatItem = JSONUtil.gson.fromJson(item.getContent(), CheatItem.class);
        holder.titleTextView.setText(cheatItem.getCheat_title());
    }

    public class Holder {
        TextView titleTextView;
    }

    public interface CheatOnItemClickedListener extends OnItemClickedListener<Cheat> {
    }
}
