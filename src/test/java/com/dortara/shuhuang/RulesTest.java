/*
 * Tests the rules the screens depend on, mostly by starting a local HttpServer through serve() and
 * pointing ApiClient at it. The reply lambda gets each request's path and JSON body, so one test
 * can answer several endpoints differently. stopReplies shuts the server down after each test. The
 * tests cover ApiObserver's mapping of replies and errors to messages, how chapter keys are read
 * from book data, a detail reply missing a field, first-run shelf recommendations, the page
 * offsets of two lists, and BookManager's line reading and cached-chapter check.
 */
package com.dortara.shuhuang;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.dortara.shuhuang.a.BookRepository;
import com.dortara.shuhuang.b.ApiClient;
import com.dortara.shuhuang.b.ApiObserver;
import com.dortara.shuhuang.b.ResponseCallback;
import com.dortara.shuhuang.model.bean.ChapterBean;
import com.dortara.shuhuang.model.bean.CollBookBean;
import com.dortara.shuhuang.ui.activity.BookDetailActivity;
import com.dortara.shuhuang.ui.activity.BookDetailActivity2;
import com.dortara.shuhuang.ui.activity.BookListActivity;
import com.dortara.shuhuang.ui.activity.ChapterActivity;
import com.dortara.shuhuang.ui.activity.MainActivity;
import com.dortara.shuhuang.ui.activity.SearchResultActivity;
import com.dortara.shuhuang.utils.BookManager;
import com.dortara.shuhuang.utils.PreferenceUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;

import javax.net.ssl.SSLHandshakeException;

import io.reactivex.disposables.Disposable;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules the screens rest on: replies and errors, chapter lists, paging, line reading. */
public class RulesTest extends ScreenSteps {
    /**
     * This field stays null in tests that never call serve, which is why stopReplies checks it.
     */
    private HttpServer replies;

    /** Answers the app's requests, by path and JSON body, in place of the book server. */
    private void serve(BiFunction<String, JsonObject, JsonObject> reply) throws Exception {
        // Port 0 lets the system choose a free port, which is read back when the base URL is built
        // below.
        replies = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        replies.createContext("/", ex -> {
            JsonElement sent = JsonParser.parseReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8));
            // A body that is not a JSON object becomes an empty object, so the reply functions can
            // call has() on it without checks.
            JsonObject body = sent.isJsonObject() ? sent.getAsJsonObject() : new JsonObject();
            // Only the path is passed, without any query string. The reply is sent as UTF-8 JSON.
            byte[] bytes = reply.apply(ex.getRequestURI().getPath(), body).toString().getBytes(StandardCharsets.UTF_8);
            // The exact byte length is sent as the content length.
            ex.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        });
        replies.start();
        ApiClient.getInstance().changeBaseUrl("http://localhost:" + replies.getAddress().getPort() + "/");
    }

    @After
    public void stopReplies() {
        if (replies != null) {
            replies.stop(0);
        }
    }

    @Test
    public void apiObserverPassesRepliesAndTurnsErrorsIntoMessages() {
        // Messages are collected in call order, and the final assertion compares the whole list,
        // so reordering calls changes the expected list.
        List<String> heard = new ArrayList<>();
        ResponseCallback callback = new ResponseCallback() {
            public void onSubscribe(Disposable d) {
            }

            public void onSuccess(String response) {
                // Successes get an "ok " prefix, which tells them apart from failure messages in
                // the same list.
                heard.add("ok " + response);
            }

            public void onFailure(String error) {
                heard.add(error);
            }
        };
        // Wraps a string in a response body with a JSON media type, as the server's replies have.
        Function<String, ResponseBody> body = s -> ResponseBody.create(MediaType.parse("application/json"), s);
        // A new observer is made for each case, and each is fed one reply or error directly, with
        // no network involved.
        new ApiObserver(callback).onNext(body.apply("{\"error\":0,\"data\":1}"));
        new ApiObserver(callback).onNext(body.apply("{\"error\":1,\"desc\":\"书籍不存在\"}"));
        new ApiObserver(callback).onNext(body.apply("<html>bad gateway</html>"));
        new ApiObserver(callback).onNext(body.apply("{\"data\":1}"));
        for (int code : new int[]{404, 504, 500}) {
            // Each HTTP status is wrapped in an HttpException around an error response with an
            // empty body.
            new ApiObserver(callback).onError(new HttpException(Response.error(code, body.apply(""))));
        }
        new ApiObserver(callback).onError(new ConnectException());
        new ApiObserver(callback).onError(new SSLHandshakeException("x"));
        new ApiObserver(callback).onError(new UnknownHostException());
        new ApiObserver(callback).onError(new SocketTimeoutException());
        new ApiObserver(callback).onError(new IOException("boom"));
        assertEquals(Arrays.asList("ok {\"error\":0,\"data\":1}", "书籍不存在", "请求失败", "请求失败", "请求的地址不存在",
                "网络异常，请检查您的网络状态", "请求失败", "网络连接超时", "安全证书异常", "域名解析失败", "error:boom"), heard);
    }

    @Test
    public void chapterListsSkipNumbersWithoutBothKeys() throws Exception {
        // Answers the metadata path with a book whose chapter keys come in pairs, "m:cNn" for the
        // name and "m:cNc" for the content. Every other path gets an empty array.
        serve((path, body) -> {
            JsonObject data = new JsonObject();
            for (String key : new String[]{"image", "book", "author", "intro", "status", "source", "update",
                    "last_chapter_name"}) {
                data.addProperty("m:" + key, "缺章之书");
            }
            // With the last chapter id at 4, chapters 1 to 4 are looked at. Chapter 2 lacks its
            // "c" key and chapter 3 its "n" key, so only 甲 and 丁 are expected. Chapter 5, though
            // complete, is beyond 4.
            data.addProperty("m:last_chapter_id", 4);
            String[][] keys = {{"m:c1n", "甲"}, {"m:c1c", "1"}, {"m:c2n", "乙"}, {"m:c3c", "3"}, {"m:c4n", "丁"},
                    {"m:c4c", "4"}, {"m:c5n", "戊"}, {"m:c5c", "5"}};
            for (String[] key : keys) {
                data.addProperty(key[0], key[1]);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("error", 0);
            reply.add("data", path.endsWith("bookmetainfo") ? data : new JsonArray());
            return reply;
        });
        downloadService();
        CollBookBean book = new CollBookBean();
        book.setId("g1");
        Activity catalog = Robolectric.buildActivity(ChapterActivity.class,
                new Intent().putExtra("mCollBookBean", book)).setup().get();
        ListView list = catalog.findViewById(R.id.listView);
        // The catalog reads the same metadata, so it lists two rows.
        waitFor(() -> rows(list).size() == 2);
        assertEquals(Arrays.asList("甲", "丁"), rows(list));

        String[] ids = {"g2", "g3"};
        Class<?>[] screens = {BookDetailActivity.class, BookDetailActivity2.class};
        // Both detail screens must save the same two chapters when the book is added to the shelf.
        for (int i = 0; i < 2; i++) {
            String id = ids[i];
            Activity detail = Robolectric.buildActivity(screens[i].asSubclass(Activity.class),
                    DetailTest.detailIntent(id, "0", "")).setup().get();
            waitFor(() -> "缺章之书".equals(text(detail, R.id.tv_book)));
            detail.findViewById(R.id.tv_add_bookshelf).performClick();
            waitFor(() -> BookRepository.getInstance().findBookChaptersByBookId(id).size() == 2);
            List<String> saved = new ArrayList<>();
            for (ChapterBean chapter : BookRepository.getInstance().findBookChaptersByBookId(id)) {
                saved.add(chapter.getId() + " " + chapter.getName());
            }
            // Saved chapter ids are the book id followed by the chapter number, so g2 gives "g21"
            // and "g24".
            assertEquals(Arrays.asList(id + "1 甲", id + "4 丁"), saved);
        }
    }

    @Test
    public void detailWithoutOneFieldOffersARetry() throws Exception {
        // Every field except the intro is present, so any detail screen that needs the intro must
        // fail.
        serve((path, body) -> {
            JsonObject data = new JsonObject();
            for (String key : new String[]{"image", "book", "author", "status", "source", "update", "last_chapter_name"}) {
                data.addProperty("m:" + key, "无简介之书"); // no m:intro
            }
            data.addProperty("m:last_chapter_id", 1);
            JsonObject reply = new JsonObject();
            reply.addProperty("error", 0);
            reply.add("data", data);
            return reply;
        });
        downloadService();
        for (Class<?> screen : new Class<?>[]{BookDetailActivity.class, BookDetailActivity2.class}) {
            Activity detail = Robolectric.buildActivity(screen.asSubclass(Activity.class),
                    DetailTest.detailIntent("g5", "0", "")).setup().get();
            // Both screens show the retry prompt rather than the book.
            waitFor(() -> withText(detail.getWindow().getDecorView(), "加载失败，点击重试").isShown());
        }
    }

    @Test
    public void firstRunShelfLeavesOutARefusedRecommendationAndClosesItsDialogOnABadReply() throws Exception {
        // A one-element array lets the reply lambda see a flag that the test changes later.
        boolean[] broken = {false};
        serve((path, body) -> {
            JsonObject reply = new JsonObject();
            // Once the flag is set, search replies come back with no "error" key at all.
            if (broken[0] && path.endsWith("searchbykeyword")) {
                return reply; // no "error" key
            }
            reply.addProperty("error", 0);
            if (path.endsWith("rank")) {
                // The ranking recommends two titles for the gender and category set below. The
                // search finds only 甲, and any other keyword gets error 1, so the shelf is
                // expected to show 甲 alone.
                reply.add("data", JsonParser.parseString("{\"tuijian_v2\":{\"男\":{\"武侠\":[\"甲\",\"乙\"]}}}"));
            } else if (body.has("keyword") && "甲".equals(body.get("keyword").getAsString())) {
                reply.add("data", JsonParser.parseString("[{\"id\":\"r1\",\"book\":\"甲\"}]"));
            } else {
                reply.addProperty("error", 1);
                reply.addProperty("desc", "书籍不存在");
            }
            return reply;
        });
        // These static fields are set before MainActivity is built, so its first run uses them.
        MyApplication.sex = "男";
        MyApplication.categorys = Arrays.asList("武侠");
        GridView grid = ShelfTest.grid(Robolectric.buildActivity(MainActivity.class).setup().get());
        waitFor(() -> ShelfTest.titles(grid).equals(Arrays.asList("甲")));
        // The dialog opened while recommending is closed once the shelf is filled.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        broken[0] = true;
        // The flag is cleared so that the next MainActivity runs the recommendation again, this
        // time against the broken search replies.
        PreferenceUtils.getInstance().putBoolean("isRecommend", false);
        ShadowToast.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the bad reply the dialog is closed and "加载失败" is toasted.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void eachPageAsksForItsOwnOffset() throws Exception {
        // Returns the books from offset up to the smaller of offset + size and 25. A missing
        // offset or size counts as 0, and size 0 yields an empty page.
        serve((path, body) -> {
            JsonArray books = new JsonArray();
            int offset = body.has("offset") ? body.get("offset").getAsInt() : 0;
            int size = body.has("size") ? body.get("size").getAsInt() : 0;
            for (int i = offset; i < Math.min(offset + size, 25); i++) {
                JsonObject book = new JsonObject();
                book.addProperty("id", "p" + i);
                book.addProperty("book", "书" + i);
                books.add(book);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("error", 0);
            reply.add("data", books);
            return reply;
        });
        Activity byCategory = Robolectric.buildActivity(BookListActivity.class,
                new Intent().putExtra("title", "武侠")).setup().get();
        ListView list = byCategory.findViewById(R.id.listView);
        // The category list's first page holds 10 books, so it asks with offset 0 and size 10.
        waitFor(() -> rows(list).size() == 10);
        loadMore(list);
        // Load-more asks at offset 10, which appends "书10" to "书19".
        assertEquals(20, rows(list).size());
        assertEquals("书10", rows(list).get(10));
        loadMore(list);
        // Offset 20 leaves only 5 of the 25, which brings the total to 25.
        assertEquals(25, rows(list).size());
        assertEquals("书24", rows(list).get(24));
        refresh(list);
        // A refresh goes back to offset 0 and replaces the rows instead of appending to them.
        assertEquals(10, rows(list).size());
        assertEquals("书0", rows(list).get(0));

        Activity search = Robolectric.buildActivity(SearchResultActivity.class,
                new Intent().putExtra("key", "书")).setup().get();
        ListView results = search.findViewById(R.id.listView);
        // The search pages hold 20 books, so the second page starts at "书20" and adds the last 5.
        waitFor(() -> rows(results).size() == 20);
        loadMore(results);
        assertEquals(25, rows(results).size());
        assertEquals("书20", rows(results).get(20));
    }

    @Test
    public void bookManagerReadsLinesBothWaysAndKnowsCachedChapters() throws Exception {
        BookManager manager = BookManager.getInstance();
        // The singleton is cleared first, so no book opened earlier is still in use.
        manager.clear();
        assertFalse(manager.openBook("bm", "无此章"));
        write(BookManager.getBookFile("bm", "章"), "ab\ncd\n");
        assertTrue(manager.openBook("bm", "章"));
        // Each line is returned with its trailing "\n", and null follows the last line.
        assertEquals("ab\n", manager.readNextLine());
        assertEquals("cd\n", manager.readNextLine());
        assertNull(manager.readNextLine());
        // Position 5 is the final "\n" of the six characters. Reading backward from there gives
        // "cd\n", then "ab\n", then null at the start.
        manager.setPosition(5);
        assertEquals("cd\n", manager.readPreviousLine());
        assertEquals("ab\n", manager.readPreviousLine());
        assertNull(manager.readPreviousLine());
        write(BookManager.getBookFile("bm2", "章"), "另一本\n末行无换行");
        assertTrue(manager.openBook("bm2", "章"));
        // The total length, 9, equals the character count, 3 + 1 + 5.
        assertEquals(9, manager.getTotalLength());
        assertEquals("另一本\n", manager.readNextLine());
        // A last line without a newline is returned as it is.
        assertEquals("末行无换行", manager.readNextLine());
        assertNull(manager.readNextLine());

        assertFalse(BookManager.isBookCached("bm", "无此章"));
        write(BookManager.getBookFile("bm", "短"), new String(new char[200]).replace('\0', 'x'));
        // A 200-character chapter does not count as cached, while a 202-character one below does.
        assertFalse(BookManager.isBookCached("bm", "短"));
        write(BookManager.getBookFile("bm", "长"), new String(new char[202]).replace('\0', 'x'));
        assertTrue(BookManager.isBookCached("bm", "长"));
    }

    /**
     * Overwrites the file with the text, using FileWriter's default charset.
     */
    private static void write(File file, String text) throws Exception {
        try (FileWriter out = new FileWriter(file)) {
            out.write(text);
        }
    }
}
