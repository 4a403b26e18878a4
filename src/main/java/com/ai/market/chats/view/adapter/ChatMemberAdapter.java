/*
 * Shows a list of UserInfo as rows. The adapter names the row layout, createHolder finds the
 * avatar view and the two text views once and keeps them in a Holder, and fillWithHolder writes
 * one user's avatar, nick and sex into those views.
 */
package com.ai.market.chats.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ai.market.R;
import com.ai.market.me.model.UserInfo;
import com.ai.market.common.view.adpater.ItemAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Members of a room: avatar, nick and sex.
 */
public class ChatMemberAdapter extends ItemAdapter<UserInfo, ChatMemberAdapter.Holder> {

    public ChatMemberAdapter(Context context, List<UserInfo> items) {
        super(context, items);
    }

    @Override
    protected int layoutResId() {
        return R.layout.item_chat_member;
    }

    @Override
    protected Holder createHolder(View view) {
        Holder holder = new Holder();
        holder.headerImageView = (RoundedImageView) view.findViewById(R.id.headerImageView);
        holder.nickTextView = (TextView) view.findViewById(R.id.nickTextView);
        holder.sexTextView = (TextView) view.findViewById(R.id.sexTextView);
        return holder;
    }

    @Override
    protected void fillWithHolder(Holder holder, UserInfo item) {
        // The avatar is loaded from the user's header URL through the shared ImageLoader instance,
        // not decoded here.
        ImageLoader.getInstance().displayImage(item.getHeader_url(), holder.headerImageView);
        holder.nickTextView.setText(item.getNick());
        holder.sexTextView.setText(item.getSex());
    }

    /**
     * Filled only by createHolder; fillWithHolder reads these fields and does not look the views
     * up again.
     */
    public class Holder {
        RoundedImageView headerImageView;
        TextView nickTextView;
        TextView sexTextView;
    }
}
