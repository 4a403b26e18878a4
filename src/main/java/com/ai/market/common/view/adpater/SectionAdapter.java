package com.ai.market.common.view.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter of sections, each a section row followed by its item rows. The sections are the
 * caller's list; how many rows a section has and which item stands at (section, row) come from the
 * ItemDataSource, which must be set before the list shows. Section and item rows have their own
 * layouts and holders; getItem returns the section or the item at a position.
 */
public abstract class SectionAdapter<S, SH, T, IH> extends BaseAdapter {
    private static final int TYPE_SECTION = 0;
    private static final int TYPE_ITEM = 1;

    public interface ItemDataSource<S, SH, T> {
        /**
         * Called after sectionFillWithHolder, for what the data source fills in itself.
         */
        void onSectionHolder(S section, SH holder);

        int numberRowsOfSection(int section);

        T itemAtIndexPath(int section, int row);
    }

    protected Context context;
    protected List<S> sections;
    private ItemDataSource<S, SH, T> itemDataSource;

    public SectionAdapter(Context context, List<S> sections) {
        this.context = context;
        this.sections = sections;
    }

    public void setItemDataSource(ItemDataSource<S, SH, T> itemDataSource) {
        this.itemDataSource = itemDataSource;
    }

    @Override
    public int getCount() {
        int count = 0;
        for (int section = 0; section < sections.size(); section++) {
            count += 1 + itemDataSource.numberRowsOfSection(section);
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        for (int section = 0; section < sections.size(); section++) {
            if (position == 0) {
                return sections.get(section);
            }
            int rows = itemDataSource.numberRowsOfSection(section);
            if (position <= rows) {
                return itemDataSource.itemAtIndexPath(section, position - 1);
            }
            position -= 1 + rows;
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionObject(getItem(position)) ? TYPE_SECTION : TYPE_ITEM;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        Object object = getItem(position);
        boolean isSection = isSectionObject(object);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(isSection ? sectionLayoutResId() : itemLayoutResId(), parent, false);
            convertView.setTag(isSection ? sectionCreateHolder(convertView) : itemCreateHolder(convertView));
        }
        if (isSection) {
            SH holder = (SH) convertView.getTag();
            sectionFillWithHolder(holder, (S) object);
            itemDataSource.onSectionHolder((S) object, holder);
        } else {
            itemFillWithHolder((IH) convertView.getTag(), (T) object);
        }
        return convertView;
    }

    protected abstract boolean isSectionObject(Object object);

    protected abstract int sectionLayoutResId();

    protected abstract SH sectionCreateHolder(View view);

    protected abstract void sectionFillWithHolder(SH holder, S section);

    protected abstract int itemLayoutResId();

    protected abstract IH itemCreateHolder(View view);

    protected abstract void itemFillWithHolder(IH holder, T item);
}
