/*
 * Shows the selectable bookkeeping types as icon-and-title cells, each drawn from its KeepType's
 * is_selected flag. The ItemAdapter base inflates mn_item_type, builds a Holder per view through
 * createHolder and refills it through fillWithHolder, so a cell changes when is_selected is
 * toggled and the adapter redraws.
 */
package com.ai.market.money.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ai.market.R;
import com.ai.market.common.view.adpater.ItemAdapter;
import com.ai.market.money.model.KeepType;

import java.util.List;

public class KeepTypeAdapter extends ItemAdapter<KeepType, KeepTypeAdapter.Holder> {

	public KeepTypeAdapter(Context context, List<KeepType> items) {
		super(context, items);
	}

	@Override
	protected int layoutResId() {
		return R.layout.mn_item_type;
	}

	@Override
	protected Holder createHolder(View v) {
		Holder holder = new Holder();
		holder.imageView = (ImageView)v.findViewById(R.id.imageView);
		holder.textView = (TextView)v.findViewById(R.id.textView);
		return holder;
	}

	@Override
	protected void fillWithHolder(Holder holder, KeepType item) {
		// The image follows is_selected. The text view's selected state follows the
		// same flag, so a state-based text colour matches the icon.
		holder.imageView.setImageResource(item.is_selected ? item.selectedImage : item.unselectedImage);
		holder.textView.setText(item.title);
		holder.textView.setSelected(item.is_selected);
	}

	class Holder {
		ImageView imageView;
		TextView textView;
	}
}
