package com.ai.market.chats.service;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.ai.http.model.HttpListener;
import com.ai.market.ToastAide;
import com.ai.market.chats.model.ChatMessage;
import com.ai.market.chats.model.ChatRoom;
import com.ai.market.common.model.LPCollection;
import com.ai.market.me.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One room for one screen: its messages (ChatsManager's cache, oldest first) with the screen's
 * listener, the first load on creation, a polling timer for newer messages (stepIn / stepOut), the
 * "fixed" reading mode, entering and leaving the room, and the input: typing "@" asks the screen
 * for a member, picked members are written as "@nick " and sent as an @ message.
 */
public class RoomAide {

    /**
     * How long the list stays fixed after the reader last scrolled away from the bottom.
     */
    private static final long FIXED_DURATION = 30000L;

    public ChatRoom room;

    public LPCollection<ChatMessage> messages;

    /**
     * True while the reader is reading above the bottom: new messages do not scroll the list.
     */
    public boolean fixed = false;

    private final Handler handler = new Handler();

    private long interval;

    private final Runnable stepRunnable = new Runnable() {
        @Override
        public void run() {
            moreMsgs();
            handler.postDelayed(this, interval);
        }
    };

    private final Runnable fixedRunnable = new Runnable() {
        @Override
        public void run() {
            fixed = false;
        }
    };

    private EditText editText;

    private OnInputListener onInputListener;

    /**
     * Members picked for the text being written.
     */
    private List<UserInfo> members = new ArrayList<UserInfo>();

    /**
     * Set while addMember writes into the text, so its "@" is not taken for typing.
     */
    private boolean adding = false;

    public RoomAide(ChatRoom room, LPCollection.Listener listener) {
        this.room = room;
        messages = ChatsManager.getInstance().messagesOfRoom(room);
        messages.listener = listener;
        ChatsManager.getInstance().firstMsgs(room);
    }

    /**
     * Polls for newer messages every intervalMs, replacing a polling already running.
     */
    public void stepIn(long intervalMs) {
        handler.removeCallbacks(stepRunnable);
        interval = intervalMs;
        handler.postDelayed(stepRunnable, interval);
    }

    public void stepOut() {
        handler.removeCallbacks(stepRunnable);
    }

    public void startFixedTimer() {
        fixed = true;
        handler.removeCallbacks(fixedRunnable);
        handler.postDelayed(fixedRunnable, FIXED_DURATION);
    }

    public void stopFixedTimer() {
        handler.removeCallbacks(fixedRunnable);
        fixed = false;
    }

    public void enter() {
        ChatsManager.getInstance().enterRoom(room, new HttpListener<ChatRoom>() {
            @Override
            public void onResult(boolean result, ChatRoom object, String msg) {
            }
        });
    }

    public void exit() {
        ChatsManager.getInstance().exitRoom(room, new HttpListener<ChatRoom>() {
            @Override
            public void onResult(boolean result, ChatRoom object, String msg) {
            }
        });
    }

    /**
     * Older messages, put above the loaded ones.
     */
    public void refreshMsgs() {
        ChatsManager.getInstance().refreshMsgs(room);
    }

    /**
     * Newer messages, put below the loaded ones.
     */
    public void moreMsgs() {
        ChatsManager.getInstance().moreMsgs(room);
    }

    /**
     * Watches the text for a typed "@".
     */
    public void setEditText(EditText editText, OnInputListener listener) {
        this.editText = editText;
        this.onInputListener = listener;
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!adding && count == 1 && s.charAt(start) == '@' && onInputListener != null) {
                    onInputListener.onAtInput();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Writes "@nick " at the cursor (just "nick " after an "@" typed there) and remembers the
     * member for the message.
     */
    public void addMember(EditText editText, UserInfo member) {
        Editable text = editText.getText();
        int position = editText.getSelectionStart() < 0 ? text.length() : editText.getSelectionStart();
        String mention = member.getNick() + " ";
        if (position == 0 || text.charAt(position - 1) != '@') {
            mention = "@" + mention;
        }
        adding = true;
        text.insert(position, mention);
        adding = false;
        editText.setSelection(position + mention.length());

        for (UserInfo added : members) {
            if (added.getUser_id() == member.getUser_id()) {
                return;
            }
        }
        members.add(member);
    }

    /**
     * Sends the text: as an @ message when it still names picked members, else as plain text.
     * Once sent, the text is cleared and newer messages are fetched.
     */
    public void send(final EditText editText) {
        final String content = editText.getText().toString().trim();
        if (content.length() == 0) {
            return;
        }

        List<UserInfo> mentioned = new ArrayList<UserInfo>();
        for (UserInfo member : members) {
            if (content.contains("@" + member.getNick())) {
                mentioned.add(member);
            }
        }

        if (onInputListener != null) {
            onInputListener.onSending();
        }
        HttpListener listener = new HttpListener() {
            @Override
            public void onResult(boolean result, Object object, String msg) {
                if (result) {
                    editText.setText("");
                    members.clear();
                    if (onInputListener != null) {
                        onInputListener.onDidSent();
                    }
                    moreMsgs();
                } else {
                    ToastAide.toast(msg);
                }
            }
        };
        if (mentioned.size() > 0) {
            ChatsManager.getInstance().sendAt(room, mentioned, content, listener);
        } else {
            ChatsManager.getInstance().sendString(room, content, listener);
        }
    }

    public interface OnInputListener {
        /**
         * "@" was typed: the screen may let the user pick a member, then call addMember.
         */
        void onAtInput();

        void onSending();

        void onDidSent();
    }
}
