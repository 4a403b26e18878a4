// Replacement for the app's REST backend: the market area's paths.
package com.ai.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Paths of the market area (ProductService): recommended products, topic lists paged by {@code page_no} (50 a page),
 * related products, today's picks, find by title, details by id or code, tracks and click counts.
 * <p>
 * The products come from {@code seed-market.json} ({@code products}: id, code, title, icon_url, product_url, rate,
 * type, fav_counts, min_amount, max_amount, topics; {@code groom}, {@code today}: product ids; {@code tracks}: per
 * product id), where {@code {host}} stands for this server's base URL. Topic {@code "00000"} is every product.
 * A product is answered as the app's Product bean, with {@code is_fav} and {@code fav_counts_txt} for the asking user.
 * <p>
 * Favourites are kept here for the me paths (MeRoutes): {@link #favourites} (a user's product ids, in the order
 * favoured) and {@link #setFavourite} (changes one, returns the new count text).
 */
public class MarketRoutes {
  public static final int PAGE_SIZE = 50;
  /** Topic code of the all-products list. */
  public static final String ALL = "00000";

  static void register(ReplacementServer s) {
    // body: the user's LoanApply {amount, period}; products whose amount range holds the amount come first
    s.route("/product/groom", call -> {
      int amount = 0;
      if (call.data().isJsonObject() && call.data().getAsJsonObject().has("amount")) {
        amount = call.data().getAsJsonObject().get("amount").getAsInt();
      }
      List<JsonObject> fits = new ArrayList<>();
      List<JsonObject> others = new ArrayList<>();
      for (JsonElement id : s.seed("market").getAsJsonArray("groom")) {
        JsonObject p = products(s).get(id.getAsInt());
        boolean fit = amount > 0 && p.get("min_amount").getAsInt() <= amount && amount <= p.get("max_amount").getAsInt();
        (fit ? fits : others).add(p);
      }
      fits.addAll(others);
      return beans(s, fits, call.userId());
    });
    // body: {code, page_no}
    s.route("/product/topic", call -> {
      JsonObject req = call.data().getAsJsonObject();
      String code = req.get("code").getAsString();
      int page = req.has("page_no") ? req.get("page_no").getAsInt() : 0;
      List<JsonObject> list = new ArrayList<>();
      for (JsonObject p : products(s).values()) {
        if (ALL.equals(code) || inTopic(p, code)) {
          list.add(p);
        }
      }
      int from = Math.min(page * PAGE_SIZE, list.size());
      return beans(s, list.subList(from, Math.min(from + PAGE_SIZE, list.size())), call.userId());
    });
    // body: product id; the other products sharing one of its topics, at most 3
    s.route("/product/related", call -> {
      JsonObject product = find(s, call.data().getAsInt());
      List<JsonObject> list = new ArrayList<>();
      for (JsonObject p : products(s).values()) {
        if (list.size() == 3) {
          break;
        }
        if (p != product && sharesTopic(p, product)) {
          list.add(p);
        }
      }
      return beans(s, list, call.userId());
    });
    s.route("/product/today", call -> {
      List<JsonObject> list = new ArrayList<>();
      for (JsonElement id : s.seed("market").getAsJsonArray("today")) {
        list.add(products(s).get(id.getAsInt()));
      }
      return beans(s, list, call.userId());
    });
    // body: product id; counts one click
    s.route("/product/click", call -> {
      int id = find(s, call.data().getAsInt()).get("id").getAsInt();
      clicks(s).merge(id, 1, Integer::sum);
      return null;
    });
    // body: a title; the product of that title, else the first whose title holds it
    s.route("/product/find", call -> {
      String title = call.data().isJsonNull() ? "" : call.data().getAsString().trim();
      JsonObject found = null;
      for (JsonObject p : products(s).values()) {
        String t = p.get("title").getAsString();
        if (t.equals(title)) {
          found = p;
          break;
        }
        if (found == null && !title.isEmpty() && t.contains(title)) {
          found = p;
        }
      }
      if (found == null) {
        throw new StubError(1, "没有找到产品");
      }
      return bean(s, found, call.userId());
    });
    s.route("/product/get_detail", call -> bean(s, find(s, call.data().getAsInt()), call.userId()));
    s.route("/product/get_detail430", call -> bean(s, find(s, call.data().getAsInt()), call.userId()));
    // body: a product code
    s.route("/product/get_detail_code", call -> {
      String code = call.data().isJsonNull() ? "" : call.data().getAsString();
      for (JsonObject p : products(s).values()) {
        if (p.get("code").getAsString().equals(code)) {
          return bean(s, p, call.userId());
        }
      }
      throw new StubError(1, "产品不存在");
    });
    s.route("/product/get_tracks", call -> {
      String id = find(s, call.data().getAsInt()).get("id").getAsString();
      JsonObject tracks = s.seed("market").getAsJsonObject("tracks");
      return tracks.has(id) ? tracks.get(id) : new JsonArray();
    });
  }

  /** How often {@code /product/click} counted a product on the default server. */
  public static int clicks(int productId) {
    return clicks(ReplacementServer.startDefault()).getOrDefault(productId, 0);
  }

  /** A user's favourite product ids, in the order favoured (mutable; kept with the user). */
  @SuppressWarnings("unchecked")
  public static Set<Integer> favourites(ReplacementServer s, int userId) {
    return (Set<Integer>) s.user(userId).computeIfAbsent("market.favs", k -> new LinkedHashSet<Integer>());
  }

  /**
   * Favours or unfavours a product for a user and returns the product's new count text; an unknown id is refused.
   * Doing what is already done changes nothing.
   */
  public static String setFavourite(ReplacementServer s, int userId, int productId, boolean fav) throws StubError {
    find(s, productId);
    Set<Integer> favs = favourites(s, userId);
    if (fav ? favs.add(productId) : favs.remove(productId)) {
      favCounts(s).merge(productId, fav ? 1 : -1, Integer::sum);
    }
    return favCountsTxt(s, productId);
  }

  /** The product as the app's Product bean for a user (is_fav, fav_counts_txt); an unknown id is refused. */
  public static JsonObject product(ReplacementServer s, int productId, int userId) throws StubError {
    return bean(s, find(s, productId), userId);
  }

  static JsonObject find(ReplacementServer s, int id) throws StubError {
    JsonObject p = products(s).get(id);
    if (p == null) {
      throw new StubError(1, "产品不存在");
    }
    return p;
  }

  /** The seed's products by id, {host} filled in. */
  static Map<Integer, JsonObject> products(ReplacementServer s) {
    return s.shared("market.products", () -> {
      Map<Integer, JsonObject> map = new LinkedHashMap<>();
      String json = s.seed("market").getAsJsonArray("products").toString().replace("{host}", s.host());
      for (JsonElement e : JsonParser.parseString(json).getAsJsonArray()) {
        map.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
      }
      return map;
    });
  }

  private static Map<Integer, Integer> clicks(ReplacementServer s) {
    return s.shared("market.clicks", HashMap::new);
  }

  private static Map<Integer, Integer> favCounts(ReplacementServer s) {
    Map<Integer, JsonObject> products = products(s); // fetched first: shared() may not nest
    return s.shared("market.fav_counts", () -> {
      Map<Integer, Integer> map = new HashMap<>();
      for (JsonObject p : products.values()) {
        map.put(p.get("id").getAsInt(), p.get("fav_counts").getAsInt());
      }
      return map;
    });
  }

  private static String favCountsTxt(ReplacementServer s, int id) {
    return favCounts(s).get(id) + "人收藏";
  }

  private static boolean inTopic(JsonObject p, String code) {
    for (JsonElement t : p.getAsJsonArray("topics")) {
      if (t.getAsString().equals(code)) {
        return true;
      }
    }
    return false;
  }

  private static boolean sharesTopic(JsonObject p, JsonObject other) {
    for (JsonElement t : other.getAsJsonArray("topics")) {
      if (inTopic(p, t.getAsString())) {
        return true;
      }
    }
    return false;
  }

  private static JsonArray beans(ReplacementServer s, List<JsonObject> list, int userId) {
    JsonArray out = new JsonArray();
    for (JsonObject p : list) {
      out.add(bean(s, p, userId));
    }
    return out;
  }

  private static JsonObject bean(ReplacementServer s, JsonObject p, int userId) {
    int id = p.get("id").getAsInt();
    JsonObject b = new JsonObject();
    for (String key : new String[] {"id", "title", "icon_url", "product_url", "rate", "type"}) {
      b.add(key, p.get(key));
    }
    b.addProperty("is_fav", userId != 0 && favourites(s, userId).contains(id));
    b.addProperty("fav_counts_txt", favCountsTxt(s, id));
    return b;
  }
}
