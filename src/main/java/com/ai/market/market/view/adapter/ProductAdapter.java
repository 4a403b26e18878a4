/*
 * Turns a list of Product into rows of item_product. createHolder finds the icon, title and rate
 * views of a row and keeps them in a Holder, and fillWithHolder loads the icon through the shared
 * ImageLoader and sets the two texts. The position form of setOnItemClickedListener wraps the
 * caller's listener in one that receives the tapped Product and looks up its index in items.
 */
package com.ai.market.market.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ai.market.R;
import com.ai.market.common.view.adpater.ItemAdapter;
import com.ai.market.market.model.Product;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 产品列表: icon, title and rate of each product. A row tap reaches either the product listener
 * of ItemAdapter or the position listener below.
 */
public class ProductAdapter extends ItemAdapter<Product, ProductAdapter.Holder> {

    public ProductAdapter(Context context, List<Product> products) {
        super(context, products);
    }

    /**
     * Row tap reported by the tapped product's index in the list.
     */
    public interface OnItemClickedListener {
        void onItemClicked(int position);
    }

    public void setOnItemClickedListener(final OnItemClickedListener listener) {
        super.setOnItemClickedListener(new ItemAdapter.OnItemClickedListener<Product>() {
            @Override
            public void onItemClicked(Product product) {
                // indexOf goes by Product.equals, which compares ids, so the index is that of the
                // first product in items with the tapped product's id.
                listener.onItemClicked(items.indexOf(product));
            }
        });
    }

    @Override
    protected int layoutResId() {
        return R.layout.item_product;
    }

    @Override
    protected Holder createHolder(View convertView) {
        Holder holder = new Holder();
        holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
        holder.titleTextView = (TextView) convertView.findViewById(R.id.titleTextView);
        holder.rateTextView = (TextView) convertView.findViewById(R.id.rateTextView);
        return holder;
    }

    @Override
    protected void fillWithHolder(Holder holder, Product item) {
        ImageLoader.getInstance().displayImage(item.getIcon_url(), holder.imageView);
        holder.titleTextView.setText(item.getTitle());
        // The rate is text with a percent sign added, so a rate of "85" shows as "85%".
        holder.rateTextView.setText(item.getRate() + "%");
    }

    class Holder {
        ImageView imageView;
        TextView titleTextView;
        TextView rateTextView;
    }
}
