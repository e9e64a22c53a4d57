/*
 * Shows one book's detail page, taking a Book from the launching intent and fetching its full
 * detail and related books. From there the user can share, open the catalog, read, add the book to
 * the shelf or cache every chapter. Server replies, the banner ad and the download service
 * connection are handled by helper classes that receive this activity. Those helpers use the
 * package-private fields and final methods, and they fill in collBook, isCollected and otherBooks.
 * Until the detail reply sets collBook, the catalog, read, share and cache actions do nothing.
 */
package com.dortara.shuhuang.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.dortara.shuhuang.R;
import com.dortara.shuhuang.model.bean.CollBookBean;
import com.dortara.shuhuang.model.bean.DownloadBookBean;
import com.dortara.shuhuang.model.my.Book;
import com.dortara.shuhuang.b.ApiObserver;
import com.dortara.shuhuang.b.BookRequests;
import com.dortara.shuhuang.a.BookRepository;
import com.dortara.shuhuang.service.DownloadService;
import com.dortara.shuhuang.ui.adapter.BookGridAdapter;
import com.dortara.shuhuang.ui.dialog.ToastDialog;
import com.dortara.shuhuang.utils.CacheTaskManager;
import com.dortara.shuhuang.utils.ToastUtils;
import com.dortara.shuhuang.widgets.MyGridView;
import com.dortara.shuhuang.widgets.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class BookDetailActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_detail);
        // The "book" extra must be present, because bookId and the status and category labels in
        // initViews all read from it, so this has to run before initViews.
        book = (Book) getIntent().getSerializableExtra("book");
        bookId = book.getId();
        loadingDialog = new ToastDialog(this);
        initViews();
        initEvents();
        fetchBookDetail();
        loadBannerAd();
    }

    private void initViews() {
        backButton = findViewById(R.id.iv_back);
        shareButton = findViewById(R.id.iv_share);
        refreshLayout = findViewById(R.id.refreshLayout);
        scrollView = findViewById(R.id.scrollView);
        bookCover = findViewById(R.id.iv_book);
        bookNameView = findViewById(R.id.tv_book);
        authorView = findViewById(R.id.tv_author);
        statusView = findViewById(R.id.tv_status);
        categoryView = findViewById(R.id.tv_category);
        introView = findViewById(R.id.tv_intro);
        lastChapterView = findViewById(R.id.tv_last_chapter_name);
        catalogLayout = findViewById(R.id.layout_catalog);
        otherBooksGrid = findViewById(R.id.gv_other);
        cacheAllButton = findViewById(R.id.tv_cache_all);
        readButton = findViewById(R.id.tv_read);
        addShelfButton = findViewById(R.id.tv_add_bookshelf);
        bannerContainer = findViewById(R.id.banner_container);
        adNative = TTAdSdk.getAdManager().createAdNative(this);

        // Status "0" shows as serializing and "1" as finished; any other value leaves the layout's
        // default text.
        if ("0".equals(book.getStatus())) {
            statusView.setText("连载");
        } else if ("1".equals(book.getStatus())) {
            statusView.setText("完结");
        }
        if (TextUtils.isEmpty(book.getCategory())) {
            categoryView.setText("其它");
        } else {
            // Only the first comma-separated category is shown, so "A,B" displays "A"; an empty or
            // null category falls back to the "other" label.
            categoryView.setText(book.getCategory().split(",")[0]);
        }

        otherBooksAdapter = new BookGridAdapter(this, otherBooks);
        otherBooksGrid.setAdapter(otherBooksAdapter);
        // A related book opens another instance of this same activity on top of the current one,
        // passing the tapped Book under the same "book" key that onCreate reads.
        otherBooksGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Book clickedBook = otherBooks.get(position);
                Intent intent = new Intent(BookDetailActivity.this, BookDetailActivity.class);
                intent.putExtra("book", clickedBook);
                startActivity(intent);
            }
        });
    }

    private void initEvents() {
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        catalogLayout.setOnClickListener(this);
        cacheAllButton.setOnClickListener(this);
        readButton.setOnClickListener(this);
        addShelfButton.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new BookDetailRefreshListener(this));
        // The loading state is shown here, before onCreate sends the detail request.
        refreshLayout.showLoading();
    }

    private void loadBannerAd() {
        // A 600x257 image is requested for the banner; the result goes to
        // BookDetailBannerAdListener with this activity.
        AdSlot slot = new AdSlot.Builder()
                .setCodeId("YOUR_BANNER_CODE_ID")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(600, 257)
                .build();
        adNative.loadBannerAd(slot, new BookDetailBannerAdListener(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        Intent intent = new Intent(this, DownloadService.class);
        // The service is bound on every start and released in onStop. isServiceBound turns true
        // once bindService succeeds, so onStop releases it even before onServiceConnected fires.
        isServiceBound = bindService(intent, serviceConnection, BIND_AUTO_CREATE);
        // The download record is reloaded on every start, so the button text reflects progress
        // made while the user was on another screen.
        downloadTask = BookRepository.getInstance().findDownloadBookByBookId(bookId);
        switch (getCacheState()) {
            case CACHE_IDLE:
                cacheAllButton.setText("全本缓存");
                break;
            case CACHE_RUNNING:
                cacheAllButton.setText("缓存中...");
                break;
            case CACHE_RETRY:
                cacheAllButton.setText("重新缓存");
                break;
            case CACHE_DONE:
                cacheAllButton.setText("缓存完成");
                break;
        }

    }

    // Maps the stored download status (1-5) to the cache button state
    private int getCacheState() {
        int cacheState = CACHE_IDLE;
        if (downloadTask != null) {
            switch (downloadTask.getStatus()) {
                case 1: {
                    cacheState = CACHE_RUNNING;
                    break;
                }
                case 2: {
                    cacheState = CACHE_RUNNING;
                    break;
                }
                case 3: {
                    cacheState = CACHE_RUNNING;
                    break;
                }
                case 4: {
                    cacheState = CACHE_RETRY;
                    break;
                }
                case 5: {
                    cacheState = CACHE_DONE;
                    break;
                }
                default:
                    break;
            }
        }
        return cacheState;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The flag is cleared so that onDestroy, which checks it again, does not unbind a second
        // time.
        if (isServiceBound) {
            unbindService(serviceConnection);
            isServiceBound = false;
        }
    }

    DownloadService.DownloadBinder downloadBinder;
    private ServiceConnection serviceConnection = new BookDetailConnection(this);

    final void fetchBookDetail() {
        try {
            JSONObject jsonObject = new JSONObject();
            // The request body is a JSON object whose only key is "row", holding the book id. If
            // building it throws, only the stack trace is printed and no request is sent.
            jsonObject.put("row", bookId);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            BookRequests.getBookInfo(requestBody, new ApiObserver(new BookDetailInfoObserver(this)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    final void searchBooks(String keyword) {
        try {
            JSONObject jsonObject = new JSONObject();
            // Size "5" and offset "0" ask for the first five matches, sent as strings.
            jsonObject.put("keyword", keyword);
            jsonObject.put("size", "5");
            jsonObject.put("offset", "0");
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            // ApiObserver wraps the related-books observer, which receives this activity so it can
            // fill otherBooks and the grid adapter.
            BookRequests.searchBooks(requestBody, new ApiObserver(new BookDetailRelatedObserver(this)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the shelf entry from detail fields. The caller supplies the last chapter's id and name
     * from m:last_chapter_id and m:last_chapter_name.
     */
    public CollBookBean createCollBook(String id, String book, String author, String intro, String source, String image, String status, String category, String update, int lastChapterId, String lastChapterName) {
        // Each argument is copied into a new bean without checks; nulls pass through unchanged.
        CollBookBean bean = new CollBookBean();
        bean.setId(id);
        bean.setBook(book);
        bean.setAuthor(author);
        bean.setIntro(intro);
        bean.setSource(source);
        bean.setImage(image);
        bean.setStatus(status);
        bean.setCategory(category);
        bean.setUpdate(update);
        bean.setLast_chapter_id(lastChapterId);
        bean.setLast_chapter_name(lastChapterName);
        return bean;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                // Without storage write permission, the whole storagePermissions array is
                // requested with code 123 and no share sheet opens on this tap; the user must tap
                // again once the permission is granted.
                if (ActivityCompat.checkSelfPermission(BookDetailActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(BookDetailActivity.this, storagePermissions, 123);
                } else if (collBook != null) {
                    // The shared link is fixed; only the title, thumbnail and description come
                    // from the loaded book. Five share targets are offered.
                    UMWeb web = new UMWeb("http://share.example/download");
                    web.setTitle(collBook.getBook());
                    web.setThumb(new UMImage(this, collBook.getImage()));
                    web.setDescription(collBook.getIntro());
                    new ShareAction(this)
                            .withMedia(web)
                            .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA)
                            .setCallback(shareListener)
                            .open();
                }
                break;
            case R.id.layout_catalog:
                if (collBook != null) {
                    Intent intent = new Intent(this, ChapterActivity.class);
                    intent.putExtra("mCollBookBean", collBook);
                    // Request code 200 sends the chosen chapter back to onActivityResult, which
                    // then opens the reader at that position.
                    startActivityForResult(intent, 200);
                }
                break;
            case R.id.tv_add_bookshelf:
                if (isCollected) {
                    ToastUtils.show("该书籍已加入书架");
                } else {
                    // The add goes through a fresh detail request rather than saving collBook
                    // directly (see addOrCacheBook).
                    addOrCacheBook(collBook, false);
                }
                break;
            case R.id.tv_cache_all:
                if (collBook == null) {
                    break;
                }
                // IDLE and RETRY take the same path: a book already on the shelf is cached at
                // once, otherwise it is added first with caching requested. RUNNING and DONE only
                // show a toast.
                switch (getCacheState()) {
                    case CACHE_IDLE:
                        if (isCollected) {
                            cacheBookLocally();
                        } else {
                            addOrCacheBook(collBook, true);
                        }
                        break;
                    case CACHE_RETRY:
                        if (isCollected) {
                            cacheBookLocally();
                        } else {
                            addOrCacheBook(collBook, true);
                        }
                        break;
                    case CACHE_RUNNING:
                        ToastUtils.show("正在缓存，请稍等...");
                        break;
                    case CACHE_DONE:
                        ToastUtils.show("书籍已缓存");
                        break;
                }
                break;
            case R.id.tv_read:
                if (collBook != null) {
                    Intent intent = new Intent(this, ReadActivity.class);
                    intent.putExtra("extra_is_collected", isCollected);
                    intent.putExtra("extra_coll_book", collBook);
                    // Request code 100 lets the reader report back whether the book ended up on
                    // the shelf.
                    startActivityForResult(intent, 100);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to the share SDK first, whatever the request code, so its
        // callbacks reach shareListener; the checks below run only for RESULT_OK.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100: {
                    if (data != null) {
                        // A reply without the "isCollected" extra counts as not collected and
                        // resets the button to "add to shelf".
                        isCollected = data.getBooleanExtra("isCollected", false);
                        if (isCollected) {
                            addShelfButton.setText("已在书架");
                        } else {
                            addShelfButton.setText("加入书架");
                        }
                    }
                    break;
                }
                case 200: {
                    if (data != null) {
                        // A missing "position" defaults to 0. The reader is started with code 100
                        // again, so its result still updates the shelf button.
                        int position = data.getIntExtra("position", 0);
                        if (collBook != null) {
                            Intent intent = new Intent(BookDetailActivity.this, ReadActivity.class);
                            intent.putExtra("extra_is_collected", isCollected);
                            intent.putExtra("extra_coll_book", collBook);
                            intent.putExtra("position", position);
                            startActivityForResult(intent, 100);
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Refetches the detail to get the chapter list and adds the book to the shelf. With
     * isNeedCache true it then caches the book.
     */
    private void addOrCacheBook(final CollBookBean bean, final boolean isNeedCache) {
        try {
            // The observer dismisses the dialog once the reply is parsed.
            loadingDialog.show();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("row", bookId);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            // The bean and the caching flag go to the add-shelf observer, which has this activity
            // for the follow-up steps.
            BookRequests.getBookInfo(requestBody, new ApiObserver(new BookDetailAddShelfObserver(this, bean, isNeedCache)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Assumes collBook is non-null, as both callers in onClick ensure. If the book has no chapter
     * list, nothing happens and the user gets no message.
     */
    final void cacheBookLocally() {
        if (collBook.getChapters() != null) {
            downloadTask = new DownloadBookBean();
            downloadTask.setBookId(bookId);
            downloadTask.setChapters(collBook.getChapters());
            // A new task has downloaded no chapter yet.
            downloadTask.setDownloadedCount(0);
            // The task is handed to the cache manager and also saved, so the next onStart finds it
            // through findDownloadBookByBookId and shows the running state.
            CacheTaskManager.getInstance().addTask(downloadTask);
            BookRepository.getInstance().saveDownloadBook(downloadTask);
            cacheAllButton.setText("缓存中...");
            ToastUtils.show("正在缓存，请稍等...");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This unbinds only if onStop did not already release the service and clear the flag.
        if (isServiceBound) {
            unbindService(serviceConnection);
            isServiceBound = false;
        }
    }

    /**
     * Button states returned by getCacheState, numbered separately from the stored download
     * status.
     */
    private static final int CACHE_IDLE = 1;
    private static final int CACHE_RUNNING = 2;
    private static final int CACHE_RETRY = 3;
    private static final int CACHE_DONE = 4;

    String bookId;
    private ImageView backButton, shareButton;
    RefreshLayout refreshLayout;
    private ScrollView scrollView;
    ImageView bookCover;
    TextView bookNameView, authorView;
    private TextView statusView, categoryView;
    TextView introView, lastChapterView;
    private LinearLayout catalogLayout;
    private MyGridView otherBooksGrid;
    BookGridAdapter otherBooksAdapter;
    TextView cacheAllButton;
    private TextView readButton;
    TextView addShelfButton;
    /**
     * The grid adapter was built around this exact list, so it must be filled in place and not
     * replaced.
     */
    List<Book> otherBooks = new ArrayList<>();
    /**
     * Null until a detail reply builds it; every click path that reads it, except the shelf add,
     * checks for null first.
     */
    CollBookBean collBook;
    /**
     * Starts false on every open. A shelf copy found by the detail load, a successful shelf add or
     * the reader's result sets it.
     */
    boolean isCollected = false;
    Book book;
    DownloadBookBean downloadTask;
    ToastDialog loadingDialog;
    /**
     * True while the download service binding is held; onStart sets it and onStop or onDestroy
     * clears it.
     */
    boolean isServiceBound = false;

    private TTAdNative adNative;
    FrameLayout bannerContainer;

    private UMShareListener shareListener = new UMShareListener() {
        // Nothing is shown when the share starts; only the result, error and cancel callbacks show
        // toasts.
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.show("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.show("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.show("取消分享");
        }
    };

    /**
     * Requested together when the share button finds storage write permission missing.
     */
    private String[] storagePermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.SYSTEM_ALERT_WINDOW,
            Manifest.permission.GET_ACCOUNTS,
            Manifest.permission.WRITE_APN_SETTINGS
    };
}
