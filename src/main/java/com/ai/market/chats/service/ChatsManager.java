/*
 * Singleton that calls the chat REST service through Retrofit callbacks and keeps paged in-memory
 * lists: one shared room list, plus message and member collections keyed by room id. Each list
 * loader takes a state (0 first, 1 refresh, 2 more), asks its LPCollection whether a load may
 * start, builds a request from what is already loaded, and opens a session with onLoadStart. On
 * the callback it ignores the reply if isSessionValid rejects that session id; otherwise it merges
 * the data and calls onLoadFinish. One-shot calls (enter, exit, send, product room) only forward
 * the response code, data and message to an HttpListener. messagesOfRoom creates a room's member
 * collection together with its message collection, and its discard listener removes both.
 */
package com.ai.market.chats.service;

import android.content.Intent;

import com.ai.http.aspect.HttpAnnotation;
import com.ai.http.model.HttpListener;
import com.ai.http.model.ReqPage;
import com.ai.http.model.TransReq;
import com.ai.http.model.TransResp;
import com.ai.market.AppProxy;
import com.ai.market.chats.model.ChatMessage;
import com.ai.market.chats.model.ChatMsgAt;
import com.ai.market.chats.model.ChatRoom;
import com.ai.market.chats.model.client.ReqGetMembers;
import com.ai.market.chats.model.client.ReqGetMsgs;
import com.ai.market.common.model.LPCollection;
import com.ai.market.common.utils.JSONUtil;
import com.ai.market.market.model.Product;
import com.ai.market.me.model.UserInfo;
import com.ai.market.me.service.UserManager;
import com.ai.market.model.BroadcastValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 聊天室管理
 */
public class ChatsManager {

    /**
     * Eager singleton, so every caller shares the room list and both per-room caches below.
     */
    private static ChatsManager instance = new ChatsManager();

    public static ChatsManager getInstance() {
        return instance;
    }

    /**
     * Built during class initialisation, so AppProxy must already provide the market RestAdapter
     * the first time ChatsManager is touched.
     */
    private ChatService service = AppProxy.getInstance().getMarketApiRestAdapter().create(ChatService.class);

    /**
     * 获取聊天室结果
     */
    public LPCollection<ChatRoom> rooms = new LPCollection<ChatRoom>();

    /**
     * State 0 is the first load, 1 a refresh and 2 "more"; every loader in this class uses the
     * same codes.
     */
    public void first() {
        remoteRooms(0);
    }

    public void refresh() {
        remoteRooms(1);
    }

    public void more() {
        remoteRooms(2);
    }

    /**
     * Chooses the page from what is loaded. An empty list or a refresh asks for page 0, "more"
     * asks for the next page. State 0 on a non-empty list sets no page number at all.
     */
    private void remoteRooms(final int state) {
        // Nothing is sent unless the collection accepts a load for this state.
        if (rooms.canStartLoad(state)) {
            ReqPage request = new ReqPage();
            if (rooms.items.size() == 0) {
                request.setPage_no(0);
            } else if (1 == state) {
                request.setPage_no(0);
            } else if (2 == state) {
                // Pages of 50, rounded up: 100 loaded rooms request page 2, 120 request page 3.
                request.setPage_no((rooms.items.size() + 49) / 50);
            }
            // The session id is captured by the callbacks so a reply that belongs to an older load
            // can be recognised after a newer one has started.
            final int session_id = rooms.onLoadStart(state);
            service.getRooms(TransReq.buildMkRequest(request), new Callback<TransResp<List<ChatRoom>>>() {
                @Override
                public void success(TransResp<List<ChatRoom>> listTransResp, Response response) {
                    // For a stale session the reply is dropped completely, including onLoadFinish,
                    // so the newer load alone finishes the collection's load state.
                    if (ChatsManager.this.rooms.isSessionValid(session_id)) {
                        if (listTransResp.getResp_code() == 0) {
                            // An empty list or a "more" load appends the reply. A refresh, or a
                            // first load on a list that already has rooms, goes through the
                            // two-argument addAll with true.
                            if (rooms.items.size() == 0) {
                                rooms.addAll(listTransResp.getData());
                            } else if (2 == state) {
                                rooms.addAll(listTransResp.getData());
                            } else {
                                rooms.addAll(listTransResp.getData(), true);
                            }
                        }
                        // onLoadFinish runs even when resp_code is non-zero, so a server-side
                        // error still ends the load, reported as a failure.
                        rooms.onLoadFinish(listTransResp.getResp_code() == 0, state);
                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    if (ChatsManager.this.rooms.isSessionValid(session_id)) {
                        // A transport failure ends the same state as a failure, again only for a
                        // current session.
                        rooms.onLoadFinish(false, state);
                    }
                }
            });
        }
    }

    /**
     * 进入聊天室
     */
    public void enterRoom(final ChatRoom room, final HttpListener listener) {
        // Success means resp_code 0; the returned room and the server message reach the listener
        // either way. On a Retrofit failure the listener gets false, null data and the error
        // message.
        service.enterRoom(TransReq.buildMkRequest(room.getId()), new Callback<TransResp<ChatRoom>>() {
            @HttpAnnotation
            @Override
            public void success(TransResp<ChatRoom> chatRoomTransResp, Response response) {
                listener.onResult(chatRoomTransResp.getResp_code() == 0, chatRoomTransResp.getData(), chatRoomTransResp.getResp_msg());
            }

            @HttpAnnotation
            @Override
            public void failure(RetrofitError retrofitError) {
                listener.onResult(false, null, retrofitError.getMessage());
            }
        });
    }

    /**
     * 退出聊天室
     */
    public void exitRoom(final ChatRoom room, final HttpListener listener) {
        // Same result convention as enterRoom: success only for resp_code 0, and null data on a
        // transport failure.
        service.exitRoom(TransReq.buildMkRequest(room.getId()), new Callback<TransResp<ChatRoom>>() {
            @Override
            public void success(TransResp<ChatRoom> chatRoomTransResp, Response response) {
                listener.onResult(chatRoomTransResp.getResp_code() == 0, chatRoomTransResp.getData(), chatRoomTransResp.getResp_msg());
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                listener.onResult(false, null, retrofitError.getMessage());
            }
        });
    }

    public void sendString(final ChatRoom room, final String content, final HttpListener listener) {
        // Plain text is sent unchanged as a TypeText message.
        sendMessage(room, ChatMessage.TypeText, content, listener);
    }

    /**
     * Copies each member's user id, in list order, into a ChatMsgAt with the text. Gson then turns
     * it into the TypeAt message content. For example, members with ids 7 and 9 give members [7,
     * 9]. An empty list gives an empty id list.
     */
    public void sendAt(final ChatRoom room, final List<UserInfo> members, final String content, final HttpListener listener) {
        ChatMsgAt at = new ChatMsgAt();
        List<Integer> ids = new ArrayList<Integer>();
        for (UserInfo member : members) {
            ids.add(member.getUser_id());
        }
        at.setMembers(ids);
        at.setContent(content);
        sendMessage(room, ChatMessage.TypeAt, JSONUtil.gson.toJson(at), listener);
    }

    public void sendMessage(final ChatRoom room, final int type, final String content, final HttpListener listener) {
        ChatMessage message = new ChatMessage();
        message.setRoom_id(room.getId());
        // The sender is the current UserManager user, which therefore has to be set before any
        // send.
        message.setUser_id(UserManager.getInstance().user.getId());
        message.setType(type);
        message.setContent(content);
        // The response is untyped, so the listener gets whatever data object the raw TransResp
        // holds.
        service.sendMsg(TransReq.buildMkRequest(message), new Callback<TransResp>() {
            @HttpAnnotation
            @Override
            public void success(TransResp transResp, Response response) {
                listener.onResult(transResp.getResp_code() == 0, transResp.getData(), transResp.getResp_msg());
            }

            @HttpAnnotation
            @Override
            public void failure(RetrofitError retrofitError) {
                listener.onResult(false, null, retrofitError.getMessage());
            }
        });
    }

    /**
     * 消息缓存
     */
    private Map<Integer, LPCollection<ChatMessage>> messages = new HashMap<Integer, LPCollection<ChatMessage>>();

    /**
     * 获取消息数组,带清理功能
     */
    public LPCollection<ChatMessage> messagesOfRoom(final ChatRoom room) {
        // Creates the room's collection on first use. Its object tag holds the room id, which lets
        // the discard listener find which map entries to remove.
        LPCollection<ChatMessage> msgs = messages.get(room.getId());
        if (msgs == null) {
            msgs = new LPCollection<ChatMessage>();
            msgs.object = room.getId();
            messages.put(room.getId(), msgs);
            msgs.setOnDiscardListener(new LPCollection.OnDiscardListener() {
                @Override
                public void onDiscard(LPCollection collection) {
                    // Removes both caches for the room. The next messagesOfRoom call then starts
                    // again from empty collections.
                    members.remove(collection.object);
                    messages.remove(collection.object);
                }
            });

            // Only makes sure an empty member collection exists for the room; no member request is
            // sent here.
            membersOfRoom(room);
        }
        return msgs;
    }

    /**
     * 第一次获取
     */
    public void firstMsgs(final ChatRoom room) {
        remoteMsgs(room, 0);
    }

    /**
     * 刷新获取
     */
    public void refreshMsgs(ChatRoom room) {
        remoteMsgs(room, 1);
    }

    /**
     * 更多
     */
    public void moreMsgs(ChatRoom room) {
        remoteMsgs(room, 2);
    }

    /**
     * 远程获取
     */
    public void remoteMsgs(final ChatRoom room, final int state) {
        // Messages page by message id and direction, not page number. An empty list asks from
        // Integer.MAX_VALUE with direction -1. A refresh asks from the first item's id with -1,
        // and "more" asks from the last item's id with 1. For example, with ids running from 40 to
        // 75, a refresh sends -1 with 40 and "more" sends 1 with 75.
        final LPCollection<ChatMessage> msgs = messagesOfRoom(room);
        if (msgs.canStartLoad(state)) {
            ReqGetMsgs request = new ReqGetMsgs();
            if (msgs.items.size() == 0) {
                request.setDirect(-1);
                request.setId(Integer.MAX_VALUE);
            } else if (1 == state) {
                request.setDirect(-1);
                request.setId(msgs.items.get(0).getId());
            } else if (2 == state) {
                request.setDirect(1);
                request.setId(msgs.items.get(msgs.items.size() - 1).getId());
            } else if (state == 0) {
                request.setDirect(1);
                request.setId(msgs.items.get(msgs.items.size() - 1).getId());
            }
            request.setRoom_id(room.getId());
            final int session_id = msgs.onLoadStart(state);
            service.getMsgs(TransReq.buildMkRequest(request), new Callback<TransResp<List<ChatMessage>>>() {
                @Override
                public void success(TransResp<List<ChatMessage>> listTransResp, Response response) {
                    // A reply for a superseded session changes nothing, not even the load state.
                    if (!msgs.isSessionValid(session_id)) {
                        return;
                    }
                    if (listTransResp.getResp_code() == 0) {
                        // With nothing loaded, the reply becomes the list as it arrives.
                        if (msgs.items.size() == 0) {
                            msgs.addAll(listTransResp.getData());
                        } else if (1 != state) {
                            // Newer messages (more, or first on a cached room) are appended. The
                            // broadcast fires only for "more" if the list actually grew, so an
                            // empty poll stays silent.
                            int countBefore = msgs.items.size();
                            msgs.addAll(listTransResp.getData());
                            if (2 == state && msgs.items.size() > countBefore) {
                                Intent intent = new Intent(BroadcastValue.ACTION_INTENT_REMOTE_CHAT);
                                AppProxy.getInstance().getContext().sendBroadcast(intent);
                            }
                        } else {
                            // A refresh inserts the reply at the front, keeping the reply's own
                            // order.
                            msgs.addAll(0, listTransResp.getData());
                        }
                    }
                    // Ends the load for this state, as a failure when resp_code is non-zero.
                    msgs.onLoadFinish(listTransResp.getResp_code() == 0, state);
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    if (msgs.isSessionValid(session_id)) {
                        msgs.onLoadFinish(false, state);
                    }
                }
            });
        }
    }

    /**
     * 获取商品的聊天室
     */
    public void productRoom(final Product product, final HttpListener listener) {
        // Looks up the room for a product by its id, with the same listener convention as
        // enterRoom.
        service.productRoom(TransReq.buildMkRequest(product.getId()), new Callback<TransResp<ChatRoom>>() {
            @HttpAnnotation
            @Override
            public void success(TransResp<ChatRoom> chatRoomTransResp, Response response) {
                listener.onResult(chatRoomTransResp.getResp_code() == 0, chatRoomTransResp.getData(), chatRoomTransResp.getResp_msg());
            }

            @HttpAnnotation
            @Override
            public void failure(RetrofitError retrofitError) {
                listener.onResult(false, null, retrofitError.getMessage());
            }
        });
    }

    /**
     * 成员缓存
     */
    private Map<Integer, LPCollection<UserInfo>> members = new HashMap<Integer, LPCollection<UserInfo>>();

    /**
     * Created lazily with no discard listener of its own. An entry is removed only when the room's
     * message collection is discarded.
     */
    public LPCollection<UserInfo> membersOfRoom(final ChatRoom room) {
        LPCollection<UserInfo> mems = members.get(room.getId());
        if (mems == null) {
            mems = new LPCollection<UserInfo>();
            members.put(room.getId(), mems);
        }
        return mems;
    }

    public void firstMembers(final ChatRoom room) {
        remoteMembers(room, 0);
    }

    public void refreshMembers(final ChatRoom room) {
        remoteMembers(room, 1);
    }

    public void moreMembers(final ChatRoom room) {
        remoteMembers(room, 2);
    }

    /**
     * Uses the same page rules as the room list, plus the room id; state 0 on a non-empty list
     * again sets no page.
     */
    private void remoteMembers(final ChatRoom room, final int state) {
        final LPCollection<UserInfo> mems = membersOfRoom(room);
        if (mems.canStartLoad(state)) {
            ReqGetMembers request = new ReqGetMembers();
            if (mems.items.size() == 0) {
                request.setPage_no(0);
            } else if (1 == state) {
                request.setPage_no(0);
            } else if (2 == state) {
                // Same 50-per-page rule as the rooms list, e.g. 50 members request page 1.
                request.setPage_no((mems.items.size() + 49) / 50);
            }
            request.setRoom_id(room.getId());
            // The session id guards this room's member collection only, so loads for other rooms
            // do not invalidate it.
            final int session_id = mems.onLoadStart(state);
            service.getMembers(TransReq.buildMkRequest(request), new Callback<TransResp<List<UserInfo>>>() {
                @Override
                public void success(TransResp<List<UserInfo>> listTransResp, Response response) {
                    if (mems.isSessionValid(session_id)) {
                        if (listTransResp.getResp_code() == 0) {
                            // Empty list or "more" appends the reply. A refresh, or a first load
                            // on a non-empty list, uses addAll with true, as the room list does.
                            if (mems.items.size() == 0) {
                                mems.addAll(listTransResp.getData());
                            } else if (2 == state) {
                                mems.addAll(listTransResp.getData());
                            } else {
                                mems.addAll(listTransResp.getData(), true);
                            }
                        }
                        // Ends the load even for a non-zero resp_code, reporting it as a failure.
                        mems.onLoadFinish(listTransResp.getResp_code() == 0, state);
                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    if (mems.isSessionValid(session_id)) {
                        // A transport failure ends the load only while the session is still
                        // current.
                        mems.onLoadFinish(false, state);
                    }
                }
            });
        }
    }
}
