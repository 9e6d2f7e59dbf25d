package com.dornevik.stub;

import com.dornevik.flowerstreet.utils.HMACSHA1;
import com.dornevik.flowerstreet.utils.OtherUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

// Stand-in for the app's backend (https://api.example/v2/ and /fstreet_v2/, APK at /files/) for runs and tests
// here: JDK HttpServer + Gson on 127.0.0.1 at a free port, data from server-data.json, state in memory.
public class FlowerServer implements HttpHandler {
    private static final Gson GSON = new Gson();
    private static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    private static class User {
        String sid, code, fromuid;
        int coin;
        JsonArray records = new JsonArray();
    }

    private final HttpServer server;
    private final JsonObject data;
    private final File dir;
    private final Map<String, User> byDevice = new HashMap<>(), bySid = new HashMap<>(), byCode = new HashMap<>();
    private final Random random = new Random();
    private int adReports;
    private final Map<Integer, String> replies = new HashMap<>();

    private FlowerServer(File dataFile) throws IOException {
        data = GSON.fromJson(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8), JsonObject.class);
        dir = dataFile.getAbsoluteFile().getParentFile();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v2/", this);
        server.createContext("/fstreet_v2/", this);
        server.createContext("/files/", this);
        server.start();
    }

    public static FlowerServer start() {
        File f = new File(System.getProperty("flower.data", "stubs/server/server-data.json"));
        if (!f.isAbsolute() && !f.exists() && System.getProperty("basedir") != null) {
            f = new File(System.getProperty("basedir"), f.getPath());
        }
        try { return new FlowerServer(f); } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    public String base() { return "http://127.0.0.1:" + server.getAddress().getPort(); }

    public void stop() { server.stop(0); }

    // For tests: coins of a user (-1 if unknown), set them, a user's invite code, register a device, ad reports.
    public synchronized int coins(String sid) { return bySid.containsKey(sid) ? bySid.get(sid).coin : -1; }

    public synchronized void setCoins(String sid, int coins) { bySid.get(sid).coin = coins; }

    public synchronized String inviteCode(String sid) { return bySid.containsKey(sid) ? bySid.get(sid).code : null; }

    public synchronized String user(String deviceId) { return register(deviceId).sid; }

    public synchronized int adReports() { return adReports; }

    /** For tests: answer this cmd with the given body (null: the normal answer again). */
    public synchronized void reply(int cmd, String body) { replies.put(cmd, body); }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/files/")) {
            String apkUrl = data.getAsJsonObject("version").get("apkurl").getAsString();
            String name = path.substring("/files/".length());
            File f = new File(dir, name);
            if (name.isEmpty() || !apkUrl.endsWith("/" + name) || !f.isFile()) {
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/vnd.android.package-archive", Files.readAllBytes(f.toPath()));
            }
            return;
        }
        JsonObject q;
        try {
            q = GSON.fromJson(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
        } catch (RuntimeException e) {
            q = null;
        }
        if (q == null || !signOk(q)) {
            send(ex, 403, "text/plain; charset=utf-8", "bad sign".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String answer;
        synchronized (this) {
            String given = replies.get(num(q, "cmd", -1));
            answer = given != null ? given : GSON.toJson(answer(num(q, "cmd", -1), q));
        }
        send(ex, 200, "application/json; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
    }

    private static boolean signOk(JsonObject q) {
        HashMap<String, Object> map = new HashMap<>();
        for (Map.Entry<String, JsonElement> e : q.entrySet()) {
            if (e.getValue().isJsonPrimitive()) map.put(e.getKey(), e.getValue().getAsString());
        }
        String sign = str(q, "sign");
        return sign != null && sign.equals(HMACSHA1.sign(OtherUtil.buildSignString(map) + "key=YOUR_SIGN_KEY"));
    }

    private JsonObject answer(int cmd, JsonObject q) {
        switch (cmd) {
            case 101:
                String dev = str(q, "deviceid");
                if (dev == null || dev.isEmpty()) return err("缺少设备号");
                User n = register(dev);
                return obj("sid", n.sid, "coin", n.coin, "invitecode", n.code);
            case 901:
                JsonObject v = data.getAsJsonObject("version");
                return obj("detail", obj("vercode", v.get("code").getAsInt() > num(q, "vercode", 0) ? 1 : 0,
                        "ignore", v.get("ignore"), "apkurl", v.get("apkurl")));
            case 902:
                return data.getAsJsonObject("ad");
            case 400:
                JsonArray games = new JsonArray();
                for (JsonElement g : data.getAsJsonArray("games")) {
                    games.add(obj("id", g.getAsJsonObject().get("id"), "name", g.getAsJsonObject().get("name")));
                }
                return obj("list", games);
            case 401:
                JsonObject game = find("games", num(q, "gameid", -1));
                if (game == null || game.getAsJsonArray("skins").size() == 0) return obj("status", 0);
                return obj("err", 0, "list", game.getAsJsonArray("skins"));
            case 502:
                JsonArray keys = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("cdkeys")) {
                    JsonObject k = e.getAsJsonObject();
                    keys.add(obj("id", k.get("id"), "name", k.get("name"), "cost", k.get("cost"), "channel", k.get("channel")));
                }
                return obj("list", keys);
            case 509:
                return obj("rule", data.get("rule"));
            case 601:
                adReports++;
                return obj("result", 0);
            case 102: case 201: case 501: case 503: case 504:
                User u = bySid.get(str(q, "sid"));
                return u == null ? err("用户不存在") : userAnswer(cmd, u, q);
            default:
                return err("unknown cmd");
        }
    }

    private JsonObject userAnswer(int cmd, User u, JsonObject q) {
        switch (cmd) {
            case 102:
                String from = str(q, "fromuid");
                from = from == null ? "" : from.trim();
                if (from.isEmpty()) return err("邀请码不能为空");
                if (u.fromuid != null) return err("已经绑定过邀请码");
                if (from.equals(u.code)) return err("不能填写自己的邀请码");
                if (!byCode.containsKey(from)) return err("邀请码不存在");
                u.fromuid = from;
                return obj("result", 0, "fromuid", from);
            case 201:
                int add = data.get("rewardCoins").getAsInt();
                u.coin += add;
                return obj("cur_wzb", u.coin, "add_wzb", add);
            case 501:
                int video = data.get("videoCoins").getAsInt();
                u.coin += video;
                int cheapest = Integer.MAX_VALUE;
                for (JsonElement k : data.getAsJsonArray("cdkeys")) {
                    cheapest = Math.min(cheapest, k.getAsJsonObject().get("cost").getAsInt());
                }
                return obj("coin", u.coin, "add", video, "exch", Math.max(0, cheapest - u.coin));
            case 503:
                JsonObject k = find("cdkeys", num(q, "gameid", -1));
                if (k == null) return obj("result", -1, "errmsg", "该CDKey不存在", "coin", u.coin);
                if (u.coin < k.get("cost").getAsInt()) return obj("result", -1, "errmsg", "金币不足", "coin", u.coin);
                JsonArray left = k.getAsJsonArray("stock"); // the keys still in stock (taken from the loaded data)
                if (left.size() == 0) return obj("result", -1, "errmsg", "该CDKey已兑换完", "coin", u.coin);
                String key = left.remove(0).getAsString();
                u.coin -= k.get("cost").getAsInt();
                JsonArray records = new JsonArray();
                records.add(obj("name", k.get("name"), "cdkey", key,
                        "time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())));
                records.addAll(u.records);
                u.records = records;
                return obj("result", 0, "cdkey", key, "coin", u.coin);
            default:
                return obj("list", u.records);
        }
    }

    private User register(String deviceId) {
        User u = byDevice.get(deviceId);
        if (u == null) {
            u = new User();
            u.sid = "U" + (100001 + byDevice.size());
            u.coin = data.get("startCoins").getAsInt();
            do {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < 6; i++) sb.append(CODE_CHARS.charAt(random.nextInt(CODE_CHARS.length())));
                u.code = sb.toString();
            } while (byCode.containsKey(u.code));
            byDevice.put(deviceId, u);
            bySid.put(u.sid, u);
            byCode.put(u.code, u);
        }
        return u;
    }

    private JsonObject find(String listName, int id) {
        for (JsonElement e : data.getAsJsonArray(listName)) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    private static JsonObject err(String msg) { return obj("result", -1, "errmsg", msg); }

    private static String str(JsonObject q, String key) {
        JsonElement e = q.get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : null;
    }

    private static int num(JsonObject q, String key, int fallback) {
        try {
            return Integer.parseInt(str(q, key).trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }
}
