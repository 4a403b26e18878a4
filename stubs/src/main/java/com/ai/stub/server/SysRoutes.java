// Replacement for the app's REST backend: the sys paths.
package com.ai.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.UUID;

/**
 * Paths of the sys area: the system config, the Mr configure, the version check and the Qiniu upload token.
 * <p>
 * The answers are built from {@code seed-sys.json} ({@code config}, {@code configure}, {@code version}), where
 * {@code {host}} stands for this server's base URL. What is served is a mutable copy kept as shared state, so a test
 * changes it before the app asks: {@code SysRoutes.config().addProperty("project", 3)},
 * {@code SysRoutes.configure().addProperty("start_fuli", false)}, {@code SysRoutes.version().addProperty("min_version", 99)}
 * ({@link ReplacementServer#reset()} brings the seed values back).
 */
public class SysRoutes {
  /** Uploaded files are served under {@code host() + QINIU_PATH + "/" + key}. */
  public static final String QINIU_PATH = "/qiniu";

  static void register(ReplacementServer s) {
    // body: ids of the products whose voucher the user was already shown; such a product is left out
    s.route("/sys/get_config", call -> {
      JsonObject config = config(s).deepCopy();
      JsonElement product = config.get("product");
      if (product != null && product.isJsonObject() && call.data().isJsonArray()) {
        JsonElement id = product.getAsJsonObject().get("product_id");
        for (JsonElement tipped : call.data().getAsJsonArray()) {
          if (id != null && !tipped.isJsonNull() && tipped.getAsInt() == id.getAsInt()) {
            config.remove("product");
            break;
          }
        }
      }
      return config;
    });
    s.route("/sys/get_configure", call -> configure(s));
    s.route("/sys/check_version", call -> version(s));
    s.route("/sys/qiniu_token", call -> {
      JsonObject token = new JsonObject();
      token.addProperty("token", qiniuToken(s));
      token.addProperty("domain", s.host() + QINIU_PATH);
      return token;
    });
  }

  /** The SysConfig served by {@code /sys/get_config} (mutable) on the default server. */
  public static JsonObject config() {
    return config(ReplacementServer.startDefault());
  }

  /** The MrConfigure {start_fuli, has_fuli} served by {@code /sys/get_configure} (mutable) on the default server. */
  public static JsonObject configure() {
    return configure(ReplacementServer.startDefault());
  }

  /** The RespCheckVersion served by {@code /sys/check_version} (mutable) on the default server. */
  public static JsonObject version() {
    return version(ReplacementServer.startDefault());
  }

  static JsonObject config(ReplacementServer s) {
    return s.shared("sys.config", () -> fromSeed(s, "config"));
  }

  static JsonObject configure(ReplacementServer s) {
    return s.shared("sys.configure", () -> fromSeed(s, "configure"));
  }

  static JsonObject version(ReplacementServer s) {
    return s.shared("sys.version", () -> fromSeed(s, "version"));
  }

  /** The upload token this server hands out (the same until reset); the upload route accepts only it. */
  public static String qiniuToken(ReplacementServer s) {
    return s.shared("sys.qiniu_token", () -> "stub-" + UUID.randomUUID());
  }

  private static JsonObject fromSeed(ReplacementServer s, String key) {
    JsonObject part = s.seed("sys").getAsJsonObject(key);
    return JsonParser.parseString(part.toString().replace("{host}", s.host())).getAsJsonObject();
  }
}
