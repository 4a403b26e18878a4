// Replacement for the app's REST backend: the op area's paths (OpService), push registration, mock report, news feed and upload.
package com.ai.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * Paths of the op area and its neighbours:
 * <ul>
 * <li>{@code /op/get_goods} (the score shop), {@code /op/exchange_goods} (body: award id; logged in; checks and deducts
 * the user's score, kept by {@link MeRoutes}), {@code /op/get_tips130} and {@code /op/get_tips} (the home ticker, made
 * from the seed's {@code loans}: masked mobile, product title, amount), {@code /op/click_ad} (body: ad id of the sys
 * config; counted), {@code /op/get_promotions} (paged by {@code page_no}, 50 a page), {@code /op/get_invite} (body
 * {@code {abs:[{name, number}]}}; logged in; the invite text with the user's invite url), {@code /op/ajax} and {@code /op/apk}
 * (a red package for the first request matching a rule of the seed, once per user and rule, put undrawn into the user's
 * red packets; otherwise no data),
 * {@code /op/win} (the winners of red packages, masked);</li>
 * <li>{@code /push/register} (body {@code {truck, client_id}}: the client id is kept for the asking user),
 * {@code /sys/mock} (body {@code {extend, ajax}}: kept, answers its number);</li>
 * <li>{@code /toutiao/get_tts} (the news feed, paged) and {@code /toutiao/read} (body: item id; counted);</li>
 * <li>{@code /sys/upload?key=..&token=..} (raw body: the bytes the Qiniu stand-in uploads; the token must be the one
 * {@code /sys/qiniu_token} hands out) and {@code /qiniu/<key>} (the uploaded bytes; a name ending in .png that was not
 * uploaded gets a small grey placeholder image, for the seeds' image urls).</li>
 * </ul>
 * Seed: {@code seed-op.json}, {@code {host}} standing for this server's base URL.
 */
public class OpRoutes {
  public static final int PAGE_SIZE = 50;

  static void register(ReplacementServer s) {
    s.route("/op/get_goods", call -> list(s, "goods"));
    // body: the award's id
    s.route("/op/exchange_goods", call -> {
      int userId = loggedIn(call);
      JsonObject award = byId(list(s, "goods"), call.data().getAsInt(), "商品不存在");
      int price = award.get("score").getAsInt();
      if (MeRoutes.score(s, userId) < price) {
        throw new StubError(1, "积分不足");
      }
      MeRoutes.setScore(s, userId, MeRoutes.score(s, userId) - price);
      exchanges(s, userId).add(award.get("id").getAsInt());
      return null;
    });
    s.route("/op/get_tips130", call -> {
      JsonArray tips = new JsonArray();
      for (JsonElement e : s.seed("op").getAsJsonArray("loans")) {
        JsonObject loan = e.getAsJsonObject();
        int productId = loan.get("product_id").getAsInt();
        JsonObject tip = new JsonObject();
        tip.addProperty("product_id", productId);
        tip.addProperty("tip1_txt", mask(loan.get("mobile").getAsString()));
        tip.addProperty("tip2_txt", "在" + productTitle(s, productId) + "借款");
        tip.addProperty("tip3_txt", loan.get("amount").getAsInt() + "元");
        tips.add(tip);
      }
      return tips;
    });
    s.route("/op/get_tips", call -> {
      JsonArray tips = new JsonArray();
      for (JsonElement e : s.seed("op").getAsJsonArray("loans")) {
        JsonObject loan = e.getAsJsonObject();
        tips.add(mask(loan.get("mobile").getAsString()) + " 在" + productTitle(s, loan.get("product_id").getAsInt())
            + "借款" + loan.get("amount").getAsInt() + "元");
      }
      return tips;
    });
    // body: the ad's id
    s.route("/op/click_ad", call -> {
      int id = call.data().getAsInt();
      if (!adIds(s).contains(id)) {
        throw new StubError(1, "广告不存在");
      }
      adClicks(s).merge(id, 1, Integer::sum);
      return null;
    });
    // body: ReqPage {page_no}
    s.route("/op/get_promotions", call -> page(promotions(s), pageNo(call)));
    // body: ReqInvite {abs: [{name, number}]}
    s.route("/op/get_invite", call -> {
      int userId = loggedIn(call);
      JsonElement abs = call.data().isJsonObject() ? call.data().getAsJsonObject().get("abs") : null;
      if (abs == null || !abs.isJsonArray() || abs.getAsJsonArray().size() == 0) {
        throw new StubError(1, "请选择联系人");
      }
      for (JsonElement ab : abs.getAsJsonArray()) {
        invited(s, userId).add(ab.getAsJsonObject().get("number").getAsString());
      }
      // the user's invite url, as MeRoutes hands it out with the user
      String url = s.seed("me").get("invite_url").getAsString().replace("{host}", s.host()).replace("{id}", "" + userId);
      JsonObject invite = new JsonObject();
      invite.addProperty("content", s.seed("op").get("invite").getAsString().replace("{url}", url));
      invite.addProperty("url", url);
      return invite;
    });
    // body: ReqAjax {extend, ajax}
    s.route("/op/ajax", call -> {
      String ajax = field(call, "ajax");
      for (JsonElement e : s.seed("op").getAsJsonArray("ajax_rules")) {
        JsonObject rule = e.getAsJsonObject();
        if (ajax != null && ajax.contains(rule.get("match").getAsString())) {
          return win(s, call.userId(), "ajax:" + rule.get("match").getAsString(), rule);
        }
      }
      return null;
    });
    // body: ReqApk {package_name}
    s.route("/op/apk", call -> {
      String pkg = field(call, "package_name");
      for (JsonElement e : s.seed("op").getAsJsonArray("apks")) {
        JsonObject rule = e.getAsJsonObject();
        if (rule.get("package_name").getAsString().equals(pkg)) {
          return win(s, call.userId(), "apk:" + pkg, rule);
        }
      }
      return null;
    });
    s.route("/op/win", call -> {
      List<String> mobiles = new ArrayList<>();
      for (String mobile : winners(s)) {
        mobiles.add(mask(mobile));
      }
      JsonObject out = new JsonObject();
      out.addProperty("text", s.seed("op").getAsJsonObject("win").get("text").getAsString());
      out.addProperty("mobiles", String.join(",", mobiles));
      return out;
    });

    // body: ReqRegisterPush {truck, client_id}
    s.route("/push/register", call -> {
      String truck = field(call, "truck");
      String clientId = field(call, "client_id");
      if (truck == null || truck.isEmpty() || clientId == null || clientId.isEmpty()) {
        throw new StubError(1, "参数错误");
      }
      pushClients(s).put(clientId, call.userId());
      return null;
    });
    // body: ReqMock {extend, ajax}
    s.route("/sys/mock", call -> {
      List<JsonObject> mocks = mocks(s);
      JsonObject mock = new JsonObject();
      mock.addProperty("user_id", call.userId());
      mock.addProperty("extend", field(call, "extend"));
      mock.addProperty("ajax", field(call, "ajax"));
      mocks.add(mock);
      return mocks.size();
    });

    // body: ReqPage {page_no}
    s.route("/toutiao/get_tts", call -> page(list(s, "toutiao"), pageNo(call)));
    // body: the item's id
    s.route("/toutiao/read", call -> {
      int id = call.data().getAsInt();
      byId(list(s, "toutiao"), id, "内容不存在");
      reads(s).merge(id, 1, Integer::sum);
      return null;
    });

    s.route("/sys/upload", call -> {
      String key = call.query("key");
      if (!SysRoutes.qiniuToken(s).equals(call.query("token"))) {
        throw new StubError(401, "bad token");
      }
      if (key == null || key.isEmpty()) {
        throw new StubError(1, "no key");
      }
      files(s).put(key, call.body());
      JsonObject out = new JsonObject();
      out.addProperty("key", key);
      out.addProperty("hash", sha1(call.body()));
      return out;
    });
    s.route(SysRoutes.QINIU_PATH + "/*", call -> {
      String key = call.path().substring(SysRoutes.QINIU_PATH.length() + 1);
      byte[] bytes = files(s).get(key);
      if (bytes != null) {
        return bytes;
      }
      if (key.endsWith(".png")) {
        return placeholder();
      }
      throw new StubError(404, "no such file: " + key);
    });
  }

  // ---------------------------------------------------------------------------------------------
  // State, open to tests (on the default server)
  // ---------------------------------------------------------------------------------------------

  /** The promotions served by {@code /op/get_promotions} (mutable, e.g. to fill more than one page). */
  public static List<JsonObject> promotions() {
    return promotions(ReplacementServer.startDefault());
  }

  /** The user a push client id was registered for, null when never registered. */
  public static Integer pushUser(String clientId) {
    return pushClients(ReplacementServer.startDefault()).get(clientId);
  }

  /** The mock reports received, in order ({user_id, extend, ajax}). */
  public static List<JsonObject> mocks() {
    return mocks(ReplacementServer.startDefault());
  }

  /** The bytes uploaded under a key, null when none. */
  public static byte[] file(String key) {
    return files(ReplacementServer.startDefault()).get(key);
  }

  /** How often {@code /op/click_ad} counted an ad. */
  public static int adClicks(int adId) {
    return adClicks(ReplacementServer.startDefault()).getOrDefault(adId, 0);
  }

  /** How often {@code /toutiao/read} counted an item. */
  public static int reads(int id) {
    return reads(ReplacementServer.startDefault()).getOrDefault(id, 0);
  }

  /** The award ids a user exchanged, in order. */
  public static List<Integer> exchanges(int userId) {
    return exchanges(ReplacementServer.startDefault(), userId);
  }

  /** The numbers a user was given an invite text for. */
  public static Set<String> invited(int userId) {
    return invited(ReplacementServer.startDefault(), userId);
  }

  // ---------------------------------------------------------------------------------------------

  static List<JsonObject> promotions(ReplacementServer s) {
    List<JsonObject> seed = list(s, "promotions"); // fetched first: shared() may not nest
    return s.shared("op.promotions", () -> new ArrayList<>(seed));
  }

  private static Map<String, Integer> pushClients(ReplacementServer s) {
    return s.shared("op.push_clients", HashMap::new);
  }

  private static List<JsonObject> mocks(ReplacementServer s) {
    return s.shared("op.mocks", ArrayList::new);
  }

  private static Map<String, byte[]> files(ReplacementServer s) {
    return s.shared("op.files", HashMap::new);
  }

  private static Map<Integer, Integer> adClicks(ReplacementServer s) {
    return s.shared("op.ad_clicks", HashMap::new);
  }

  private static Map<Integer, Integer> reads(ReplacementServer s) {
    return s.shared("op.toutiao_reads", HashMap::new);
  }

  /** Mobiles of the users who won a red package, in order (guests are left out). */
  private static List<String> winners(ReplacementServer s) {
    return s.shared("op.winners", ArrayList::new);
  }

  @SuppressWarnings("unchecked")
  private static List<Integer> exchanges(ReplacementServer s, int userId) {
    return (List<Integer>) s.user(userId).computeIfAbsent("op.exchanges", k -> new ArrayList<Integer>());
  }

  @SuppressWarnings("unchecked")
  private static Set<String> invited(ReplacementServer s, int userId) {
    return (Set<String>) s.user(userId).computeIfAbsent("op.invited", k -> new HashSet<String>());
  }

  @SuppressWarnings("unchecked")
  private static Set<String> won(ReplacementServer s, int userId) {
    return (Set<String>) s.user(userId).computeIfAbsent("op.won", k -> new HashSet<String>());
  }

  /** A seed list with {host} filled in, as a fresh copy. */
  private static List<JsonObject> list(ReplacementServer s, String key) {
    String json = s.seed("op").getAsJsonArray(key).toString().replace("{host}", s.host());
    List<JsonObject> out = new ArrayList<>();
    for (JsonElement e : JsonParser.parseString(json).getAsJsonArray()) {
      out.add(e.getAsJsonObject());
    }
    return out;
  }

  private static JsonObject byId(List<JsonObject> list, int id, String missing) throws StubError {
    for (JsonObject o : list) {
      if (o.get("id").getAsInt() == id) {
        return o;
      }
    }
    throw new StubError(1, missing);
  }

  private static List<JsonObject> page(List<JsonObject> list, int pageNo) {
    int from = Math.min(list.size(), pageNo * PAGE_SIZE);
    return new ArrayList<>(list.subList(from, Math.min(list.size(), from + PAGE_SIZE)));
  }

  private static int pageNo(Call call) {
    JsonElement data = call.data();
    if (data.isJsonObject() && data.getAsJsonObject().has("page_no")) {
      return data.getAsJsonObject().get("page_no").getAsInt();
    }
    return 0;
  }

  private static String field(Call call, String name) {
    JsonElement data = call.data();
    if (data.isJsonObject() && data.getAsJsonObject().has(name) && !data.getAsJsonObject().get(name).isJsonNull()) {
      return data.getAsJsonObject().get(name).getAsString();
    }
    return null;
  }

  private static int loggedIn(Call call) throws StubError {
    if (call.userId() == 0) {
      throw new StubError(401, "请先登录");
    }
    return call.userId();
  }

  /** The red package of a rule, the first time this user matches it, kept in the user's red packets; null afterwards. */
  private static JsonObject win(ReplacementServer s, int userId, String ruleKey, JsonObject rule) {
    if (userId != 0 && !won(s, userId).add(ruleKey)) {
      return null;
    }
    if (userId != 0) {
      String mobile = MeRoutes.mobile(s, userId);
      if (mobile != null) {
        winners(s).add(mobile);
      }
      MeRoutes.addRed(s, userId, rule.get("title").getAsString(), rule.get("value").getAsString());
    }
    JsonObject red = new JsonObject();
    red.add("value", rule.get("value"));
    red.add("title", rule.get("title"));
    red.add("tip_txt", rule.get("tip_txt"));
    return red;
  }

  private static Set<Integer> adIds(ReplacementServer s) {
    JsonObject config = SysRoutes.config(s);
    Set<Integer> ids = new HashSet<>();
    if (config.has("splash_ad") && config.get("splash_ad").isJsonObject()) {
      ids.add(config.getAsJsonObject("splash_ad").get("id").getAsInt());
    }
    if (config.has("banner_ads") && config.get("banner_ads").isJsonArray()) {
      for (JsonElement ad : config.getAsJsonArray("banner_ads")) {
        ids.add(ad.getAsJsonObject().get("id").getAsInt());
      }
    }
    return ids;
  }

  private static String productTitle(ReplacementServer s, int productId) throws StubError {
    return MarketRoutes.product(s, productId, 0).get("title").getAsString();
  }

  /** 13812341234 → 138****1234. */
  static String mask(String mobile) {
    if (mobile.length() < 8) {
      return mobile;
    }
    return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
  }

  private static String sha1(byte[] bytes) {
    try {
      return String.format("%040x", new BigInteger(1, MessageDigest.getInstance("SHA-1").digest(bytes)));
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }

  private static byte[] placeholder() {
    BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
    for (int x = 0; x < 8; x++) {
      for (int y = 0; y < 8; y++) {
        image.setRGB(x, y, 0xc0c0c0);
      }
    }
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    try {
      ImageIO.write(image, "png", out);
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
    return out.toByteArray();
  }
}
