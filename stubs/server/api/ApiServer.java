/*
 * Stand-in for the app's API server, which can't be had here: `java stubs/server/api/ApiServer.java
 * [port]` (8080 by default). Users, follows, photos, bubbles, reports and feedback live in memory
 * from a small seed; each answer is computed from the request (a POST form with the signed-in uid
 * and token) and that state: {"code":"0","msg":"ok","data":...}, or another code with a msg.
 */
package api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Every request path goes to handle, which decodes the URL-encoded POST body into a form map and
 * passes it, with the path minus its leading slash, to call, then sends the JSON with HTTP status
 * 200 whatever code it holds. call first requires a uid found in users and a token equal to
 * "token-" followed by that uid, then branches on the path over the shared in-memory collections,
 * and being synchronized keeps calls from interleaving on them. start must run before stop, and it
 * sets files from the bound port before seed, so seeded avatar, photo and voice links carry the
 * real port. json writes each non-null leaf as a quoted string, so ages and counts reach the
 * client as strings. page slices lists: _rows 2 with _request_id 1 gives the third and fourth
 * items.
 */
public class ApiServer {
    private final Map<String, Map<String, String>> users = new LinkedHashMap<>();
    /** "follower>followed" */
    private final Set<String> follows = new LinkedHashSet<>();
    private final List<Map<String, String>> photos = new ArrayList<>();
    private final List<Map<String, String>> bubbles = new ArrayList<>();
    public final List<Map<String, String>> complaints = new ArrayList<>();
    public final List<Map<String, String>> feedback = new ArrayList<>();
    private HttpServer server;
    private String files;

    public static void main(String[] args) throws IOException {
        int port = new ApiServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API stand-in serving on http://127.0.0.1:" + port + "/");
    }

    /** Seeds the state and serves on port (0: a free one); returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        files = "http://127.0.0.1:" + server.getAddress().getPort() + "/files/";
        seed();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void seed() {
        user("1", "小鱼", "22", "2", "喜欢唱歌的女孩", "唱歌", "歌手", "白羊座");
        user("2", "阿杰", "25", "1", "一起打球吧", "篮球", "工程师", "狮子座");
        user("3", "Momo", "20", "2", "", "画画", "学生", "双鱼座");
        user("4", "大熊", "28", "1", "慢慢来", "旅行", "摄影师", "金牛座");
        follows.addAll(Arrays.asList("2>1", "3>1", "1>4"));
        for (int id = 1; id <= 7; id++) {
            photos.add(map("id", "" + id, "uid", id <= 5 ? "1" : "2", "image_url", files + "photo" + id + ".jpg"));
        }
        String[] contents = {"今天的晚霞好美", "有人一起打球吗", "新画了一只猫", "周末去爬山"};
        for (int uid = 1; uid <= 4; uid++) {
            bubbles.add(map("uid", "" + uid, "content", contents[uid - 1], "voice", files + "bubble" + uid + ".mp3"));
        }
    }

    private void user(String uid, String nickname, String age, String sex, String sign, String hobby,
                      String profession, String constellation) {
        users.put(uid, map("uid", uid, "nickname", nickname, "avatar", files + "avatar" + uid + ".jpg",
                "page_cover", files + "cover" + uid + ".jpg", "age", age, "sex", sex, "text_signature", sign,
                "hobby", hobby, "profession", profession, "constellation", constellation,
                "voice_signature", files + "voice" + uid + ".mp3"));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        byte[] answer = call(exchange.getRequestURI().getPath().substring(1), form).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    /** The JSON answer to path with the form's fields. */
    public synchronized String call(String path, Map<String, String> form) {
        String me = form.get("uid");
        if (!users.containsKey(me) || !("token-" + me).equals(form.get("token"))) {
            return answer("401", "请先登录", null);
        }
        String toUid = form.get("to_uid");
        switch (path) {
            case "api/third.Bubbles/BubblesList": {
                List<Object> list = new ArrayList<>();
                for (Map<String, String> bubble : bubbles) {
                    Map<String, String> user = users.get(bubble.get("uid"));
                    Map<String, String> row = map("nickname", user.get("nickname"), "avatar", user.get("avatar"),
                            "age", user.get("age"), "sex", user.get("sex"));
                    row.putAll(bubble);
                    list.add(row);
                }
                return ok(Collections.singletonMap("list", page(list, form)));
            }
            case "api/User.Info/getInfo":
                if (!users.containsKey(toUid)) {
                    return answer("404", "用户不存在", null);
                }
                return ok(info(me, toUid));
            case "api/User.Attention/add":
            case "api/User.Attention/del":
                if (!users.containsKey(toUid) || toUid.equals(me)) {
                    return answer("404", "用户不存在", null);
                }
                if (path.endsWith("add")) {
                    follows.add(me + ">" + toUid);
                } else {
                    follows.remove(me + ">" + toUid);
                }
                return ok(null);
            case "api/User.Attention/lists":
            case "api/User.Attention/fans": {
                boolean fans = path.endsWith("fans");
                List<Object> list = new ArrayList<>();
                for (String follow : follows) {
                    String[] pair = follow.split(">");
                    if (pair[fans ? 1 : 0].equals(me)) {
                        list.add(info(me, pair[fans ? 0 : 1]));
                    }
                }
                return ok(Collections.singletonMap("list", list));
            }
            case "api/User.Album/lists": {
                String owner = toUid == null || toUid.isEmpty() ? me : toUid;
                List<Object> list = new ArrayList<>();
                for (Map<String, String> photo : photos) {
                    if (photo.get("uid").equals(owner)) {
                        list.add(map("id", photo.get("id"), "image_url", photo.get("image_url")));
                    }
                }
                return ok(Collections.singletonMap("list", page(list, form)));
            }
            case "api/User.Album/del": {
                if (form.get("ids") == null || form.get("ids").isEmpty()) {
                    return answer("400", "ids is required", null);
                }
                List<String> ids = Arrays.asList(form.get("ids").split(","));
                photos.removeIf(photo -> photo.get("uid").equals(me) && ids.contains(photo.get("id")));
                return ok(null);
            }
            case "api/User.Complain/add":
            case "api/User.Feedback/add": {
                boolean complain = path.contains("Complain");
                if (complain && !users.containsKey(toUid)) {
                    return answer("404", "用户不存在", null);
                }
                if (form.get("content") == null || form.get("content").isEmpty()) {
                    return answer("400", "content is required", null);
                }
                (complain ? complaints : feedback).add(map("uid", me, "to_uid", toUid, "content", form.get("content")));
                return ok(null);
            }
            default:
                return answer("404", "no such api: " + path, null);
        }
    }

    private Map<String, String> info(String me, String uid) {
        Map<String, String> info = new LinkedHashMap<>(users.get(uid));
        int attention = 0, fans = 0;
        for (String follow : follows) {
            attention += follow.startsWith(uid + ">") ? 1 : 0;
            fans += follow.endsWith(">" + uid) ? 1 : 0;
        }
        info.put("relation_attention", follows.contains(me + ">" + uid) ? "1" : "0");
        info.put("attention_count", String.valueOf(attention));
        info.put("fans_count", String.valueOf(fans));
        return info;
    }

    /** Page _request_id (from 0) of _rows items. */
    private static List<Object> page(List<Object> list, Map<String, String> form) {
        int rows = Integer.parseInt(form.getOrDefault("_rows", "20"));
        int from = Math.min(list.size(), Integer.parseInt(form.getOrDefault("_request_id", "0")) * rows);
        return list.subList(from, Math.min(list.size(), from + rows));
    }

    private static Map<String, String> map(String... keysAndValues) {
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static String ok(Object data) {
        return answer("0", "ok", data);
    }

    private static String answer(String code, String msg, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("msg", msg);
        answer.put("data", data);
        return json(answer);
    }

    private static String json(Object value) {
        if (value instanceof Map) {
            return ((Map<?, ?>) value).entrySet().stream().map(e -> json(e.getKey()) + ":" + json(e.getValue()))
                    .collect(Collectors.joining(",", "{", "}"));
        }
        if (value instanceof List) {
            return ((List<?>) value).stream().map(ApiServer::json).collect(Collectors.joining(",", "[", "]"));
        }
        return value == null ? "null" : "\"" + value.toString().replace("\\", "\\\\").replace("\"", "\\\"")
                .replace("\n", "\\n") + "\"";
    }
}
