// Replacement for the app's REST backend: the chat area's paths.
package com.ai.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Paths of the chat area: ChatService (rooms, entering and leaving, messages, a room per product, members) and
 * CheatService (posts and reading them).
 * <p>
 * From {@code seed-chats.json}: {@code users} (UserInfo of chatters who are not app users), {@code rooms} ({id, name,
 * members}), {@code messages} ({room_id, user_id, type, content}, numbered 1, 2, ... in file order) and {@code cheats}
 * ({id, type, content}), where {@code {host}} stands for this server's base URL. A message's sender is the user's
 * UserInfo (MeRoutes' users, else the seed's chatters) at the time it is read.
 * <p>
 * Message ids grow over all rooms; a room's messages are answered in id order, at most 50: {@code direct} -1 the
 * newest below the anchor id, 1 the oldest above it. Cheats are answered newest first, at most 50: -1 the newest below
 * the anchor, 1 the nearest above it. Rooms and members are paged by {@code page_no}. Entering, leaving and sending
 * need a signed-in user with user info; the sender is {@code client.user_id}.
 * <p>
 * Test hooks (default server): {@code members(room)}, {@code post(room, user, type, content)}, {@code addCheat(type,
 * title, url)}, {@code readers(cheat)}.
 */
public class ChatRoutes {
  public static final int PAGE_SIZE = 50;

  /** ChatMessage types, as the app's ChatMessage constants. */
  public static final int TYPE_TEXT = 1;
  public static final int TYPE_AT = 2;
  public static final int TYPE_PRODUCT = 3;
  public static final int TYPE_VOUCHER = 4;
  public static final int TYPE_RED = 5;

  /** Everything the chat paths keep. */
  static class State {
    final Map<Integer, JsonObject> chatters = new HashMap<>();
    final Map<Integer, JsonObject> rooms = new LinkedHashMap<>();
    final Map<Integer, Integer> productRooms = new HashMap<>();
    final Map<Integer, Set<Integer>> members = new HashMap<>();
    final Map<Integer, List<JsonObject>> messages = new HashMap<>();
    final TreeMap<Integer, JsonObject> cheats = new TreeMap<>();
    final Map<Integer, Set<Integer>> readers = new HashMap<>();
    int lastMessageId = 0;
    int lastRoomId = 0;
  }

  static void register(ReplacementServer s) {
    // body: ReqPage {page_no}
    s.route("/chat/get_rooms", call -> {
      List<JsonObject> rooms = new ArrayList<>(state(s).rooms.values());
      return page(rooms, intOf(call.data(), "page_no"));
    });
    // body: room id
    s.route("/chat/enter_room", call -> {
      JsonObject room = room(s, call.data().getAsInt());
      requireInfo(s, call);
      Set<Integer> members = state(s).members.get(room.get("id").getAsInt());
      members.remove(call.userId());
      members.add(call.userId());
      return room;
    });
    // body: room id
    s.route("/chat/exit_room", call -> {
      JsonObject room = room(s, call.data().getAsInt());
      requireUser(s, call);
      state(s).members.get(room.get("id").getAsInt()).remove(call.userId());
      return room;
    });
    // body: ChatMessage {room_id, user_id, type, content}
    s.route("/chat/send_msg", call -> {
      JsonObject req = call.data().getAsJsonObject();
      JsonObject room = room(s, intOf(req, "room_id"));
      requireInfo(s, call);
      int type = intOf(req, "type");
      if (type < TYPE_TEXT || type > TYPE_RED) {
        throw new StubError(1, "消息类型不支持");
      }
      String content = req.has("content") && !req.get("content").isJsonNull() ? req.get("content").getAsString() : "";
      if (content.trim().isEmpty()) {
        throw new StubError(1, "消息不能为空");
      }
      if (type != TYPE_TEXT) {
        try {
          JsonParser.parseString(content).getAsJsonObject();
        } catch (RuntimeException notJson) {
          throw new StubError(1, "消息格式错误");
        }
      }
      return bean(s, post(state(s), room.get("id").getAsInt(), call.userId(), type, content));
    });
    // body: ReqGetMsgs {direct, id, room_id}
    s.route("/chat/get_msgs", call -> {
      JsonObject req = call.data().getAsJsonObject();
      JsonObject room = room(s, intOf(req, "room_id"));
      int anchor = intOf(req, "id");
      int direct = intOf(req, "direct");
      List<JsonObject> found = new ArrayList<>();
      for (JsonObject m : state(s).messages.get(room.get("id").getAsInt())) {
        int id = m.get("id").getAsInt();
        if (direct < 0 ? id < anchor : id > anchor) {
          found.add(m);
        }
      }
      List<JsonObject> part = direct < 0
          ? found.subList(Math.max(0, found.size() - PAGE_SIZE), found.size())
          : found.subList(0, Math.min(PAGE_SIZE, found.size()));
      List<JsonObject> answer = new ArrayList<>();
      for (JsonObject m : part) {
        answer.add(bean(s, m));
      }
      return answer;
    });
    // body: product id; the product's room, made on first ask
    s.route("/chat/product_room", call -> {
      int productId = call.data().getAsInt();
      JsonObject product = MarketRoutes.product(s, productId, call.userId());
      State state = state(s);
      Integer roomId = state.productRooms.get(productId);
      if (roomId == null) {
        JsonObject room = new JsonObject();
        room.addProperty("id", ++state.lastRoomId);
        room.addProperty("name", product.get("title").getAsString());
        addRoom(state, room);
        roomId = state.lastRoomId;
        state.productRooms.put(productId, roomId);
      }
      return state.rooms.get(roomId);
    });
    // body: ReqGetMembers {page_no, room_id}; in the order they entered
    s.route("/chat/get_members", call -> {
      JsonObject room = room(s, intOf(call.data(), "room_id"));
      List<JsonObject> infos = new ArrayList<>();
      for (int userId : state(s).members.get(room.get("id").getAsInt())) {
        infos.add(info(s, userId));
      }
      return page(infos, intOf(call.data(), "page_no"));
    });
    // body: ReqGetCheats {direct, id}
    s.route("/cheat/get_cheats", call -> {
      int anchor = intOf(call.data(), "id");
      TreeMap<Integer, JsonObject> cheats = state(s).cheats;
      List<JsonObject> answer = new ArrayList<>();
      if (intOf(call.data(), "direct") < 0) {
        for (JsonObject c : cheats.headMap(anchor, false).descendingMap().values()) {
          if (answer.size() == PAGE_SIZE) {
            break;
          }
          answer.add(c);
        }
      } else {
        for (JsonObject c : cheats.tailMap(anchor, false).values()) {
          if (answer.size() == PAGE_SIZE) {
            break;
          }
          answer.add(c);
        }
        Collections.reverse(answer);
      }
      return answer;
    });
    // body: cheat id; the reader is counted once
    s.route("/cheat/read", call -> {
      int id = call.data().getAsInt();
      State state = state(s);
      if (!state.cheats.containsKey(id)) {
        throw new StubError(1, "帖子不存在");
      }
      state.readers.computeIfAbsent(id, k -> new LinkedHashSet<>()).add(call.userId());
      return null;
    });
  }

  /** The user ids in a room of the default server, in the order they entered. */
  public static List<Integer> members(int roomId) {
    ReplacementServer s = ReplacementServer.startDefault();
    synchronized (s) {
      return new ArrayList<>(state(s).members.get(roomId));
    }
  }

  /** How many users (a guest counting as one) read a cheat on the default server. */
  public static int readers(int cheatId) {
    ReplacementServer s = ReplacementServer.startDefault();
    synchronized (s) {
      Set<Integer> readers = state(s).readers.get(cheatId);
      return readers == null ? 0 : readers.size();
    }
  }

  /** Puts a newer cheat on the default server; returns its id. */
  public static int addCheat(String type, String title, String url) {
    ReplacementServer s = ReplacementServer.startDefault();
    synchronized (s) {
      return addCheat(state(s), type, title, url);
    }
  }

  private static int addCheat(State state, String type, String title, String url) {
    int id = state.cheats.isEmpty() ? 1 : state.cheats.lastKey() + 1;
    JsonObject item = new JsonObject();
    item.addProperty("cheat_title", title);
    item.addProperty("url", url);
    JsonObject cheat = new JsonObject();
    cheat.addProperty("id", id);
    cheat.addProperty("type", type);
    cheat.addProperty("content", item.toString());
    state.cheats.put(id, cheat);
    return id;
  }

  /** Posts a message as a user (e.g. a seed chatter) into a room of the default server; returns its id. */
  public static int post(int roomId, int userId, int type, String content) {
    ReplacementServer s = ReplacementServer.startDefault();
    synchronized (s) {
      return post(state(s), roomId, userId, type, content).get("id").getAsInt();
    }
  }

  private static JsonObject post(State state, int roomId, int userId, int type, String content) {
    JsonObject m = new JsonObject();
    m.addProperty("id", ++state.lastMessageId);
    m.addProperty("room_id", roomId);
    m.addProperty("user_id", userId);
    m.addProperty("type", type);
    m.addProperty("content", content);
    state.messages.get(roomId).add(m);
    return m;
  }

  /** The stored message with its sender's UserInfo. */
  private static JsonObject bean(ReplacementServer s, JsonObject m) {
    JsonObject b = m.deepCopy();
    b.add("sender", info(s, m.get("user_id").getAsInt()));
    return b;
  }

  /** A user's UserInfo: the app user's, a seed chatter's, or a bare one. */
  private static JsonObject info(ReplacementServer s, int userId) {
    JsonObject info = MeRoutes.userInfo(s, userId);
    if (info == null) {
      info = state(s).chatters.get(userId);
    }
    if (info == null) {
      info = new JsonObject();
      info.addProperty("user_id", userId);
      info.addProperty("nick", "" + userId);
      info.addProperty("sex", "");
      info.addProperty("header_url", "");
    }
    return info;
  }

  private static void requireUser(ReplacementServer s, Call call) throws StubError {
    if (MeRoutes.mobile(s, call.userId()) == null) {
      throw new StubError(MeRoutes.NOT_LOGGED_IN, "请先登录");
    }
  }

  private static void requireInfo(ReplacementServer s, Call call) throws StubError {
    requireUser(s, call);
    if (MeRoutes.userInfo(s, call.userId()) == null) {
      throw new StubError(1, "请先完善资料");
    }
  }

  private static JsonObject room(ReplacementServer s, int id) throws StubError {
    JsonObject room = state(s).rooms.get(id);
    if (room == null) {
      throw new StubError(1, "聊天室不存在");
    }
    return room;
  }

  private static void addRoom(State state, JsonObject room) {
    int id = room.get("id").getAsInt();
    state.rooms.put(id, room);
    state.members.put(id, new LinkedHashSet<>());
    state.messages.put(id, new ArrayList<>());
  }

  private static List<JsonObject> page(List<JsonObject> list, int page) {
    int from = Math.min(page * PAGE_SIZE, list.size());
    return new ArrayList<>(list.subList(from, Math.min(from + PAGE_SIZE, list.size())));
  }

  private static int intOf(JsonElement data, String key) {
    if (data == null || !data.isJsonObject()) {
      return 0;
    }
    JsonElement e = data.getAsJsonObject().get(key);
    return e == null || e.isJsonNull() ? 0 : e.getAsInt();
  }

  static State state(ReplacementServer s) {
    return s.shared("chat.state", () -> {
      State state = new State();
      JsonObject seed = JsonParser.parseString(s.seed("chats").toString().replace("{host}", s.host())).getAsJsonObject();
      for (JsonElement e : seed.getAsJsonArray("users")) {
        state.chatters.put(e.getAsJsonObject().get("user_id").getAsInt(), e.getAsJsonObject());
      }
      for (JsonElement e : seed.getAsJsonArray("rooms")) {
        JsonObject room = e.getAsJsonObject().deepCopy();
        JsonElement members = room.remove("members");
        addRoom(state, room);
        for (JsonElement member : members.getAsJsonArray()) {
          state.members.get(room.get("id").getAsInt()).add(member.getAsInt());
        }
        state.lastRoomId = Math.max(state.lastRoomId, room.get("id").getAsInt());
      }
      for (JsonElement e : seed.getAsJsonArray("messages")) {
        JsonObject m = e.getAsJsonObject();
        post(state, m.get("room_id").getAsInt(), m.get("user_id").getAsInt(), m.get("type").getAsInt(),
            m.get("content").getAsString());
      }
      for (JsonElement e : seed.getAsJsonArray("cheats")) {
        state.cheats.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
      }
      return state;
    });
  }
}
