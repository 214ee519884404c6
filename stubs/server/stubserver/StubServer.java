/*
 * Stand-in for the company's server (BusinessHttpReqUtils.SERVICE_DOMAIN), which can't be had here.
 * JDK HttpServer + Gson, data in memory, seeded from stubs/server/seed.json. Each feature registers
 * its routes in its own class (LoginApi, UploadApi, AcceptanceApi ...), listed in start().
 * Handlers and the data methods (route, coll, find, nextId, newToken) run under the server's lock; a test
 * that changes data while requests may be in flight does it in synchronized (server).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class StubServer {
    /** 一个接口：返回要写回的对象（JsonObject 或 Raw） */
    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** 参数或数据不对时抛出，回答 code 500 + msg */
    public static class Fail extends RuntimeException {
        public Fail(String msg) {
            super(msg);
        }
    }

    /** 原样写回的内容（上传的文件） */
    public static class Raw {
        final String type;
        final byte[] body;

        public Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer http;
    private final Map<String, Object[]> routes = new HashMap<>(); // "GET /path" -> {auth, handler}
    private final Map<String, List<JsonObject>> db = new HashMap<>();
    final Map<String, JsonObject> tokens = new HashMap<>(); // token -> user

    private StubServer(int port, String seedJson) throws IOException {
        JsonObject seed = seedJson == null || seedJson.isBlank() ? new JsonObject() : JsonParser.parseString(seedJson).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            List<JsonObject> list = coll(e.getKey());
            for (JsonElement x : e.getValue().getAsJsonArray()) list.add(x.getAsJsonObject());
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::dispatch);
    }

    public static StubServer start(int port, String seedJson) {
        try {
            StubServer s = new StubServer(port, seedJson);
            LoginApi.register(s);
            UploadApi.register(s);
            AcceptanceApi.register(s);
            MenuApi.register(s);
            NewsApi.register(s);
            HomeApi.register(s);
            OrderApi.register(s);
            CoordinationApi.register(s);
            MenuSearchApi.register(s);
            NoticeApi.register(s);
            VersionApi.register(s);
            VerificationApi.register(s);
            DeviceApi.register(s);
            DeviceBindApi.register(s);
            AlarmApi.register(s);
            RiskApi.register(s);
            UserChangeApi.register(s);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 7777;
        String seed = new String(Files.readAllBytes(Paths.get(args.length > 1 ? args[1] : "stubs/server/seed.json")), StandardCharsets.UTF_8);
        StubServer s = start(port, seed);
        System.out.println("stub server on http://127.0.0.1:" + s.port());
    }

    /** 注册接口；path 以 "/" 结尾时按前缀匹配（路径参数见 Req.rest）；auth 为 true 时要求有效 token */
    public synchronized void route(String method, String path, boolean auth, Handler h) {
        routes.put(method + " " + path, new Object[]{auth, h});
    }

    /** 数据集合，没有时新建 */
    public synchronized List<JsonObject> coll(String name) {
        return db.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** 按字段值找一条记录 */
    public synchronized JsonObject find(String coll, String field, String value) {
        for (JsonObject o : coll(coll)) {
            if (value != null && o.has(field) && !o.get(field).isJsonNull() && value.equals(o.get(field).getAsString())) return o;
        }
        return null;
    }

    /** 下一个数字 id（字段最大值 + 1） */
    public synchronized long nextId(String coll, String field) {
        long max = 0;
        for (JsonObject o : coll(coll)) if (o.has(field)) max = Math.max(max, o.get(field).getAsLong());
        return max + 1;
    }

    public synchronized String newToken(JsonObject user) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, user);
        return t;
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static JsonObject msg(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    public static JsonObject ok(Object data) {
        JsonObject o = msg(200, "操作成功");
        o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return o;
    }

    /** 分页列表：pageNum/pageSize（缺省为全部） */
    public static JsonObject rows(List<JsonObject> all, Req r) {
        int size = Integer.parseInt(r.param("pageSize", "" + Math.max(all.size(), 1)));
        int num = Integer.parseInt(r.param("pageNum", "1"));
        JsonArray page = new JsonArray();
        for (int i = (num - 1) * size; i >= 0 && i < all.size() && i < num * size; i++) page.add(all.get(i));
        JsonObject o = msg(200, "查询成功");
        o.add("rows", page);
        o.addProperty("total", all.size());
        return o;
    }

    private void dispatch(HttpExchange ex) throws IOException {
        Object out;
        int status = 200;
        synchronized (this) {
            try {
                Req r = new Req(ex);
                Object[] route = routes.get(ex.getRequestMethod() + " " + r.path);
                for (String k : routes.keySet()) { // 前缀路由：/appApi/getSmsCode/{phone}
                    String p = k.substring(k.indexOf(' ') + 1);
                    if (route == null && k.endsWith("/") && k.startsWith(ex.getRequestMethod() + " ") && r.path.startsWith(p)) {
                        route = routes.get(k);
                        r.rest = r.path.substring(p.length());
                    }
                }
                if (route == null) {
                    status = 404;
                    out = msg(404, "接口不存在：" + r.path);
                } else if ((Boolean) route[0] && (r.user = tokens.get(r.header("Authorization"))) == null) {
                    out = msg(401, "登录状态已过期");
                } else {
                    out = ((Handler) route[1]).handle(r);
                }
            } catch (Fail e) {
                out = msg(500, e.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                out = msg(500, "服务器错误：" + e);
            }
        }
        Raw raw = out instanceof Raw ? (Raw) out : new Raw("application/json;charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
        ex.getResponseHeaders().set("Content-Type", raw.type);
        ex.sendResponseHeaders(status, raw.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(raw.body);
        }
    }
}
