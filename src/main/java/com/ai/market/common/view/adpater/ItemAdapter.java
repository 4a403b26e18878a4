package com.ai.market.common.view.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter over a list the caller keeps (call notifyDataSetChanged after changing it). Each
 * row is inflated from layoutResId, its holder made once by createHolder and kept as the row's
 * tag, and filled by fillWithHolder. With an OnItemClickedListener set, a tap on a row reports its
 * item; without one, the row leaves taps to the list.
 */
public abstract class ItemAdapter<T, H> extends BaseAdapter {

    public interface OnItemClickedListener<T> {
        void onItemClicked(T item);
    }

    protected Context context;
    protected List<T> items;
    protected OnItemClickedListener<T> onItemClickedListener;

    public ItemAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickedListener(OnItemClickedListener<T> onItemClickedListener) {
        this.onItemClickedListener = onItemClickedListener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        H holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutResId(), parent, false);
            holder = createHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (H) convertView.getTag();
        }
        final T item = getItem(position);
        fillWithHolder(holder, item);
        if (onItemClickedListener != null) {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickedListener.onItemClicked(item);
                }
            });
        }
        return convertView;
    }

    protected abstract int layoutResId();

    protected abstract H createHolder(View convertView);

    protected abstract void fillWithHolder(H holder, T item);
}
