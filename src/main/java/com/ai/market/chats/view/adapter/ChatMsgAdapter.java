/*
 * Renders chat messages into rows that have a left and a right side, showing a message on the
 * right when its sender id equals the logged-in user's id and on the left otherwise. createHolder
 * looks up both sides' views once per row view and wires the left avatar click, and fillWithHolder
 * then fills one side and hides the other for each message. For @, product and voucher messages
 * the stored content is JSON, which is parsed to get the text shown. Product and voucher text also
 * takes a highlight color.
 */
package com.ai.market.chats.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ai.market.R;
import com.ai.market.chats.model.ChatMessage;
import com.ai.market.chats.model.ChatMsgAt;
import com.ai.market.chats.model.ChatMsgProduct;
import com.ai.market.chats.model.ChatMsgVoucher;
import com.ai.market.common.utils.JSONUtil;
import com.ai.market.common.view.adpater.ItemAdapter;
import com.ai.market.me.service.UserManager;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ChatMsgAdapter extends ItemAdapter<ChatMessage, ChatMsgAdapter.Holder> {

    public ChatMsgAdapter(Context context, List<ChatMessage> items) {
        super(context, items);
    }

    @Override
    protected int layoutResId() {
        return R.layout.item_chat_msg;
    }

    @Override
    protected Holder createHolder(View view) {
        // Both sides are kept in the holder because fillWithHolder switches a row between them by
        // visibility, so the same row can show either side over time.
        Holder holder = new Holder();

        holder.leftLayout = (LinearLayout) view.findViewById(R.id.leftLayout);
        holder.leftHeaderImageView = (RoundedImageView) view.findViewById(R.id.leftHeaderImageView);
        holder.leftNickTextView = (TextView) view.findViewById(R.id.leftNickTextView);
        holder.leftSexTextView = (TextView) view.findViewById(R.id.leftSexTextView);
        holder.leftTextView = (TextView) view.findViewById(R.id.leftTextView);
        holder.atTextView = (TextView) view.findViewById(R.id.atTextView);

        holder.rightLayout = (LinearLayout) view.findViewById(R.id.rightLayout);
        holder.rightHeaderImageView = (RoundedImageView) view.findViewById(R.id.rightHeaderImageView);
        holder.rightNickTextView = (TextView) view.findViewById(R.id.rightNickTextView);
        holder.rightSexTextView = (TextView) view.findViewById(R.id.rightSexTextView);
        holder.rightTextView = (TextView) view.findViewById(R.id.rightTextView);

        // The listener is set once per row, so it reads the current message from the view's tag,
        // which fillWithHolder updates on every bind. onItemClickedListener must implement
        // MsgOnItemClickedListener for this cast to succeed.
        holder.leftHeaderImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MsgOnItemClickedListener) onItemClickedListener).onHeaderClicked((ChatMessage) v.getTag());
            }
        });

        return holder;
    }

    @Override
    protected void fillWithHolder(Holder holder, ChatMessage item) {
        // Any sex value other than the localized boy string is shown with the other symbol and
        // color.
        boolean isBoy = item.getSender().getSex().equals(context.getString(R.string.boy));
        String sexString = isBoy ? "\u2642" : "\u2640";
        int sexStringColor = context.getResources().getColor(isBoy ? R.color.ff0091ff : R.color.ffff3ec9);
        int textColor = context.getResources().getColor(R.color.ff23232b);
        // content starts as the raw stored text and is replaced by the parsed text for the
        // JSON-backed types. textColor keeps the plain color unless a branch below changes it.
        String content = item.getContent();

        // Stays null for every type except @, and is only read later under the same type check.
        ChatMsgAt msgAt = null;
        if (item.getType() == ChatMessage.TypeAt) {//@
            msgAt = JSONUtil.gson.fromJson(content, ChatMsgAt.class);
            content = msgAt.getContent();
        } else if (item.getType() == ChatMessage.TypeProduct) {//商品
            ChatMsgProduct product = JSONUtil.gson.fromJson(content, ChatMsgProduct.class);
            content = product.getContent();
            textColor = context.getResources().getColor(R.color.fffa3a3b);
        } else if (item.getType() == ChatMessage.TypeVoucher) {//抵用券
            ChatMsgVoucher voucher = JSONUtil.gson.fromJson(content, ChatMsgVoucher.class);
            content = voucher.getContent();
            textColor = context.getResources().getColor(R.color.fffa3a3b);
        } else if (item.getType() == ChatMessage.TypeRed) {//红包

        }

        // 0 stands for no user when logged out, so a sender whose id is 0 would then be drawn on
        // the right.
        int myUserId = 0;
        if (UserManager.getInstance().loggedIn) {
            myUserId = UserManager.getInstance().user.getId();
        }
        if (item.getSender().getUser_id() == myUserId) {//自己
            // Both visibilities are set on every bind because the row may have shown the other
            // side before.
            holder.rightLayout.setVisibility(View.VISIBLE);
            holder.leftLayout.setVisibility(View.GONE);

            ImageLoader.getInstance().displayImage(item.getSender().getHeader_url(), holder.rightHeaderImageView);
            holder.rightNickTextView.setText(item.getSender().getNick());
            holder.rightSexTextView.setText(sexString);
            holder.rightSexTextView.setTextColor(sexStringColor);
            holder.rightTextView.setText(content);
            holder.rightTextView.setTextColor(textColor);
        } else {
            holder.rightLayout.setVisibility(View.GONE);
            holder.leftLayout.setVisibility(View.VISIBLE);

            ImageLoader.getInstance().displayImage(item.getSender().getHeader_url(), holder.leftHeaderImageView);
            holder.leftNickTextView.setText(item.getSender().getNick());
            holder.leftSexTextView.setText(sexString);
            holder.leftSexTextView.setTextColor(sexStringColor);
            holder.leftTextView.setText(content);
            holder.leftTextView.setTextColor(textColor);

            // Only the left avatar has a click handler, so only the left side needs the message
            // stored as its tag.
            holder.leftHeaderImageView.setTag(item);

            // The @ marker shows only when the logged-in user's id is in the message's member
            // list. Other types hide it so a reused row doesn't keep a marker from an earlier
            // message.
            if (item.getType() == ChatMessage.TypeAt) {
                holder.atTextView.setVisibility(msgAt.getMembers().contains(myUserId) ? View.VISIBLE : View.GONE);
            } else {
                holder.atTextView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Caches the view lookups made in createHolder so each bind skips findViewById.
     */
    public class Holder {
        LinearLayout leftLayout;
        RoundedImageView leftHeaderImageView;
        TextView leftNickTextView;
        TextView leftSexTextView;
        TextView leftTextView;
        TextView atTextView;

        LinearLayout rightLayout;
        RoundedImageView rightHeaderImageView;
        TextView rightNickTextView;
        TextView rightSexTextView;
        TextView rightTextView;
    }

    /**
     * Adds avatar clicks to the base item-click callback, and the adapter's listener must
     * implement it.
     */
    public interface MsgOnItemClickedListener
            extends OnItemClickedListener<ChatMessage> {
        void onHeaderClicked(ChatMessage item);
    }
}
