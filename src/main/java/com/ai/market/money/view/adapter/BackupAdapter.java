/*
 * Supplies ItemAdapter with a row layout, a holder that keeps the row's one TextView, and a fill
 * step that writes one action name into that view.
 */
package com.ai.market.money.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ai.market.R;
import com.ai.market.common.view.adpater.ItemAdapter;

import java.util.List;

/**
 * One row per action name of the backup/restore screen.
 */
public class BackupAdapter extends ItemAdapter<String, BackupAdapter.Holder> {

	public BackupAdapter(Context context, List<String> items) {
		super(context, items);
	}

	@Override
	protected int layoutResId() {
		return R.layout.mn_item_backup;
	}

	@Override
	protected Holder createHolder(View v) {
		Holder holder = new Holder();
		// The row layout must contain a TextView with id textView, because fillWithHolder sets its
		// text without a null check.
		holder.textView = (TextView)v.findViewById(R.id.textView);
		return holder;
	}

	@Override
	protected void fillWithHolder(Holder holder, String item) {
		holder.textView.setText(item);
	}

	class Holder {
		TextView textView;
	}
}
