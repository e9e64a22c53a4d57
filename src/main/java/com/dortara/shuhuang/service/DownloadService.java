package com.dortara.shuhuang.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.dortara.shuhuang.a.BookRepository;
import com.dortara.shuhuang.b.ApiClient;
import com.dortara.shuhuang.model.bean.ChapterBean;
import com.dortara.shuhuang.model.bean.DownloadBookBean;
import com.dortara.shuhuang.utils.CacheTaskManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Caches whole books: every chapter of each task queued in CacheTaskManager is fetched through
 * rest/bookchapter, one after another on a single background thread, and saved as a chapter file.
 * Status: 1 queued, 2 caching, 4 failed (retry), 5 done. It is kept in the database and sent to
 * the listener on the main thread; tasks left at 1-3 when the app closed are queued again on creation.
 */
public class DownloadService extends Service {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CacheListener cacheListener;

    public interface CacheListener {
        void onCacheStateChanged(DownloadBookBean bean, int status, String msg);
    }

    public class DownloadBinder extends Binder {
        public void setCacheStatusListener(CacheListener listener) {
            cacheListener = listener;
        }
    }

    /**
     * Queues again the stored tasks that were waiting or caching when the app closed (status 1-3),
     * with their stored chapters.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        for (DownloadBookBean task : BookRepository.getInstance().loadAllDownloadBooks()) {
            if (task.getStatus() >= 1 && task.getStatus() <= 3) {
                task.setChapters(BookRepository.getInstance().findBookChaptersByBookId(task.getBookId()));
                CacheTaskManager.getInstance().addTask(task);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new DownloadBinder();
    }

    /**
     * Started by CacheTaskManager.addTask: takes the queued tasks, then stops once they are done
     * (a bound service stays until it is unbound).
     */
    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                DownloadBookBean task;
                while ((task = CacheTaskManager.getInstance().takeTask()) != null) {
                    cacheBook(task);
                }
                stopSelf(startId);
            }
        });
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        executor.shutdown();
    }

    private void cacheBook(DownloadBookBean task) {
        setStatus(task, 2, "缓存中...");
        try {
            for (ChapterBean chapter : task.getChapters()) {
                BookRepository.getInstance().saveChapterContent(task.getBookId(), chapter.getName(),
                        fetchChapter(chapter));
            }
            setStatus(task, 5, "缓存完成");
        } catch (Exception e) {
            e.printStackTrace();
            setStatus(task, 4, "缓存失败");
        }
    }

    /**
     * The chapter's number is its id without the book id prefix (ids are bookId + number).
     */
    private String fetchChapter(ChapterBean chapter) throws Exception {
        JSONObject object = new JSONObject();
        object.put("book", chapter.getBook());
        object.put("author", chapter.getAuthor());
        object.put("source", chapter.getSource());
        object.put("chapter", chapter.getId().substring(chapter.getBookId().length()));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        JSONObject result = new JSONObject(ApiClient.getInstance().getBookApi().getBookChapters(body)
                .blockingFirst().string());
        if (result.getInt("error") != 0) {
            throw new IllegalStateException("chapter " + chapter.getName() + ": error " + result.getInt("error"));
        }
        return result.getString("data").replace("<br>", "\n");
    }

    private void setStatus(final DownloadBookBean task, final int status, final String msg) {
        task.setStatus(status);
        BookRepository.getInstance().getDaoSession().getDownloadBookBeanDao().insertOrReplace(task);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (cacheListener != null) {
                    cacheListener.onCacheStateChanged(task, status, msg);
                }
            }
        });
    }
}
