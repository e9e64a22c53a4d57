/*
 * Shows one book's detail page. The Book passed in the intent fills the status and category labels
 * at once, and onCreate then starts a server request for the full record and a banner ad load. The
 * share, catalog, cache and read taps all depend on collBook, which this activity reads but never
 * assigns itself, so they do nothing while it is null. The download service is bound in onStart
 * and released in onStop, and onStart also reloads the stored cache task so the cache button text
 * matches its status. The reading and chapter screens report back through onActivityResult with
 * request codes 100 and 200.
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
import com.dortara.shuhuang.a.BookRepository;
import com.dortara.shuhuang.b.ApiObserver;
import com.dortara.shuhuang.b.BookRequests;
import com.dortara.shuhuang.model.bean.CollBookBean;
import com.dortara.shuhuang.model.bean.DownloadBookBean;
import com.dortara.shuhuang.model.my.Book;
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

/**
 * Implements OnClickListener so that a single onClick handles all six tappable views, telling them
 * apart by view id.
 */
public class BookDetailActivity2 extends BaseActivity implements View.OnClickListener {

    /**
     * UI states for the cache button, kept separate from the 1 to 5 status codes a
     * DownloadBookBean carries; getCacheState maps one set onto the other.
     */
    private static final int STATE_NOT_CACHED_FLAG_1 = 1;//未缓存,缓存整本状态
    private static final int STATE_CACHING_FLAG_2 = 2;//正在缓存，缓存中状态
    private static final int STATE_RECACHE_FLAG_3 = 3;//已缓存或停止缓存，重新缓存状态
    private static final int STATE_CACHED_FLAG_4 = 4;//已缓存完毕，已缓存状态

    RefreshLayout refreshLayout;
    private ScrollView scrollView;
    private ImageView backButton, shareButton;
    ImageView bookCoverView;
    TextView bookNameView, authorView, introView, lastChapterView,cacheAllButton, addShelfButton;
    private TextView statusView, categoryView, readButton;
    private LinearLayout catalogLayout;
    private MyGridView otherBooksGrid;

    BookGridAdapter otherBooksAdapter;

    Book book;
    CollBookBean collBook;
    List<Book> otherBooks = new ArrayList<>();

    /**
     * Starts false on each creation, and in this class it changes only in onActivityResult; it
     * decides whether caching starts at once or has to go through addToShelf first.
     */
    boolean isCollected = false;//是否已加入书架
    /**
     * True only while bindService has succeeded and unbindService has not yet been called; onStop
     * and onDestroy both check it so the connection is released at most once.
     */
    boolean isServiceBound = false;

    String bookId;


    ToastDialog loadingDialog;
    DownloadBookBean cacheTask;
    DownloadService.DownloadBinder downloadBinder;
    private ServiceConnection serviceConnection = new BookDetail2ServiceConnection(this);

    /**
     * Requested together, with code 123, when the share button finds that external storage write
     * access is not granted.
     */
    private String[] permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.SYSTEM_ALERT_WINDOW,
            Manifest.permission.GET_ACCOUNTS,
            Manifest.permission.WRITE_APN_SETTINGS
    };

    private TTAdNative adNative;
    FrameLayout bannerContainer;

    private UMShareListener shareListener = new ShareResultListener2(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_book_detail);

        // The caller must put a Serializable Book under "book"; without it book is null and getId
        // throws on the next line.
        book = (Book) getIntent().getSerializableExtra("book");
        bookId = book.getId();
        loadingDialog = new ToastDialog(BookDetailActivity2.this);
        backButton = findViewById(R.id.iv_back);
        shareButton = findViewById(R.id.iv_share);
        refreshLayout = findViewById(R.id.refreshLayout);
        scrollView = findViewById(R.id.scrollView);
        bookCoverView = findViewById(R.id.iv_book);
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
        bannerContainer = this.findViewById(R.id.banner_container);
        adNative = TTAdSdk.getAdManager().createAdNative(this);

        // Status "0" shows 连载 and "1" shows 完结; any other value leaves whatever text the layout
        // set.
        if ("0".equals(book.getStatus())) {
            statusView.setText("连载");
        } else if ("1".equals(book.getStatus())) {
            statusView.setText("完结");
        }
        // A comma-separated category shows only its first part, so "玄幻,东方" gives "玄幻"; a null or
        // empty category shows 其它.
        if (TextUtils.isEmpty(book.getCategory())) {
            categoryView.setText("其它");
        } else {
            categoryView.setText(book.getCategory().split(",")[0]);
        }

        // The grid is built on otherBooks, which starts empty.
        otherBooksAdapter = new BookGridAdapter(this, otherBooks);
        otherBooksGrid.setAdapter(otherBooksAdapter);
        otherBooksGrid.setOnItemClickListener(new BookDetail2ItemClickListener(this));

        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        catalogLayout.setOnClickListener(this);
        cacheAllButton.setOnClickListener(this);
        readButton.setOnClickListener(this);
        addShelfButton.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new BookDetail2RefreshListener(this));
        refreshLayout.showLoading();

        loadBookDetail();//获取书籍信息
        loadBannerAd();
    }
    private void loadBannerAd(){
        // Asks for a banner that allows deep links, with an accepted image size of 600 by 257; the
        // result is handed to BookDetail2BannerAdListener.
        AdSlot mAdSlot = new AdSlot.Builder().setCodeId("YOUR_AD_CODE_ID").setSupportDeepLink(true)
                .setImageAcceptedSize(600, 257).build();
        adNative.loadBannerAd(mAdSlot, new BookDetail2BannerAdListener(this));


    }


    @Override
    protected void onStart() {
        super.onStart();

        // Binding in onStart and unbinding in onStop keeps the connection tied to visibility;
        // BIND_AUTO_CREATE starts the service if it is not running. The binding counts from here,
        // so onStop releases it even before the connection callback.
        isServiceBound = bindService(new Intent(BookDetailActivity2.this, DownloadService.class),
                serviceConnection, BIND_AUTO_CREATE);

        // Reloaded on every start rather than once, so the label reflects progress made while
        // another screen was on top; null means no task is stored for this book.
        cacheTask = BookRepository.getInstance().findDownloadBookByBookId(bookId);
        switch (getCacheState()) {
            case STATE_NOT_CACHED_FLAG_1:
                cacheAllButton.setText("全本缓存");
                break;
            case STATE_CACHING_FLAG_2:
                cacheAllButton.setText("缓存中...");
                break;
            case STATE_RECACHE_FLAG_3:
                cacheAllButton.setText("重新缓存");
                break;
            case STATE_CACHED_FLAG_4:
                cacheAllButton.setText("缓存完成");
                break;
        }

    }

    /**
     * Maps the stored task status to a button state: statuses 1, 2 and 3 all count as caching, 4
     * as recache and 5 as cached, while a null task or any other status stays not cached. Example:
     * a task with status 4 returns STATE_RECACHE_FLAG_3, so onStart shows 重新缓存.
     */
    private int getCacheState() {
        int cacheState = STATE_NOT_CACHED_FLAG_1;
        if (cacheTask != null) {
            switch (cacheTask.getStatus()) {
                case 1:
                    cacheState = STATE_CACHING_FLAG_2;
                    break;
                case 2:
                    cacheState = STATE_CACHING_FLAG_2;
                    break;
                case 3:
                    cacheState = STATE_CACHING_FLAG_2;
                    break;
                case 4:
                    cacheState = STATE_RECACHE_FLAG_3;
                    break;
                case 5:
                    cacheState = STATE_CACHED_FLAG_4;
                    break;
            }
        }
        return cacheState;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The flag guard matters because onDestroy repeats this check, and calling unbindService
        // for a connection that is no longer bound throws IllegalArgumentException.
        if (isServiceBound) {
            unbindService(serviceConnection);
            isServiceBound = false;
        }
    }

    /**
     * Sends {"row": bookId} as a JSON body to the book info request; BookDetailLoadCallback
     * receives the response through ApiObserver. A JSONException here only prints its stack trace,
     * and no request goes out.
     */
    final void loadBookDetail() {
        try {
            JSONObject paramJson = new JSONObject();
            paramJson.put("row", bookId);

            BookRequests.getBookInfo(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), paramJson.toString()),new ApiObserver(new BookDetailLoadCallback(this)));
        } catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Asks for the first five books that match keyword, using size 5 and offset 0, both sent as
     * strings like the other request bodies here; BookRecommendCallback receives the response.
     */
    final void searchBooks(String keyword) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("keyword",keyword);
            jsonObject.put("size","5");
            jsonObject.put("offset","0");

            BookRequests.searchBooks(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString()),new ApiObserver(new BookRecommendCallback(this)));
        } catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Copies the eleven given values one to one into a new CollBookBean without any checks, so
     * null strings are stored as they are.
     */
    public CollBookBean createCollBook(String bookId, String book_name, String book_author,
                                       String book_intr, String source, String book_image,
                                       String book_status, String book_category, String book_update,
                                       int last_chapter_id, String last_chapter_name) {
        CollBookBean collBookBean = new CollBookBean();
        collBookBean.setId(bookId);
        collBookBean.setBook(book_name);
        collBookBean.setAuthor(book_author);
        collBookBean.setIntro(book_intr);
        collBookBean.setSource(source);
        collBookBean.setImage(book_image);
        collBookBean.setStatus(book_status);
        collBookBean.setCategory(book_category);
        collBookBean.setUpdate(book_update);
        collBookBean.setLast_chapter_id(last_chapter_id);
        collBookBean.setLast_chapter_name(last_chapter_name);

        return collBookBean;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:

                // Only external storage write access is checked, but the whole permissions array
                // is requested with code 123. The method returns after asking, so the share sheet
                // opens only on a later tap, once the permission is granted.
                if (ActivityCompat.checkSelfPermission(BookDetailActivity2.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, permissions, 123);
                    return;
                }

                if (collBook != null) {
                    UMWeb web = new UMWeb("http://share.example/download");
                    web.setTitle(collBook.getBook());//标题
                    web.setThumb(new UMImage(BookDetailActivity2.this, collBook.getImage()));//缩略图
                    web.setDescription(collBook.getIntro());//描述

                    // Shares a web link whose title, thumbnail and description come from collBook,
                    // offering five platforms and sending results to shareListener.
                    new ShareAction(BookDetailActivity2.this)
                            .withMedia(web)
                            .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA)
                            .setCallback(shareListener)
                            .open();
                }
                break;
            case R.id.layout_catalog:
                if (collBook != null) {
                    Intent intent = new Intent(BookDetailActivity2.this, ChapterActivity.class);
                    intent.putExtra("mCollBookBean", collBook);
                    // Request code 200 marks the chapter list; its result brings the chosen
                    // position back to onActivityResult.
                    startActivityForResult(intent, 200);
                }
                break;
            case R.id.tv_add_bookshelf://加入书架
                // A second add is refused here with a toast; otherwise addToShelf runs with
                // clickCache false, meaning no caching was asked for.
                if (isCollected) {
                    ToastUtils.show("该书籍已加入书架");
                } else {
                    addToShelf(collBook, false);
                }
                break;
            case R.id.tv_cache_all://全本缓存
                if (collBook != null) {
                    // The not-cached and recache states follow one path: a book already on the
                    // shelf starts caching at once, while one not yet collected goes through
                    // addToShelf with clickCache true, so the cache request goes along with it.
                    switch (getCacheState()) {
                        case STATE_NOT_CACHED_FLAG_1:
                            if (isCollected) {
                                startCaching();
                            } else {
                                addToShelf(collBook, true);
                            }
                            break;
                        case STATE_CACHING_FLAG_2:
                            ToastUtils.show("正在缓存，请稍等...");
                            break;
                        case STATE_CACHED_FLAG_4:
                            ToastUtils.show("书籍已缓存");
                            break;
                        case STATE_RECACHE_FLAG_3:
                            if (isCollected) {
                                startCaching();
                            } else {
                                addToShelf(collBook, true);
                            }
                            break;
                    }
                }

                break;
            case R.id.tv_read:
                if (collBook != null) {
                    Intent intent = new Intent(BookDetailActivity2.this, ReadActivity.class);
                    // The reading screen gets the current shelf flag and the book; request code
                    // 100 brings a possibly changed shelf flag back.
                    intent.putExtra("extra_is_collected", isCollected);

                    intent.putExtra("extra_coll_book", collBook);
                    startActivityForResult(intent, 100);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwarded first and for every result, whatever its codes, so share platforms that reply
        // through an activity result still reach the share SDK.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        //根据你的resultCode和requestCode来判断是从哪来的数据
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    if (data != null) {
                        // A missing extra counts as not collected, and the button text follows the
                        // new value.
                        isCollected = data.getBooleanExtra("isCollected", false);
                        if (isCollected) {
                            addShelfButton.setText("已在书架");
                        } else {
                            addShelfButton.setText("加入书架");
                        }
                    }
                    break;
                case 200:
                    if (data != null) {
                        // The chosen chapter index, 0 if absent, is handed on to the reading
                        // screen, again with code 100 so that closing it updates the shelf flag as
                        // in the case above.
                        int position = data.getIntExtra("position", 0);
                        if (collBook != null) {
                            Intent intent = new Intent(BookDetailActivity2.this, ReadActivity.class);
                            intent.putExtra("extra_is_collected", isCollected);
                            intent.putExtra("extra_coll_book", collBook);
                            intent.putExtra("position", position);
                            startActivityForResult(intent, 100);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Shows the loading dialog, then fetches the book info again with the same {"row": bookId}
     * body; AddToShelfCallback receives the response together with collBookBean and clickCache.
     */
    private void addToShelf(CollBookBean collBookBean, boolean clickCache) {
        try {
            loadingDialog.show();

            JSONObject paramJson = new JSONObject();
            paramJson.put("row", bookId);

            BookRequests.getBookInfo(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), paramJson.toString()),new ApiObserver(new AddToShelfCallback(this,collBookBean,clickCache)));
        } catch (JSONException e){
            e.printStackTrace();
        }
    }

    final void startCaching() {
        // Nothing happens if collBook has no chapter list. Otherwise a fresh task with zero
        // chapters downloaded is registered with CacheTaskManager, saved through BookRepository,
        // and stored in cacheTask for later getCacheState calls.
        if (collBook.getChapters() != null) {
            cacheTask = new DownloadBookBean();
            cacheTask.setBookId(bookId);
            cacheTask.setChapters(collBook.getChapters());
            cacheTask.setDownloadedCount(0);
            //加到缓存任务里
            CacheTaskManager.getInstance().addTask(cacheTask);
            BookRepository.getInstance().saveDownloadBook(cacheTask);

            // The label is set directly here instead of going through getCacheState.
            cacheAllButton.setText("缓存中...");
            ToastUtils.show("正在缓存，请稍等...");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Repeats the unbind in case onStop did not run it; after a normal onStop the flag is
        // already false, so nothing happens.
        if (isServiceBound) {
            unbindService(serviceConnection);
            isServiceBound = false;
        }
    }
}
