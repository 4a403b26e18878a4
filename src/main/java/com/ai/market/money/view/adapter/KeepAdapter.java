/*
 * Binds a day-grouped list of bookkeeping records to list rows: each KeepDay section gets a header
 * row with its date, and each Keep item gets a row with its type icon, type title and amount. The
 * SectionAdapter base builds a holder through the create-holder methods and fills it through the
 * fill methods, using isSectionObject to tell header objects from item objects. Type details come
 * from the shared KeepAide lookup, keyed by the record's type.
 */
package com.ai.market.money.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ai.market.R;
import com.ai.market.common.utils.DateUtil;
import com.ai.market.common.view.adpater.SectionAdapter;
import com.ai.market.money.aide.KeepAide;
import com.ai.market.money.model.Keep;
import com.ai.market.money.model.KeepDay;
import com.ai.market.money.model.KeepType;

import java.text.DecimalFormat;
import java.util.List;

public class KeepAdapter extends SectionAdapter<KeepDay, KeepAdapter.SectionHolder, Keep, KeepAdapter.ItemHolder> {

	public KeepAdapter(Context context, List<KeepDay> sections) {
		super(context, sections);
	}

	@Override
	protected boolean isSectionObject(Object v) {
		// The base class asks this about each row object, and only a KeepDay answers true.
		return v instanceof KeepDay;
	}

	@Override
	protected int sectionLayoutResId() {
		return R.layout.mn_item_keep_day;
	}

	@Override
	protected SectionHolder sectionCreateHolder(View v) {
		SectionHolder holder = new SectionHolder();
		holder.dateTextView = (TextView)v.findViewById(R.id.dateTextView);
		holder.briefTextView = (TextView)v.findViewById(R.id.briefTextView);
		return holder;
	}

	@Override
	protected void sectionFillWithHolder(SectionHolder holder, KeepDay section) {
		// The header text is the date formatted with the pattern M月dd日, then a space, then the
		// weekday text from DateUtil.dateToWeek.
		holder.dateTextView.setText(DateUtil.string4Format(section.date, "M月dd日") + " " + DateUtil.dateToWeek(section.date));
	}

	@Override
	protected int itemLayoutResId() {
		return R.layout.mn_item_keep;
	}

	@Override
	protected ItemHolder itemCreateHolder(View v) {
		ItemHolder holder = new ItemHolder();
		holder.typeImageView = (ImageView)v.findViewById(R.id.typeImageView);
		holder.typeTextView = (TextView)v.findViewById(R.id.typeTextView);
		holder.valueTextView = (TextView)v.findViewById(R.id.valueTextView);
		return holder;
	}

	@Override
	protected void itemFillWithHolder(ItemHolder holder, Keep item) {
		// Only selectedImage is used here, the same icon KeepTypeAdapter shows for a selected
		// type.
		KeepType type = KeepAide.getInstance().keepType(item.type);
		holder.typeImageView.setImageResource(type.selectedImage);
		holder.typeTextView.setText(type.title);
		DecimalFormat df = new DecimalFormat("0.00");
		// The amount always shows two decimals and at least one integer digit, so 12.5 becomes
		// 12.50 and 0.3 becomes 0.30.
		holder.valueTextView.setText(df.format(item.value));
	}

	public class SectionHolder {
		public TextView dateTextView;
		public TextView briefTextView;
	}

	public class ItemHolder {
		ImageView typeImageView;
		TextView typeTextView;
		TextView valueTextView;
	}
}
