// Replacement for the app's REST backend: the me area's paths.
package com.ai.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Paths of the me area: the user (UserService: captcha, login, detail, update, update_info, check_in, grade_level),
 * MeService (favourites, loans, vouchers, red packets and withdraw) and the credit host's {@code /credit/auth}.
 * <p>
 * Users come from {@code seed-me.json} ({@code users}, each with its {@code vouchers}, {@code loans} and {@code reds};
 * {@code new_user}: what a first login gets; {@code check_in_score}, {@code invite_score}, {@code withdraw}), where
 * {@code {host}} stands for this server's base URL. A captcha is kept per mobile and printed on the console in place of
 * the SMS; a login needs it and uses it up, and a mobile seen for the first time registers a user. Every other path
 * acts for {@code client.user_id} and refuses a guest. Lists are paged by {@code page_no}, 50 a page, newest first.
 * Dates are sent as ISO 8601 with offset; dates the app sends are kept and sent back as they came.
 * <p>
 * For the op paths: {@link #score} and {@link #setScore} read and change a user's score.
 */
public class MeRoutes {
  /** resp_code of a request that needs a signed-in user. */
  public static final int NOT_LOGGED_IN = 401;

  private static final int STATE_APPLIED = 0;
  private static final int STATE_LOANED = 1;
  private static final int STATE_REPAID = 2;
  private static final int STATE_REFUSED = 3;

  private static final SecureRandom RANDOM = new SecureRandom();
  private static final AtomicInteger VOUCHER_SEQ = new AtomicInteger();

  static void register(ReplacementServer s) {
    s.route("/me/user/captcha", call -> {
      String mobile = call.data().isJsonNull() ? "" : call.data().getAsString();
      if (!mobile.matches("\\d{11}")) {
        throw new StubError(1, "请输入正确的手机号");
      }
      String code = String.format("%04d", RANDOM.nextInt(10000));
      captchas(s).put(mobile, code);
      System.out.println("[replacement server] SMS to " + mobile + ": captcha " + code);
      call.message("验证码已发送");
      return null;
    });
    // body: ReqLogin {mobile, captcha, inviter, apply: {amount, period}}
    s.route("/me/user/login", call -> {
      JsonObject req = call.data().getAsJsonObject();
      String mobile = string(req, "mobile");
      String captcha = string(req, "captcha");
      if (captcha.isEmpty() || !captcha.equals(captchas(s).get(mobile))) {
        throw new StubError(1, "验证码错误");
      }
      captchas(s).remove(mobile);
      JsonObject user = byMobile(s, mobile);
      call.message("");
      if (user == null) {
        user = register(s, mobile, req);
        call.message(s.seed("me").getAsJsonObject("new_user").get("message").getAsString());
      }
      return bean(s, user);
    });
    // body: the user's mobile; the answer is the signed-in user
    s.route("/me/user/get_detail", call -> {
      JsonObject user = requireUser(s, call);
      call.message("");
      return bean(s, user);
    });
    // body: User; name, loan_amount and loan_period are taken
    s.route("/me/user/update", call -> {
      JsonObject user = requireUser(s, call);
      JsonObject req = call.data().getAsJsonObject();
      for (String key : new String[] {"name", "loan_amount", "loan_period"}) {
        if (req.has(key)) {
          user.add(key, req.get(key));
        }
      }
      call.message("");
      return bean(s, user);
    });
    // body: UserInfo; nick and sex are taken
    s.route("/me/user/update_info", call -> {
      JsonObject user = requireUser(s, call);
      JsonObject req = call.data().getAsJsonObject();
      JsonObject info = user.has("user_info") ? user.getAsJsonObject("user_info") : new JsonObject();
      info.addProperty("user_id", user.get("id").getAsInt());
      info.add("nick", req.get("nick"));
      info.add("sex", req.get("sex"));
      if (!info.has("header_url")) {
        info.addProperty("header_url", fill(s, s.seed("me").get("header_url").getAsString()));
      }
      user.add("user_info", info);
      call.message("");
      return info;
    });
    s.route("/me/user/check_in", call -> {
      JsonObject user = requireUser(s, call);
      Map<String, Object> state = s.user(user.get("id").getAsInt());
      Instant last = (Instant) state.get("me.checkin");
      if (last != null && LocalDate.ofInstant(last, ZoneId.systemDefault()).equals(LocalDate.now())) {
        throw new StubError(1, "今天已经签过到了");
      }
      state.put("me.checkin", Instant.now());
      int add = s.seed("me").get("check_in_score").getAsInt();
      user.addProperty("score", user.get("score").getAsInt() + add);
      call.message("签到成功，积分+" + add);
      return bean(s, user);
    });
    // body: ReqGradeLevel {ab, sms, call, location}: each permission granted raises the grade
    s.route("/me/user/grade_level", call -> {
      JsonObject user = requireUser(s, call);
      int granted = granted(call.data().getAsJsonObject());
      user.addProperty("need_grade_level", false);
      JsonObject grade = new JsonObject();
      grade.addProperty("level", new String[] {"D", "C", "B", "A", "A+"}[granted]);
      grade.addProperty("score", 500 + 60 * granted);
      grade.addProperty("tip", "已授权" + granted + "项，授权越多评级越高");
      call.message("");
      return grade;
    });
    // body: ReqGradeLevel; kept per user
    s.route("/credit/auth", call -> {
      s.user(call.userId()).put("me.auth", call.data());
      return null;
    });

    // body: product id
    s.route("/me/fav/fav", call -> {
      JsonObject user = requireUser(s, call);
      call.message("");
      return MarketRoutes.setFavourite(s, user.get("id").getAsInt(), call.data().getAsInt(), true);
    });
    s.route("/me/fav/unfav", call -> {
      JsonObject user = requireUser(s, call);
      call.message("");
      return MarketRoutes.setFavourite(s, user.get("id").getAsInt(), call.data().getAsInt(), false);
    });
    // body: ReqPage {page_no}; the last favoured comes first
    s.route("/me/fav/get_favs", call -> {
      int id = requireUser(s, call).get("id").getAsInt();
      List<Integer> ids = new ArrayList<>(MarketRoutes.favourites(s, id));
      Collections.reverse(ids);
      JsonArray out = new JsonArray();
      for (Integer productId : page(ids, call)) {
        out.add(MarketRoutes.product(s, productId, id));
      }
      return out;
    });

    // body: ReqApplied {product_id, apply_amount}
    s.route("/me/loan/applied", call -> {
      JsonObject user = requireUser(s, call);
      JsonObject req = call.data().getAsJsonObject();
      JsonObject product = MarketRoutes.find(s, req.get("product_id").getAsInt());
      JsonObject loan = new JsonObject();
      loan.addProperty("id", loanSeq(s).incrementAndGet());
      loan.add("product_id", product.get("id"));
      loan.add("product_title", product.get("title"));
      loan.addProperty("state", STATE_APPLIED);
      loan.add("apply_amount", req.get("apply_amount"));
      loan.addProperty("apply_date", date(Instant.now()));
      list(s, user, "me.loans").add(0, loan);
      call.message("已记录借款申请");
      return null;
    });
    // body: ReqGetLoans {state, page_no}; state -1 is every loan
    s.route("/me/loan/get_loans", call -> {
      JsonObject user = requireUser(s, call);
      JsonObject req = call.data().getAsJsonObject();
      int state = req.has("state") ? req.get("state").getAsInt() : -1;
      List<JsonObject> loans = new ArrayList<>();
      for (JsonObject loan : list(s, user, "me.loans")) {
        if (state == -1 || loan.get("state").getAsInt() == state) {
          loans.add(loan);
        }
      }
      return page(loans, call);
    });
    // body: ReqLoaned {loan_id, loan_amount, loan_date, repay_date}
    s.route("/me/loan/loaned", call -> {
      JsonObject req = call.data().getAsJsonObject();
      JsonObject loan = loan(s, call, req, STATE_APPLIED);
      loan.addProperty("state", STATE_LOANED);
      loan.add("loan_amount", req.get("loan_amount"));
      loan.add("loan_date", req.get("loan_date"));
      loan.add("repay_date", req.get("repay_date"));
      call.message("");
      return loan;
    });
    // body: ReqRefused {loan_id, refuse_date}
    s.route("/me/loan/refused", call -> {
      JsonObject req = call.data().getAsJsonObject();
      JsonObject loan = loan(s, call, req, STATE_APPLIED);
      loan.addProperty("state", STATE_REFUSED);
      loan.add("refuse_date", req.get("refuse_date"));
      call.message("已记录弃贷");
      return loan;
    });
    // body: ReqRepaid {loan_id, repaid_date}
    s.route("/me/loan/repaid", call -> {
      JsonObject req = call.data().getAsJsonObject();
      JsonObject loan = loan(s, call, req, STATE_LOANED);
      loan.addProperty("state", STATE_REPAID);
      loan.add("repaid_date", req.get("repaid_date"));
      call.message("已记录还款");
      return loan;
    });

    // body: ReqPage {page_no}
    s.route("/me/voucher/get_vouchers", call -> page(list(s, requireUser(s, call), "me.vouchers"), call));

    // body: ReqGetRedDraws {mobile, page_no}
    s.route("/me/red/get_reds", call -> {
      JsonArray out = new JsonArray();
      for (JsonObject red : page(list(s, requireUser(s, call), "me.reds"), call)) {
        JsonObject bean = new JsonObject();
        bean.addProperty("value", yuan(red.get("cents").getAsInt()));
        bean.add("title", red.get("title"));
        bean.addProperty("symbol", "¥");
        bean.add("time", red.get("time"));
        bean.add("state", red.get("state"));
        out.add(bean);
      }
      return out;
    });
    // body: the user's mobile. Every red packet not yet drawn goes into one withdraw code; with none left the last
    // code is answered again.
    s.route("/me/red/withdraw", call -> {
      JsonObject user = requireUser(s, call);
      Map<String, Object> state = s.user(user.get("id").getAsInt());
      int cents = 0;
      for (JsonObject red : list(s, user, "me.reds")) {
        if (red.get("state").getAsInt() == 0) {
          cents += red.get("cents").getAsInt();
          red.addProperty("state", 1);
        }
      }
      if (cents > 0) {
        JsonObject seed = s.seed("me").getAsJsonObject("withdraw");
        JsonObject info = new JsonObject();
        info.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
        info.addProperty("tip_txt", seed.get("tip_txt").getAsString().replace("{amount}", yuan(cents)));
        info.add("contact", seed.get("contact"));
        state.put("me.withdraw", info);
      }
      JsonObject info = (JsonObject) state.get("me.withdraw");
      if (info == null) {
        throw new StubError(1, "暂无可提现的红包");
      }
      call.message("");
      return info;
    });
  }

  /** The last captcha sent to a mobile on the default server (null when none is pending). */
  public static String captcha(String mobile) {
    return captchas(ReplacementServer.startDefault()).get(mobile);
  }

  /** A user's UserInfo {user_id, nick, sex, header_url} (null for an unknown user or one without it); for the chat paths. */
  public static JsonObject userInfo(ReplacementServer s, int userId) {
    JsonObject user = users(s).get(userId);
    return user == null || !user.has("user_info") ? null : user.getAsJsonObject("user_info");
  }

  /** A user's score (0 for an unknown user). */
  public static int score(ReplacementServer s, int userId) {
    JsonObject user = users(s).get(userId);
    return user == null ? 0 : user.get("score").getAsInt();
  }

  /** Sets a user's score; an unknown user (or a guest) is refused as not logged in. */
  public static void setScore(ReplacementServer s, int userId, int score) throws StubError {
    JsonObject user = users(s).get(userId);
    if (user == null) {
      throw new StubError(NOT_LOGGED_IN, "请先登录");
    }
    user.addProperty("score", score);
  }

  /** Puts a red packet won just now, not yet drawn, first in a known user's red packets; a guest has none. */
  public static void addRed(ReplacementServer s, int userId, String title, String value) {
    JsonObject user = users(s).get(userId);
    if (user != null) {
      list(s, user, "me.reds").add(0, red(title, new BigDecimal(value).movePointRight(2).intValue(), Instant.now(), 0));
    }
  }

  /** A user's mobile (null for an unknown user or a guest). */
  public static String mobile(ReplacementServer s, int userId) {
    JsonObject user = users(s).get(userId);
    return user == null ? null : user.get("mobile").getAsString();
  }

  /** Users by id: the seed's users and those registered since ({host} filled in, their lists moved to user state). */
  private static Map<Integer, JsonObject> users(ReplacementServer s) {
    Map<Integer, JsonObject> products = MarketRoutes.products(s); // fetched first: shared() may not nest
    return s.shared("me.users", () -> {
      Map<Integer, JsonObject> map = new LinkedHashMap<>();
      String json = s.seed("me").getAsJsonArray("users").toString().replace("{host}", s.host());
      for (JsonElement e : JsonParser.parseString(json).getAsJsonArray()) {
        JsonObject user = e.getAsJsonObject();
        int id = user.get("id").getAsInt();
        Map<String, Object> state = s.user(id);
        state.put("me.vouchers", vouchers(products, (JsonArray) user.remove("vouchers")));
        state.put("me.reds", reds((JsonArray) user.remove("reds")));
        state.put("me.loans", loans(products, (JsonArray) user.remove("loans")));
        map.put(id, user);
      }
      return map;
    });
  }

  private static Map<String, String> captchas(ReplacementServer s) {
    return s.shared("me.captchas", HashMap::new);
  }

  private static AtomicInteger loanSeq(ReplacementServer s) {
    return s.shared("me.loan_seq", () -> new AtomicInteger(1000));
  }

  private static JsonObject byMobile(ReplacementServer s, String mobile) {
    for (JsonObject user : users(s).values()) {
      if (user.get("mobile").getAsString().equals(mobile)) {
        return user;
      }
    }
    return null;
  }

  /** A first login: the new_user gifts, the loan application it carries, and the invite score for the inviter. */
  private static JsonObject register(ReplacementServer s, String mobile, JsonObject req) {
    Map<Integer, JsonObject> users = users(s);
    JsonObject gifts = s.seed("me").getAsJsonObject("new_user");
    int id = Collections.max(users.keySet()) + 1;
    JsonObject user = new JsonObject();
    user.addProperty("id", id);
    user.addProperty("mobile", mobile);
    user.addProperty("name", "");
    user.add("score", gifts.get("score"));
    user.add("level", gifts.get("level"));
    user.add("need_grade_level", gifts.get("need_grade_level"));
    JsonObject apply = req.has("apply") && req.get("apply").isJsonObject() ? req.getAsJsonObject("apply") : new JsonObject();
    user.addProperty("loan_amount", apply.has("amount") ? apply.get("amount").getAsInt() : 0);
    user.addProperty("loan_period", apply.has("period") ? apply.get("period").getAsInt() : 0);
    Map<String, Object> state = s.user(id);
    state.put("me.vouchers", vouchers(MarketRoutes.products(s), gifts.getAsJsonArray("vouchers")));
    state.put("me.reds", new ArrayList<JsonObject>());
    state.put("me.loans", new ArrayList<JsonObject>());
    users.put(id, user);
    JsonObject inviter = byMobile(s, string(req, "inviter"));
    if (inviter != null && inviter != user) {
      inviter.addProperty("score", inviter.get("score").getAsInt() + s.seed("me").get("invite_score").getAsInt());
    }
    return user;
  }

  private static JsonObject requireUser(ReplacementServer s, Call call) throws StubError {
    JsonObject user = users(s).get(call.userId());
    if (user == null) {
      throw new StubError(NOT_LOGGED_IN, "请先登录");
    }
    return user;
  }

  /** The user as the app's User bean: check-in date, invite url and red packet totals added. */
  private static JsonObject bean(ReplacementServer s, JsonObject user) {
    int id = user.get("id").getAsInt();
    JsonObject b = user.deepCopy();
    Instant checkIn = (Instant) s.user(id).get("me.checkin");
    if (checkIn != null) {
      b.addProperty("last_checkin_date", date(checkIn));
    }
    b.addProperty("invite_url", fill(s, s.seed("me").get("invite_url").getAsString()).replace("{id}", "" + id));
    int total = 0;
    int past = 0;
    for (JsonObject red : list(s, user, "me.reds")) {
      total += red.get("cents").getAsInt();
      past += red.get("state").getAsInt() == 0 ? 0 : red.get("cents").getAsInt();
    }
    b.addProperty("red_total", total);
    b.addProperty("red_past", past);
    return b;
  }

  @SuppressWarnings("unchecked")
  private static List<JsonObject> list(ReplacementServer s, JsonObject user, String key) {
    return (List<JsonObject>) s.user(user.get("id").getAsInt()).computeIfAbsent(key, k -> new ArrayList<JsonObject>());
  }

  /** The signed-in user's loan of the request, which must be in the given state. */
  private static JsonObject loan(ReplacementServer s, Call call, JsonObject req, int state) throws StubError {
    int loanId = req.get("loan_id").getAsInt();
    for (JsonObject loan : list(s, requireUser(s, call), "me.loans")) {
      if (loan.get("id").getAsInt() == loanId) {
        if (loan.get("state").getAsInt() != state) {
          throw new StubError(1, "借款状态已改变");
        }
        return loan;
      }
    }
    throw new StubError(1, "借款不存在");
  }

  private static List<JsonObject> vouchers(Map<Integer, JsonObject> products, JsonArray seed) {
    List<JsonObject> list = new ArrayList<>();
    if (seed == null) {
      return list;
    }
    for (JsonElement e : seed) {
      JsonObject v = e.getAsJsonObject();
      JsonObject voucher = new JsonObject();
      voucher.addProperty("id", VOUCHER_SEQ.incrementAndGet());
      voucher.add("type", v.get("type"));
      voucher.add("value", v.get("value"));
      if (v.has("product_code")) {
        voucher.add("product_code", v.get("product_code"));
        for (JsonObject p : products.values()) {
          if (p.get("code").getAsString().equals(v.get("product_code").getAsString())) {
            voucher.add("product_title", p.get("title"));
          }
        }
      }
      voucher.addProperty("used", v.has("used") && v.get("used").getAsBoolean());
      voucher.addProperty("expire_time", date(Instant.now().plus(v.get("expire_days").getAsInt(), ChronoUnit.DAYS)));
      list.add(voucher);
    }
    return list;
  }

  private static List<JsonObject> reds(JsonArray seed) {
    List<JsonObject> list = new ArrayList<>();
    if (seed == null) {
      return list;
    }
    for (JsonElement e : seed) {
      JsonObject r = e.getAsJsonObject();
      list.add(0, red(r.get("title").getAsString(), r.get("cents").getAsInt(),
          Instant.now().minus(r.get("days_ago").getAsInt(), ChronoUnit.DAYS), r.get("drawn").getAsBoolean() ? 1 : 0));
    }
    return list;
  }

  /** A red packet as kept in a user's state: {title, cents, time, state}, state 1 once drawn. */
  private static JsonObject red(String title, int cents, Instant time, int state) {
    JsonObject red = new JsonObject();
    red.addProperty("title", title);
    red.addProperty("cents", cents);
    red.addProperty("time", date(time));
    red.addProperty("state", state);
    return red;
  }

  private static List<JsonObject> loans(Map<Integer, JsonObject> products, JsonArray seed) {
    List<JsonObject> list = new ArrayList<>();
    if (seed == null) {
      return list;
    }
    int seq = 0;
    for (JsonElement e : seed) {
      JsonObject l = e.getAsJsonObject();
      Instant applied = Instant.now().minus(l.get("days_ago").getAsInt(), ChronoUnit.DAYS);
      JsonObject loan = new JsonObject();
      loan.addProperty("id", ++seq);
      loan.add("product_id", l.get("product_id"));
      loan.add("product_title", products.get(l.get("product_id").getAsInt()).get("title"));
      loan.add("state", l.get("state"));
      loan.add("apply_amount", l.get("apply_amount"));
      loan.addProperty("apply_date", date(applied));
      if (l.has("loan_amount")) {
        loan.add("loan_amount", l.get("loan_amount"));
        loan.addProperty("loan_date", date(applied));
        loan.addProperty("repay_date", date(Instant.now().plus(l.get("repay_in_days").getAsInt(), ChronoUnit.DAYS)));
      }
      list.add(0, loan);
    }
    return list;
  }

  private static int granted(JsonObject flags) {
    int n = 0;
    for (String key : new String[] {"ab", "sms", "call", "location"}) {
      if (flags.has(key) && flags.get(key).getAsBoolean()) {
        n++;
      }
    }
    return n;
  }

  /** One page of 50 by the request's page_no (0 when absent). */
  private static <T> List<T> page(List<T> list, Call call) {
    int page = 0;
    if (call.data().isJsonObject() && call.data().getAsJsonObject().has("page_no")) {
      page = call.data().getAsJsonObject().get("page_no").getAsInt();
    }
    int from = Math.min(list.size(), page * MarketRoutes.PAGE_SIZE);
    return new ArrayList<>(list.subList(from, Math.min(list.size(), from + MarketRoutes.PAGE_SIZE)));
  }

  private static String string(JsonObject o, String key) {
    return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
  }

  private static String fill(ReplacementServer s, String text) {
    return text.replace("{host}", s.host());
  }

  private static String yuan(int cents) {
    return String.format("%d.%02d", cents / 100, cents % 100);
  }

  /** ISO 8601 with offset, to the second: Gson reads it whatever date pattern the app sets. */
  private static String date(Instant instant) {
    return OffsetDateTime.ofInstant(instant.truncatedTo(ChronoUnit.SECONDS), ZoneId.systemDefault())
        .format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
  }
}
