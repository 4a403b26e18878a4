/*
 * Fills the news list rows from a list of items, reusing recycled rows through a Holder kept as
 * the row's tag. Each row gets a single click listener when it is first inflated. That listener
 * reads whatever item getView last put into the holder, so a recycled row reports its current item
 * to the OnItemClickedListener.
 */
package com.ai.market.toutiao.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ai.market.R;
import com.ai.market.toutiao.model.TouTiao;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 头条列表: title, source, time and picture of each item; a video item shows the video mark. A tap
 * on a row goes to the listener.
 */
public class TouTiaoAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Kept by reference, not copied: changes the caller makes to this list show up once
     * notifyDataSetChanged is called.
     */
    private final List<TouTiao> items;
    private OnItemClickedListener onItemClickedListener;

    public TouTiaoAdapter(Context context, List<TouTiao> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickedListener(OnItemClickedListener listener) {
        this.onItemClickedListener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with an item when items shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Only a fresh row is inflated and wired; a recycled convertView already carries its
        // Holder and listener.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_toutiao, parent, false);
            holder = new Holder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
            holder.titleTextView = (TextView) convertView.findViewById(R.id.titleTextView);
            holder.sourceTextView = (TextView) convertView.findViewById(R.id.sourceTextView);
            holder.timeTextView = (TextView) convertView.findViewById(R.id.timeTextView);
            holder.videoTextView = (TextView) convertView.findViewById(R.id.videoTextView);
            convertView.setTag(holder);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looked up at click time rather than captured, because the row may have been
                    // recycled for another item since it was created.
                    TouTiao item = ((Holder) v.getTag()).item;
                    if (onItemClickedListener != null) {
                        onItemClickedListener.onContentClicked(item);
                    }
                }
            });
        } else {
            holder = (Holder) convertView.getTag();
        }

        TouTiao item = items.get(position);
        // Must be set on every bind, or a recycled row would report the item it showed before.
        holder.item = item;
        holder.titleTextView.setText(item.getTitle());
        holder.sourceTextView.setText(item.getSource());
        holder.timeTextView.setText(item.getPublishTime());
        holder.videoTextView.setVisibility(item.getHasVideo() > 0 ? View.VISIBLE : View.GONE);
        // Visibility is set on both branches because a recycled row may still carry the other
        // state.
        if (TextUtils.isEmpty(item.getImageUrl())) {
            holder.imageView.setVisibility(View.GONE);
        } else {
            holder.imageView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(item.getImageUrl(), holder.imageView);
        }
        return convertView;
    }

    static class Holder {
        TouTiao item;
        ImageView imageView;
        TextView titleTextView;
        TextView sourceTextView;
        TextView timeTextView;
        TextView videoTextView;
    }

    public interface OnItemClickedListener {
        void onContentClicked(TouTiao data);
    }
}
