/*
 * Replacement for the app's API and file server, which can't be had here. It answers from its
 * data file (replacement-server/data.json) and computes every answer from it: lists by category,
 * order and page, the home index, search, recommendations, items by id, HTML bodies, images,
 * downloads (with Range) and the update APK. POSTed reports are appended to a file.
 *
 * The app's URLs stay as they are: Java's proxy setting (http.proxyHost/http.proxyPort) points
 * them here, so requests arrive in absolute form and are answered by path.
 */
package com.ixvofen.vraiai.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Each request runs through handle, which answers file-like paths itself and passes the root path
 * to api. Item lists come from all, where, holding, find and byId, which filter the data file's
 * arrays. Every item leaves through shown, and every JSON reply goes through json and then send.
 */
public class ReplacementServer implements HttpHandler {

    /** Keys of the data file that are the server's own and never sent. */
    private static final List<String> OWN_KEYS = Arrays.asList("catid", "banner", "hot", "body", "file", "size");
    /**
     * Each item's url points under this host, and the /html/ branch of handle answers that path by
     * taking the digits out of it.
     */
    private static final String API = "http://api.newsapp.example/";

    /**
     * Parsed once at construction and read by every handler thread; later answers follow any
     * change made through data().
     */
    private final JSONObject data;
    private final File postLog;
    /**
     * Null until start is called.
     */
    private HttpServer server;

    public ReplacementServer(File postLog) throws IOException {
        // read throws IOException when the resource is not on the classpath, so construction fails
        // rather than serving with no data.
        this.data = JSON.parseObject(new String(read("data.json"), StandardCharsets.UTF_8));
        this.postLog = postLog;
    }

    /** Starts on the given port of the loopback address (0: any free one) and returns the port. */
    public int start(int port) throws IOException {
        // A backlog of 0 lets the system pick its default queue length.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
        server.setExecutor(Executors.newCachedThreadPool()); // a download that runs holds up no other answer
        server.start();
        // With port 0 the port actually bound is only known here, so it is read back from the
        // bound address.
        return server.getAddress().getPort();
    }

    /** The data the answers are computed from; a test may change it to set up a case. */
    public JSONObject data() {
        return data;
    }

    /** Points the app's requests at this server through Java's proxy setting. */
    public static void useAsProxy(int port) {
        // Clearing http.nonProxyHosts means no host bypasses the proxy, not even local names that
        // Java would otherwise reach directly.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        System.setProperty("http.nonProxyHosts", "");
    }

    public static void main(String[] args) throws IOException {
        // Port 8089 is used when no argument is given; the post log has the same default path as
        // Host.postLog.
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        new ReplacementServer(new File(System.getProperty("server.posts", "target/server-posts.txt"))).start(port);
        System.out.println("Replacement server on 127.0.0.1:" + port);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        // A RuntimeException such as NumberFormatException for a missing or non-numeric id, or
        // NullPointerException for a missing data key, becomes a 500 carrying its text.
        try {
            URI uri = exchange.getRequestURI();
            String path = uri.getPath();
            // Values are URL-decoded and names are not; params describes which pairs are dropped.
            Map<String, String> query = params(uri.getRawQuery());
            if (path.startsWith("/thumb/")) {
                // The name after /thumb/ is looked up under images/; shown sets thumbs to
                // hardware.png, resource.png, video.png or news.png. A missing image is a 404 with
                // no body.
                byte[] image = readOrNull("images/" + path.substring("/thumb/".length()));
                send(exchange, image == null ? 404 : 200, "image/png", image == null ? new byte[0] : image);
            } else if (path.startsWith("/down/")) {
                // The name after /down/ must equal some resource's file key; its size becomes the
                // download length, and an unknown name gives -1, which sendFile answers with 404.
                JSONObject resource = find("resources", "file", path.substring("/down/".length()));
                sendFile(exchange, resource == null ? -1 : resource.getIntValue("size"));
            } else if (path.startsWith("/uploadfile/APP/")) {
                // Only the file named for the current version exists; with version 2.1 that is
                // /uploadfile/APP/com.ixvofen.vraiai.2.1.apk, and any other name gets a 404.
                boolean current = path.equals("/uploadfile/APP/com.ixvofen.vraiai." + data.getString("version") + ".apk");
                sendFile(exchange, current ? data.getIntValue("apk_size") : -1);
            } else if (path.startsWith("/html/")) {
                // Every non-digit is stripped, so /html/12.html gives 12. A path with no digits
                // gives an empty string, whose NumberFormatException becomes a 500.
                JSONObject item = byId(Integer.parseInt(path.replaceAll("\\D", "")));
                send(exchange, item == null ? 404 : 200, "text/html; charset=utf-8",
                        item == null ? new byte[0] : item.getString("body").getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/Information/info")) {
                // A missing nid makes parseInt fail, giving a 500. An unknown id gives code 10
                // with null data.
                JSONObject item = byId(Integer.parseInt(query.get("nid")));
                JSONObject shown = item == null ? null : shown(item);
                // shown leaves out body, so the article text is added back here as content.
                if (shown != null) shown.put("content", item.getString("body"));
                json(exchange, shown == null ? 10 : 1, shown);
            } else if (path.equals("/member/add") || path.equals("/bug/SubmitBug")) {
                // The body is logged before the check, so refused reports are kept as well.
                String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
                keep(path, body);
                // A problem report without words is refused.
                String content = params(body).get("content");
                // Only /member/add with missing or blank content gets code 0; every /bug/SubmitBug
                // reply is code 1.
                json(exchange, path.equals("/member/add") && (content == null || content.trim().isEmpty()) ? 0 : 1, null);
            } else if (path.equals("/") || path.equals("/index.php")) {
                api(exchange, query);
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            // String.valueOf(e) gives the exception's class and message as the body.
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void api(HttpExchange exchange, Map<String, String> q) throws IOException {
        // A missing c or a gives a route such as null/index, which matches no case and gets a 404.
        String route = q.get("c") + "/" + q.get("a");
        // Defaults are page 1, 10 per page and category 0; a non-numeric value gives a 500.
        int p = q.containsKey("p") ? Integer.parseInt(q.get("p")) : 1;
        int number = q.containsKey("number") ? Integer.parseInt(q.get("number")) : 10;
        int catid = q.containsKey("catid") ? Integer.parseInt(q.get("catid")) : 0;
        switch (route) {
            case "apiindex/version":
                // The data is a single string, version and force joined by a bar, for example
                // 2.1|0.
                json(exchange, 1, data.getString("version") + "|" + data.getIntValue("force"));
                break;
            case "apiindex/index": {
                // The true argument keeps keys in insertion order, so the reply lists banner, hot,
                // vr_game and the rest in this order.
                JSONObject index = new JSONObject(true);
                index.put("banner", shown(where("resources", "banner", true)));
                List<JSONObject> hot = where("resources", "hot", true);
                // Negating the score sorts the highest first; List.sort is stable, so equal scores
                // keep their data-file order.
                hot.sort(Comparator.comparing((JSONObject o) -> -o.getIntValue("score")));
                index.put("hot", shown(hot.subList(0, Math.min(10, hot.size()))));
                // Each of these lists is the first four of its category in data-file order, with
                // no sorting.
                index.put("vr_game", shown(first(where("resources", "catid", 37), 4)));
                index.put("vr_video", shown(first(where("resources", "catid", 38), 4)));
                index.put("vr_software", shown(first(where("resources", "catid", 39), 4)));
                index.put("video", shown(first(all("videos"), 4)));
                // today and news both start at the first news item, so today repeats the first
                // three entries of news.
                index.put("today", shown(first(all("news"), 3)));
                index.put("news", shown(first(all("news"), 4)));
                index.put("hardware", shown(first(all("hardware"), 4)));
                json(exchange, 1, index);
                break;
            }
            case "apidown/lists": {
                // type is the order: 0 newest, 1 recommended (banner first), 2 hot first, 3 best score
                List<JSONObject> list = where("resources", "catid", catid);
                Comparator<JSONObject> score = Comparator.comparing((JSONObject o) -> -o.getIntValue("score"));
                // Under types 1 and 2, negating the flag puts flagged items first and then sorts
                // by score. For example, a banner item scoring 5 comes before an unflagged one
                // scoring 9 under type 1, but after it under type 3.
                List<Comparator<JSONObject>> orders = Arrays.asList(
                        Comparator.comparing((JSONObject o) -> -o.getLongValue("inputtime")),
                        Comparator.comparing((JSONObject o) -> !o.getBooleanValue("banner")).thenComparing(score),
                        Comparator.comparing((JSONObject o) -> !o.getBooleanValue("hot")).thenComparing(score),
                        score);
                // A missing type fails in parseInt, and a type outside 0..3 fails in orders.get;
                // both become a 500.
                list.sort(orders.get(Integer.parseInt(q.get("type"))));
                list(exchange, page(list, p, number));
                break;
            }
            case "apivideo/lists":
                // Videos are paged in data-file order.
                list(exchange, page(where("videos", "catid", catid), p, number));
                break;
            case "apinews/lists":
                // Categories 31 to 35 are read from hardware and get a plain list reply; every
                // other category is read from news and gets a banner-plus-lists object.
                if (catid >= 31 && catid <= 35) {
                    list(exchange, page(where("hardware", "catid", catid), p, number));
                } else {
                    List<JSONObject> news = where("news", "catid", catid);
                    JSONObject result = new JSONObject(true);
                    List<JSONObject> banner = new ArrayList<>(news);
                    banner.removeIf(o -> !o.getBooleanValue("banner"));
                    // The banner holds all of the category's banner news, not paged, and is sent
                    // only on page 1.
                    result.put("banner", p == 1 ? shown(banner) : new JSONArray());
                    List<JSONObject> lists = page(news, p, number);
                    result.put("lists", shown(lists));
                    // The code is 10 when the page of lists is empty, even if banner has entries.
                    json(exchange, lists.isEmpty() ? 10 : 1, result);
                }
                break;
            case "apinews/tuijian": {
                int id = Integer.parseInt(q.get("id"));
                // The id is looked up only in videos and news; an id found only among resources or
                // hardware leaves item null.
                String kind = find("videos", "id", id) == null ? "news" : "videos"; // videos for a video
                JSONObject item = find(kind, "id", id);
                List<JSONObject> others = all(kind);
                // With item null every entry is removed, so the reply is an empty list with code
                // 10, and the sort below never calls its comparator.
                others.removeIf(o -> item == null || o.getIntValue("id") == id);
                // the same category first
                others.sort(Comparator.comparing((JSONObject o) -> o.getIntValue("catid") == item.getIntValue("catid") ? 0 : 1));
                list(exchange, first(others, 4));
                break;
            }
            case "apiindex/search": {
                String keyword = q.get("keyword");
                List<JSONObject> down;
                List<JSONObject> news;
                // A missing or empty keyword yields the hot resources and all news, not an empty
                // result.
                if (keyword == null || keyword.isEmpty()) {
                    down = where("resources", "hot", true);
                    news = all("news");
                } else {
                    // Matching is a case-sensitive substring test on title or description; an item
                    // lacking either field gives a NullPointerException and so a 500.
                    down = holding(all("resources"), keyword);
                    news = holding(all("news"), keyword);
                }
                JSONObject result = new JSONObject(true);
                news = page(news, p, number);
                result.put("news", shown(news));
                // Downloads appear only on page 1, capped at eight; news is paged.
                result.put("down", shown(p == 1 ? first(down, 8) : new ArrayList<JSONObject>()));
                // 10: nothing found at all; a later page past the end is an empty success
                json(exchange, p == 1 && news.isEmpty() && down.isEmpty() ? 10 : 1, result);
                break;
            }
            default:
                send(exchange, 404, "text/plain", new byte[0]);
        }
    }

    private List<JSONObject> all(String kind) {
        // A kind missing from the data file gives a NullPointerException, answered as a 500.
        return data.getJSONArray(kind).toJavaList(JSONObject.class);
    }

    private List<JSONObject> where(String kind, String key, Object value) {
        List<JSONObject> list = all(kind);
        // value.equals must match the stored value's type, so Boolean true never matches the
        // string "true". Items lacking the key are always removed.
        list.removeIf(o -> !value.equals(o.get(key)));
        return list;
    }

    private List<JSONObject> holding(List<JSONObject> list, String keyword) {
        list.removeIf(o -> !(o.getString("title").contains(keyword) || o.getString("description").contains(keyword)));
        return list;
    }

    private JSONObject find(String kind, String key, Object value) {
        List<JSONObject> found = where(kind, key, value);
        // When several items match, the first in data-file order wins.
        return found.isEmpty() ? null : found.get(0);
    }

    private JSONObject byId(int id) {
        // Kinds are searched in this order, so an id used in two kinds resolves to the earlier
        // one.
        for (String kind : new String[]{"news", "resources", "hardware", "videos"}) {
            JSONObject item = find(kind, "id", id);
            if (item != null) return item;
        }
        return null;
    }

    private static List<JSONObject> first(List<JSONObject> list, int count) {
        // The copy lets callers sort or removeIf the result without touching the source list,
        // which a subList view would share.
        return new ArrayList<>(list.subList(0, Math.min(count, list.size())));
    }

    private static List<JSONObject> page(List<JSONObject> list, int p, int number) {
        // With 25 items and 10 per page, p=3 gives from=20 and returns 5 items, and p=4 gives
        // from=30, an empty list. A p of 0 or below starts at 0.
        int from = Math.max(0, (p - 1) * number);
        return from >= list.size() ? new ArrayList<JSONObject>() : first(list.subList(from, list.size()), number);
    }

    /** An item as the app sees it: the server's keys left out, thumb, url and downfile added. */
    private JSONObject shown(JSONObject item) {
        JSONObject shown = new JSONObject(true);
        for (Map.Entry<String, Object> entry : item.entrySet()) {
            if (!OWN_KEYS.contains(entry.getKey())) shown.put(entry.getKey(), entry.getValue());
        }
        // The kind is chosen by which keys are present: price means hardware, then plat means
        // resource, then a non-empty vuid means video. Anything else, including an empty vuid, is
        // news.
        String kind = item.containsKey("price") ? "hardware" : item.containsKey("plat") ? "resource"
                : item.containsKey("vuid") && !item.getString("vuid").isEmpty() ? "video" : "news";
        shown.put("thumb", "http://images.example/thumb/" + kind + ".png");
        // Every kind, not just news, gets an html url, answered by the /html/ branch.
        shown.put("url", API + "html/" + item.getIntValue("id") + ".html");
        // Only items with a file key get a downfile, and /down/ looks it up among resources only.
        if (item.containsKey("file")) shown.put("downfile", "http://api.app-host.example/down/" + item.getString("file"));
        shown.put("comment_count", 0);
        return shown;
    }

    private JSONArray shown(List<JSONObject> items) {
        JSONArray array = new JSONArray();
        for (JSONObject item : items) array.add(shown(item));
        return array;
    }

    private void list(HttpExchange exchange, List<JSONObject> items) throws IOException {
        // An empty list is sent with code 10 and an empty array as data, not null.
        json(exchange, items.isEmpty() ? 10 : 1, shown(items));
    }

    private static void json(HttpExchange exchange, int code, Object result) throws IOException {
        Map<String, Object> reply = new LinkedHashMap<>();
        // The reply has the shape {"state":{"code":n},"data":...}, and WriteMapNullValue keeps
        // "data":null in it instead of dropping the key.
        reply.put("state", java.util.Collections.singletonMap("code", code));
        reply.put("data", result);
        send(exchange, 200, "application/json; charset=utf-8",
                JSON.toJSONString(reply, SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Bytes (i % 251) of the given length, honouring "Range: bytes=N-" with 206, or 416 past the end.
     * They go out at about 1 MB/s, as over a network, so that a large download can be seen running.
     */
    private static void sendFile(HttpExchange exchange, int length) throws IOException {
        if (length < 0) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        String range = exchange.getRequestHeaders().getFirst("Range");
        // "bytes=400-" gives 400, and for "bytes=400-599" the end is ignored and everything from
        // 400 is sent. A header not of this form is left unchanged, so parseInt throws and the
        // request gets a 500.
        int from = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (from >= length) {
            exchange.getResponseHeaders().set("Content-Range", "bytes */" + length);
            send(exchange, 416, "text/plain", new byte[0]);
            return;
        }
        if (range != null) {
            // For a length of 1000 and Range bytes=400-, this sends 206 with Content-Range bytes
            // 400-999/1000 and 600 bytes.
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (length - 1) + "/" + length);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(range == null ? 200 : 206, length - from);
        try (OutputStream out = exchange.getResponseBody()) {
            byte[] chunk = new byte[64 * 1024];
            // The first chunk goes out without a pause.
            for (int at = from; at < length; at += chunk.length) {
                if (at > from) Thread.sleep(50);
                int count = Math.min(chunk.length, length - at);
                // Each byte depends on its absolute offset, so a resumed download continues the
                // same sequence; offset 300 is always 49.
                for (int i = 0; i < count; i++) chunk[i] = (byte) ((at + i) % 251);
                out.write(chunk, 0, count);
            }
        } catch (InterruptedException e) {
            // Rethrown as an IOException, so it passes through handle's RuntimeException catch.
            throw new InterruptedIOException();
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        // For HttpServer, -1 means no body, whereas 0 would mean a chunked body of unknown length.
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /**
     * Synchronized because handler threads from the pool may append at once; the file is opened in
     * append mode each time.
     */
    private synchronized void keep(String path, String body) throws IOException {
        if (postLog.getParentFile() != null) postLog.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(postLog, true);
        // The whole body is decoded, so + becomes a space, and a decoded value holding a newline
        // spreads over several lines of the log.
        out.write((path + " " + URLDecoder.decode(body, "UTF-8") + "\n").getBytes(StandardCharsets.UTF_8));
        out.close();
    }

    private static Map<String, String> params(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> params = new LinkedHashMap<>();
        if (rawQuery == null) return params;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            // eq > 0 skips pairs with no '=' or an empty name, and a repeated name keeps its last
            // value.
            if (eq > 0) params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return params;
    }

    private static byte[] read(String name) throws IOException {
        byte[] bytes = readOrNull(name);
        if (bytes == null) throw new IOException("missing " + name);
        return bytes;
    }

    private static byte[] readOrNull(String name) throws IOException {
        // Every data file, image and the data.json itself is read from the classpath under
        // replacement-server/.
        InputStream in = ReplacementServer.class.getClassLoader().getResourceAsStream("replacement-server/" + name);
        return in == null ? null : readAll(in);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) out.write(buffer, 0, read);
        in.close();
        return out.toByteArray();
    }
}
