/*
 * Stand-in for the outside hosts the app talks to (http://api.example/, http://s1.novel-api.example/,
 * http://www.novel-api.example/, the h5.* web pages, the cover image host and the download host).
 * The app reaches it as its HTTP proxy (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>), so every
 * request arrives with its full URL; only the path (and, for web pages, the host) is looked at.
 * Every reply is computed from the data folder (books.json, cover.png; default stubs/server).
 * Run: java bookserver.BookServer <port, 0 = any free port> [data folder]; prints port=NNNN.
 */
package bookserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads the categories, the book list and the cover bytes once in the constructor, then answers
 * each request on a thread of the cached pool through handle, which picks a reply by the request
 * path and closes the exchange in a finally block, even when building the reply throws. Request
 * bodies are read leniently: anything that is not a JSON object becomes an empty object, so a
 * missing field reads as an empty string through str and an unparsable number falls back to a
 * default through num. Searches, rank, meta-info and list pages are all derived from the same
 * loaded books. Only the reports list changes after start, guarded by its own lock so that
 * reports() can hand out a copy while requests arrive. stop shuts down both the HTTP server and
 * its thread pool.
 */
public class BookServer {
    /** Size of the generated file served for downloads. */
    static final int DOWNLOAD_SIZE = 300 * 1024;

    /** A behaviour report the app posted to rest/behavior/{kind}. */
    public static class Report {
        public final String kind;
        public final JsonObject body;

        Report(String kind, JsonObject body) {
            this.kind = kind;
            this.body = body;
        }
    }

    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final JsonObject categories;
    private final List<JsonObject> books = new ArrayList<>();
    private final byte[] cover;
    private final List<Report> reports = new ArrayList<>();

    private BookServer(int port, File dir) throws IOException {
        try (Reader in = new InputStreamReader(Files.newInputStream(new File(dir, "books.json").toPath()),
                StandardCharsets.UTF_8)) {
            JsonObject data = JsonParser.parseReader(in).getAsJsonObject();
            categories = data.getAsJsonObject("categories");
            for (JsonElement e : data.getAsJsonArray("books")) {
                books.add(e.getAsJsonObject());
            }
        }
        cover = Files.readAllBytes(new File(dir, "cover.png").toPath());
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
        http.start();
    }

    /** Starts a server on the port (0 = any free port) over the data in stubs/server (or -Dbookserver.dir). */
    public static BookServer start(int port) throws IOException {
        return start(port, new File(System.getProperty("bookserver.dir", "stubs/server")));
    }

    public static BookServer start(int port, File dataDir) throws IOException {
        return new BookServer(port, dataDir);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdown();
    }

    /** The reports received so far, oldest first. */
    public List<Report> reports() {
        synchronized (reports) {
            return new ArrayList<>(reports);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        BookServer server = args.length > 1 ? start(port, new File(args[1])) : start(port);
        System.out.println("port=" + server.port());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            JsonObject body = readJson(ex.getRequestBody());
            if (path.startsWith("/rest/behavior/")) {
                synchronized (reports) {
                    reports.add(new Report(path.substring("/rest/behavior/".length()), body));
                }
                sendJson(ex, ok(new JsonObject()));
            } else if (path.equals("/rest/searchbykeyword")) {
                sendJson(ex, page(searchByKeyword(str(body, "keyword")), body));
            } else if (path.equals("/rest/searchbycategory")) {
                sendJson(ex, page(searchByCategory(str(body, "category")), body));
            } else if (path.equals("/rest/searchbysuggest")) {
                JsonArray data = new JsonArray();
                for (JsonObject b : searchByKeyword(str(body, "keyword"))) {
                    JsonObject s = new JsonObject();
                    s.add("book", b.get("book"));
                    data.add(s);
                }
                sendJson(ex, ok(data));
            } else if (path.equals("/rest/bookmetainfo")) {
                sendJson(ex, metaInfo(str(body, "row")));
            } else if (path.equals("/rest/bookchapter")) {
                sendJson(ex, chapter(body));
            } else if (path.equals("/rest/rank")) {
                sendJson(ex, rank());
            } else if (path.equals("/e/extend/api/index.php")) {
                sendJson(ex, hotWords());
            } else if (path.startsWith("/cover/") && findBook(path.substring(7).replace(".png", "")) != null) {
                send(ex, 200, "image/png", cover);
            } else if (path.endsWith("/download") || path.endsWith(".apk")) {
                byte[] file = new byte[DOWNLOAD_SIZE];
                for (int i = 0; i < file.length; i++) {
                    file[i] = (byte) (i * 31);
                }
                send(ex, 200, "application/octet-stream", file);
            } else if (path.endsWith(".html") || path.startsWith("/e/action/ListInfo")) {
                send(ex, 200, "text/html; charset=utf-8", listPage(ex).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "application/json; charset=utf-8",
                        error("not found: " + path).toString().getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    /** Books whose title or author holds the keyword; an empty keyword finds none. */
    private List<JsonObject> searchByKeyword(String keyword) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject b : books) {
            if (!keyword.isEmpty() && (str(b, "book").contains(keyword) || str(b, "author").contains(keyword))) {
                found.add(b);
            }
        }
        return found;
    }

    /** Books that list the category among their comma-separated categories. */
    private List<JsonObject> searchByCategory(String category) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject b : books) {
            if (Arrays.asList(str(b, "category").split(",")).contains(category)) {
                found.add(b);
            }
        }
        return found;
    }

    /** {"error":0,"data":[Book...]} for the slice given by the string fields offset and size. */
    private JsonObject page(List<JsonObject> found, JsonObject body) {
        int offset = Math.max(0, num(str(body, "offset"), 0));
        int size = num(str(body, "size"), found.size());
        JsonArray data = new JsonArray();
        for (int i = offset; i < found.size() && i < offset + size; i++) {
            data.add(bookJson(found.get(i)));
        }
        return ok(data);
    }

    /** A book as the app's model.my.Book reads it. */
    private JsonObject bookJson(JsonObject b) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"id", "book", "author", "intro", "source", "status", "category", "update"}) {
            o.add(key, b.get(key));
        }
        JsonArray chapters = b.getAsJsonArray("chapters");
        o.addProperty("image", "http://img.novel-api.example/cover/" + str(b, "id") + ".png");
        o.addProperty("last_chapter_id", String.valueOf(chapters.size()));
        o.add("last_chapter_name", chapters.get(chapters.size() - 1).getAsJsonObject().get("name"));
        return o;
    }

    /** The m: keys; chapter i (from 1) has its name in m:c{i}n and its id (the number) in m:c{i}c. */
    private JsonObject metaInfo(String id) {
        JsonObject b = findBook(id);
        if (b == null) {
            return error("书籍不存在: " + id);
        }
        JsonObject book = bookJson(b);
        JsonObject data = new JsonObject();
        for (String key : new String[]{"image", "book", "author", "intro", "status", "source", "update",
                "last_chapter_name"}) {
            data.add("m:" + key, book.get(key));
        }
        JsonArray chapters = b.getAsJsonArray("chapters");
        data.addProperty("m:last_chapter_id", chapters.size());
        for (int i = 1; i <= chapters.size(); i++) {
            data.add("m:c" + i + "n", chapters.get(i - 1).getAsJsonObject().get("name"));
            data.addProperty("m:c" + i + "c", String.valueOf(i));
        }
        return ok(data);
    }

    /** Text of the chapter numbered by "chapter" (a full chapter id, book id + number, works too). */
    private JsonObject chapter(JsonObject body) {
        for (JsonObject b : books) {
            if (str(b, "book").equals(str(body, "book")) && str(b, "author").equals(str(body, "author"))) {
                String chapter = str(body, "chapter");
                if (chapter.startsWith(str(b, "id"))) {
                    chapter = chapter.substring(str(b, "id").length());
                }
                int n = num(chapter, 0);
                JsonArray chapters = b.getAsJsonArray("chapters");
                if (n < 1 || n > chapters.size()) {
                    return error("章节不存在: " + chapter);
                }
                String text = str(chapters.get(n - 1).getAsJsonObject(), "text");
                JsonObject reply = new JsonObject();
                reply.addProperty("error", 0);
                reply.addProperty("data", text.replace("\n", "<br>"));
                return reply;
            }
        }
        return error("书籍不存在: " + str(body, "book"));
    }

    /** data.tuijian_v2.{sex}.{category}: the titles of that category's books, for every category. */
    private JsonObject rank() {
        JsonObject bySex = new JsonObject();
        for (String sex : categories.keySet()) {
            JsonObject byCategory = new JsonObject();
            for (JsonElement category : categories.getAsJsonArray(sex)) {
                JsonArray titles = new JsonArray();
                for (JsonObject b : searchByCategory(category.getAsString())) {
                    titles.add(b.get("book"));
                }
                byCategory.add(category.getAsString(), titles);
            }
            bySex.add(sex, byCategory);
        }
        JsonObject data = new JsonObject();
        data.add("tuijian_v2", bySex);
        return ok(data);
    }

    /** Hot words: the titles of all books, as {"lname":title}. */
    private JsonObject hotWords() {
        JsonArray data = new JsonArray();
        for (JsonObject b : books) {
            JsonObject o = new JsonObject();
            o.add("lname", b.get("book"));
            data.add(o);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        reply.add("data", data);
        return reply;
    }

    /**
     * A plain list page of book links in the form the WebViewClients open:
     * http://s1.{domain}/console/bookchapter?id=..&status=..&category=.. (URL-encoded). The male tabs
     * (boy.html, ListInfo classid 39 and 50) list the male categories' books, the female tabs
     * (girl.html, classid 47 and 86) the female ones, finish.html the finished books, other pages all.
     * The xiaoshuo4 pages link to s1.reader.example (ShuChengWebViewClient); ListInfo pages link to
     * the s1 host of their own domain.
     */
    private String listPage(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String query = String.valueOf(ex.getRequestURI().getQuery());
        String host = ex.getRequestURI().getHost() != null ? ex.getRequestURI().getHost()
                : String.valueOf(ex.getRequestHeaders().getFirst("Host")).split(":")[0];
        String sex = path.endsWith("boy.html") || query.matches(".*classid=(39|50)\\b.*") ? "男"
                : path.endsWith("girl.html") || query.matches(".*classid=(47|86)\\b.*") ? "女" : null;
        String linkHost = path.startsWith("/e/action/ListInfo") ? host.replaceFirst("^h5\\.", "s1.")
                : "s1.reader.example";
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>书城</title>"
                + "</head><body><ul>\n");
        for (JsonObject b : books) {
            if ((sex == null || !Collections.disjoint(Arrays.asList(str(b, "category").split(",")),
                    new Gson().fromJson(categories.get(sex), List.class)))
                    && (!path.endsWith("finish.html") || "1".equals(str(b, "status")))) {
                html.append("<li><a href=\"http://").append(linkHost).append("/console/bookchapter?id=")
                        .append(str(b, "id")).append("&status=").append(str(b, "status")).append("&category=")
                        .append(URLEncoder.encode(str(b, "category"), "UTF-8")).append("\">")
                        .append(str(b, "book")).append("</a> ").append(str(b, "author")).append("</li>\n");
            }
        }
        return html.append("</ul></body></html>\n").toString();
    }

    private JsonObject findBook(String id) {
        for (JsonObject b : books) {
            if (str(b, "id").equals(id)) {
                return b;
            }
        }
        return null;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("error", 0);
        o.add("data", data);
        return o;
    }

    private static JsonObject error(String desc) {
        JsonObject o = new JsonObject();
        o.addProperty("error", 1);
        o.addProperty("desc", desc);
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int num(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static JsonObject readJson(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buf.write(chunk, 0, n);
        }
        try {
            JsonElement e = JsonParser.parseString(buf.toString("UTF-8"));
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static void sendJson(HttpExchange ex, JsonObject reply) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
