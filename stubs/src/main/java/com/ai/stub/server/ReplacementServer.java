// Replacement for the app's REST backend: the server core (JDK HttpServer + Gson) on this machine.
package com.ai.stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

/**
 * The replacement server: answers the app's REST paths on 127.0.0.1:{@link #PORT}.
 * <p>
 * Every request is a POST whose body is the app's TransReq JSON {@code {client:{...}, data:...}} (an empty or non-JSON
 * body gives an empty client and a JSON null data; the raw bytes stay readable through {@link Call#body()}). The answer
 * is {@code {resp_code, resp_msg, data}} (resp_code 0 = ok) as application/json; a route throws {@link StubError} for a
 * non-zero resp_code. A route may return a {@code byte[]}: it is then sent as is (application/octet-stream), no envelope.
 * The method is not checked (a GET reaches the same route, e.g. for an uploaded file). An unknown path answers HTTP 404;
 * any other exception in a route answers HTTP 500 with resp_code 500. A route path ending in {@code "/*"} matches every path under it.
 * <p>
 * Routes are grouped per area ({@link SysRoutes}, {@link MarketRoutes}, {@link MeRoutes}, {@link ChatRoutes},
 * {@link OpRoutes}), each registering its paths with {@link #route}. Seed data: {@code /stub/seed-<area>.json} on the
 * class path, read once with {@link #seed}.
 * <p>
 * State lives in memory. Requests are handled one at a time (the dispatch holds the server's lock), so routes may use
 * plain collections. Shared helpers: {@link #shared(String, Supplier)} keeps one object per key for the server's life
 * (e.g. a product list built from the seed, then changed by requests), {@link #user(int)} a map of per-user values
 * (favourites, check-in date, ...). {@link #reset()} drops both and the seed cache (tests).
 */
public class ReplacementServer {
  public static final int PORT = 18080;

  private static final String RUNNING_KEY = "com.ai.stub.server.running";
  private static ReplacementServer defaultServer;

  final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
  private final HttpServer http;
  private final int port;
  private final Map<String, Handler> routes = new ConcurrentHashMap<>();
  private final Map<String, JsonObject> seeds = new ConcurrentHashMap<>();
  private final Map<String, Object> sharedState = new ConcurrentHashMap<>();
  private final Map<Integer, Map<String, Object>> users = new ConcurrentHashMap<>();

  public ReplacementServer(int port) throws IOException {
    this.port = port;
    http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    http.createContext("/", this::dispatch);
    SysRoutes.register(this);
    MarketRoutes.register(this);
    MeRoutes.register(this);
    ChatRoutes.register(this);
    OpRoutes.register(this);
  }

  /**
   * Starts the server on {@link #PORT} once in this process; later calls return the running one. Each Robolectric
   * sandbox loads its own copy of this class: the copy that asks last takes the port over (with fresh state), the
   * running HttpServer being found in the system properties, which all class loaders share.
   */
  public static synchronized ReplacementServer startDefault() {
    Object running = System.getProperties().get(RUNNING_KEY);
    if (defaultServer != null && running == defaultServer.http) {
      return defaultServer;
    }
    if (running instanceof HttpServer) {
      ((HttpServer) running).stop(0);
    }
    try {
      ReplacementServer s = new ReplacementServer(PORT);
      s.start();
      System.getProperties().put(RUNNING_KEY, s.http);
      defaultServer = s;
    } catch (IOException e) {
      throw new IllegalStateException("replacement server: cannot listen on " + PORT, e);
    }
    return defaultServer;
  }

  /** Starts it alone: {@code java -cp ... com.ai.stub.server.ReplacementServer [port]}. */
  public static void main(String[] args) throws IOException {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
    new ReplacementServer(port).start();
    System.out.println("replacement server listening on http://127.0.0.1:" + port);
  }

  public void start() {
    http.start();
  }

  public void stop() {
    http.stop(0);
  }

  /** This server's base URL, {@code http://127.0.0.1:<port>} (for URLs handed to the app). */
  public String host() {
    return "http://127.0.0.1:" + port;
  }

  public void route(String path, Handler h) {
    routes.put(path, h);
  }

  /** The seed of an area, {@code /stub/seed-<area>.json}, read once (an empty object when there is none). */
  public JsonObject seed(String area) {
    return seeds.computeIfAbsent(area, a -> {
      InputStream in = ReplacementServer.class.getResourceAsStream("/stub/seed-" + a + ".json");
      if (in == null) {
        return new JsonObject();
      }
      try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
        return JsonParser.parseReader(r).getAsJsonObject();
      } catch (IOException e) {
        throw new IllegalStateException("seed-" + a, e);
      }
    });
  }

  /** One object per key, made by {@code make} on first use and kept while the server runs. */
  @SuppressWarnings("unchecked")
  public synchronized <T> T shared(String key, Supplier<T> make) {
    return (T) sharedState.computeIfAbsent(key, k -> make.get());
  }

  /** The values kept for one user (0 = guest). */
  public synchronized Map<String, Object> user(int userId) {
    return users.computeIfAbsent(userId, k -> new ConcurrentHashMap<>());
  }

  /** Drops all state and cached seeds, as if freshly started. */
  public synchronized void reset() {
    sharedState.clear();
    users.clear();
    seeds.clear();
  }

  public Gson gson() {
    return gson;
  }

  private Handler find(String path) {
    Handler h = routes.get(path);
    if (h != null) {
      return h;
    }
    String best = null;
    for (String p : routes.keySet()) {
      if (p.endsWith("/*") && path.startsWith(p.substring(0, p.length() - 1))
          && (best == null || p.length() > best.length())) {
        best = p;
      }
    }
    return best == null ? null : routes.get(best);
  }

  private void dispatch(HttpExchange ex) throws IOException {
    try {
      String path = ex.getRequestURI().getPath();
      byte[] body = ex.getRequestBody().readAllBytes();
      Handler h = find(path);
      JsonObject resp = new JsonObject();
      int status = 200;
      Object out = null;
      if (h == null) {
        status = 404;
        resp.addProperty("resp_code", 404);
        resp.addProperty("resp_msg", "no such path: " + path);
      } else {
        Call call = new Call(this, ex, path, body);
        try {
          synchronized (this) {
            out = h.handle(call);
          }
          resp.addProperty("resp_code", 0);
          resp.addProperty("resp_msg", call.message() != null ? call.message() : "ok");
        } catch (StubError e) {
          resp.addProperty("resp_code", e.code);
          resp.addProperty("resp_msg", e.getMessage());
        } catch (RuntimeException e) {
          e.printStackTrace();
          status = 500;
          resp.addProperty("resp_code", 500);
          resp.addProperty("resp_msg", String.valueOf(e));
        }
      }
      if (out instanceof byte[]) {
        send(ex, 200, "application/octet-stream", (byte[]) out);
        return;
      }
      if (out != null) {
        resp.add("data", out instanceof JsonElement ? (JsonElement) out : gson.toJsonTree(out));
      }
      send(ex, status, "application/json; charset=utf-8", gson.toJson(resp).getBytes(StandardCharsets.UTF_8));
    } finally {
      ex.close();
    }
  }

  private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
    ex.getResponseHeaders().set("Content-Type", type);
    ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
    if (bytes.length > 0) {
      try (OutputStream os = ex.getResponseBody()) {
        os.write(bytes);
      }
    }
  }

  static JsonElement nullIfAbsent(JsonElement e) {
    return e == null ? JsonNull.INSTANCE : e;
  }
}
