// Replacement for the app's REST backend: one request as a route sees it.
package com.ai.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * A request: its path, the TransReq's {@code client} and {@code data}, the raw body and the query parameters.
 */
public class Call {
  private final ReplacementServer server;
  private final HttpExchange exchange;
  private final String path;
  private final byte[] body;
  private JsonObject client = new JsonObject();
  private JsonElement data = JsonNull.INSTANCE;

  Call(ReplacementServer server, HttpExchange exchange, String path, byte[] body) {
    this.server = server;
    this.exchange = exchange;
    this.path = path;
    this.body = body;
    try {
      JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
      if (e.isJsonObject()) {
        JsonObject o = e.getAsJsonObject();
        if (o.has("client") && o.get("client").isJsonObject()) {
          client = o.getAsJsonObject("client");
        }
        data = ReplacementServer.nullIfAbsent(o.get("data"));
      }
    } catch (RuntimeException notJson) {
      // raw body (an upload): read it with body()
    }
  }

  private String message;

  /** The resp_msg of a successful answer (null: "ok"); the app shows some as tips. */
  public String message() {
    return message;
  }

  public void message(String msg) {
    message = msg;
  }

  public String path() {
    return path;
  }

  /** The TransReq's data (JsonNull when absent). */
  public JsonElement data() {
    return data;
  }

  /** The data decoded into a class (null when absent). */
  public <T> T data(Class<T> type) {
    return server.gson.fromJson(data, type);
  }

  /** The TransReq's client (empty when absent). */
  public JsonObject client() {
    return client;
  }

  /** {@code client.user_id}, 0 for a guest. */
  public int userId() {
    JsonElement e = client.get("user_id");
    if (e == null || e.isJsonNull()) {
      return 0;
    }
    try {
      return e.getAsInt();
    } catch (RuntimeException notNumber) {
      return 0;
    }
  }

  /** The raw request body. */
  public byte[] body() {
    return body;
  }

  /** A request header (null when absent). */
  public String header(String name) {
    return exchange.getRequestHeaders().getFirst(name);
  }

  /** A query parameter (null when absent). */
  public String query(String name) {
    String q = exchange.getRequestURI().getRawQuery();
    if (q == null) {
      return null;
    }
    for (String pair : q.split("&")) {
      int eq = pair.indexOf('=');
      String k = eq < 0 ? pair : pair.substring(0, eq);
      if (URLDecoder.decode(k, StandardCharsets.UTF_8).equals(name)) {
        return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
      }
    }
    return null;
  }
}
