/*
 * Runs the book reader screen. onCreate reads the book bean and the collected flag from the
 * launching intent, binds the views and builds a PageLoader from the PageView. It then attaches
 * listeners and loads the chapter list: collected books load through a background Observable
 * source, and all others through a network book-info request. downloadChapters fetches chapter
 * content with one request per chapter, run one after another. The menu bars, status bar, two
 * dialogs and the drawer share visibility state, and back handling and window focus check that
 * state in a fixed order. Work is paired across the lifecycle: brightness observation with
 * start/stop, the wake lock with resume/pause, and the battery/time receiver with create/destroy.
 */
package com.dortara.shuhuang.ui.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.dortara.shuhuang.R;
import com.dortara.shuhuang.b.ApiClient;
import com.dortara.shuhuang.b.ApiObserver;
import com.dortara.shuhuang.b.BookRequests;
import com.dortara.shuhuang.model.bean.CollBookBean;
import com.dortara.shuhuang.ui.adapter.ChapterListAdapter;
import com.dortara.shuhuang.ui.dialog.CatalogDialog;
import com.dortara.shuhuang.ui.dialog.PageSettingsView;
import com.dortara.shuhuang.utils.AppConfig;
import com.dortara.shuhuang.utils.LogReporter;
import com.dortara.shuhuang.utils.StatusBarUtils;
import com.dortara.shuhuang.widgets.MyViewGroup;
import com.dortara.shuhuang.widgets.page.PageLoader;
import com.dortara.shuhuang.widgets.page.PageView;
import com.dortara.shuhuang.widgets.page.TxtChapter;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 阅读页面
 *
 */
public class ReadActivity extends RxActivity {
    /**
     * Intent extra keys read in onCreate. The book extra must be present, because its id and title
     * are read right after it is unpacked.
     */
    public static final String EXTRA_COLL_BOOK = "extra_coll_book";
    public static final String EXTRA_IS_COLLECTED = "extra_is_collected";

    /**
     * Message codes sent to mHandler. onDestroy removes both codes before pageLoader is released
     * and set to null, so no queued message is delivered after that.
     */
    static final int MSG_SCROLL_TO_CHAPTER = 1;
    static final int MSG_OPEN_CHAPTER = 2;

    /**
     * Screen-dim wake lock created in initReader. It is acquired in onResume and released in
     * onPause, so it is held only while the reader is in the foreground.
     */
    private PowerManager.WakeLock wakeLock;

    // 控件
    /**
     * 顶部栏
     */
    private LinearLayout topLayout;
    /**
     * 后退按钮
     */
    private ImageView backButton;
    /**
     * 标题
     */
    private TextView titleView;
    /**
     * 书籍详情按钮
     */
    private ImageView detailButton;
    /**
     * 分享按钮
     */
    private ImageView shareButton;
    /**
     * 底部栏
     */
    private LinearLayout bottomLayout;
    /**
     * 目录按钮
     */
    private TextView catalogText;
    /**
     * 字体设置
     */
    private TextView typefaceText;
    /**
     * 亮度设置(常规设置)
     */
    private TextView brightnessText;
    /**
     * 切换夜间模式按钮
     */
    private TextView nightModeText;
    /**
     * 抽屉布局
     */
    DrawerLayout drawerLayout;
    /**
     * 排序按钮
     */
    ImageView sortButton;
    /**
     * 章节列表
     */
    ListView categoryList;
    /**
     * 保护眼睛界面
     */
    public FrameLayout protectEyeLayout;

    // 数据
    PageView pageView;
    /**
     * Created from pageView for collBook in initReader, released and set to null in onDestroy; the
     * dialogs and listeners all drive this one instance.
     */
    PageLoader pageLoader;
    CollBookBean collBook;
    ChapterListAdapter categoryAdapter;
    PageSettingsView readSettingDialog;
    CatalogDialog catalogDialog;
    private Animation slideTopInAnim;
    private Animation slideTopOutAnim;
    private Animation slideBottomInAnim;
    private Animation slideBottomOutAnim;

    //广告
    private NativeExpressAD nativeExpressAd;
    NativeExpressADView nativeExpressAdView;//广点通广告
    private ImageView adCloseButton1;
    ImageView adImage;
    TextView adTitle;
    MyViewGroup fullAdContainer;
    RelativeLayout adContainer2;
    private ImageView adCloseButton2;
    int chapterPageCount;

    //穿山甲广告
    private TTAdNative adNative;
    TTFeedAd feedAd;
    LinearLayout adContainer1;
    TextView adDesc;
    MyViewGroup halfAdContainer;

    //状态栏
    private View statusBarView;

    Disposable disposable;
    int position;

    boolean isCollected = false; // 是否已收藏
    boolean isDayMode = false; // 是否是白天模式
    boolean isReversed = false;
    String bookId;
    /**
     * categoryAdapter is built over this same list object, so any entries added here are what the
     * drawer list shows.
     */
    ArrayList<TxtChapter> chapters = new ArrayList<>();

    // 接收电池信息和时间更新的广播
    private BroadcastReceiver mReceiver = new BatteryTimeReceiver(this);
    /**
     * Handles the MSG_SCROLL_TO_CHAPTER and MSG_OPEN_CHAPTER codes; both are cleared in onDestroy.
     */
    Handler mHandler = new ReadActivityHandler(this);
    /**
     * The three system settings that brightnessObserver watches. The third is looked up by a
     * literal key string rather than a Settings constant.
     */
    final Uri brightnessModeUri = Settings.System
            .getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE);
    final Uri brightnessUri = Settings.System
            .getUriFor(Settings.System.SCREEN_BRIGHTNESS);
    final Uri autoBrightnessAdjUri = Settings.System
            .getUriFor("screen_auto_brightness_adj");
    /**
     * The Handler is created while the activity is being constructed, so the observer's callbacks
     * are posted to that thread's looper. isObservingBrightness keeps register and unregister
     * strictly paired.
     */
    private ContentObserver brightnessObserver = new SettingsChangeObserver(this ,new Handler());
    private boolean isObservingBrightness=false;

    /**
     * 请求动态权限
     */
    String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.SYSTEM_ALERT_WINDOW,
            Manifest.permission.GET_ACCOUNTS,
            Manifest.permission.WRITE_APN_SETTINGS};

    // 分享回调
    UMShareListener shareListener = new ShareResultListener(this);

    /**
     * Called from onStart. The flag turns repeat calls into no-ops. Unregistering first means the
     * observer is never attached twice to the same URI. Any failure is swallowed before the flag
     * is set, so the next onStart tries again.
     */
    private void registerBrightnessObserver() {
        try {
            if (brightnessObserver!=null && !isObservingBrightness){
                ContentResolver rs = getContentResolver();
                rs.unregisterContentObserver(brightnessObserver);
                rs.registerContentObserver(brightnessModeUri, false,
                        brightnessObserver);
                rs.registerContentObserver(brightnessUri, false,
                        brightnessObserver);
                rs.registerContentObserver(autoBrightnessAdjUri, false,
                        brightnessObserver);
                isObservingBrightness=true;
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Called from onStop. Does nothing unless registerBrightnessObserver succeeded, and clears the
     * flag so the next onStart registers again.
     */
    private void unregisterBrightnessObserver() {
        try {
            if (brightnessObserver!=null && isObservingBrightness) {
                ContentResolver rs = getContentResolver();
                rs.unregisterContentObserver(brightnessObserver);
                isObservingBrightness=false;
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * 生命周期
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read);

        // 获取页面加载参数
        Intent intent = getIntent();
        collBook = intent.getParcelableExtra(EXTRA_COLL_BOOK);
        isCollected = intent.getBooleanExtra(EXTRA_IS_COLLECTED, false);
        // Start position from the "position" extra; it defaults to 0 when the caller leaves it
        // out.
        position=intent.getIntExtra("position",0);

        // Must be read before initReader, because updateNightModeText inside it picks the label
        // and icon from this flag.
        isDayMode = AppConfig.getInstance().isDayMode();
        bookId=collBook.getId();

        // 初始化各个控件
        pageView = findViewById(R.id.pageView);
        statusBarView = findViewById(R.id.statusBarView);
        topLayout = findViewById(R.id.layout_top);
        backButton = findViewById(R.id.iv_back);
        titleView = findViewById(R.id.tv_title);
        detailButton = findViewById(R.id.iv_detail);
        shareButton =findViewById(R.id.iv_share);
        bottomLayout = findViewById(R.id.layout_bottom);
        catalogText = findViewById(R.id.tv_catalog);
        typefaceText = findViewById(R.id.tv_typeface);
        brightnessText = findViewById(R.id.tv_brightness);
        nightModeText = findViewById(R.id.tv_night_mode);
        drawerLayout = findViewById(R.id.dl_reader);
        sortButton = findViewById(R.id.iv_sort);
        categoryList = findViewById(R.id.lv_category);
        protectEyeLayout = findViewById(R.id.fl_protect_eye);
        halfAdContainer=findViewById(R.id.fl_container_half);
        adContainer1=findViewById(R.id.ad_container1);
        adDesc=findViewById(R.id.tv_ad_desc);
        adCloseButton1=findViewById(R.id.iv_close_ad1);
        adImage=findViewById(R.id.iv_ad_image);
        adTitle=findViewById(R.id.tv_ad_title);
        fullAdContainer=findViewById(R.id.fl_container_full);
        adContainer2=findViewById(R.id.ad_container2);
        adCloseButton2=findViewById(R.id.iv_close_ad2);

        // Ad loader used by loadFeedAd; it must exist before any feed ad request is made.
        adNative = TTAdSdk.getAdManager().createAdNative(this);

        //初始化数据
        titleView.setText(collBook.getBook());
        // Runs only after statusBarView has been looked up, because hideStatusBar sets that view's
        // visibility.
        hideStatusBar();
        // 设置护眼模式遮罩
        if (AppConfig.getInstance().isProtectEye()) {
            // Uses a fixed level of 35 on eyeProtectColor's 10–80 scale, which gives a translucent
            // warm overlay; see that method for the arithmetic.
            protectEyeLayout.setBackgroundColor(eyeProtectColor(35));
        } else {
            protectEyeLayout.setBackground(null);
        }
        if (collBook!=null){
            LogReporter.reportBook(collBook.getBook(),collBook.getAuthor(),ReadActivity.this);
        }
        // Order matters. initReader creates pageLoader and both dialogs, bindListeners attaches
        // listeners to them, and loadBook runs last so that chapter and page callbacks are already
        // in place when data arrives.
        initReader();

        // 设置监听
        bindListeners();

        // 根据是否已收藏采取不同的加载策略
        loadBook();
    }

    /**
     * 初始化阅读配置
     */
    private void initReader() {
        // Uses a software layer only for API levels 11 through 17; from level 18 on, the default
        // layer type is kept.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // 关闭硬件加速
            pageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // Must come before the two dialogs below, since both are constructed around this loader.
        pageLoader = pageView.createPageLoader(collBook);
        // 禁用滑动展示DrawerLayout
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // 禁用DrawerLayout的触摸获焦
        drawerLayout.setFocusableInTouchMode(false);

        readSettingDialog = new PageSettingsView(this, pageLoader);
        catalogDialog=new CatalogDialog(this, pageLoader);

        categoryAdapter = new ChapterListAdapter(this, chapters);
        categoryList.setAdapter(categoryAdapter);
        categoryList.setFastScrollEnabled(true); // 设置快速滚动

        // Sets the night-mode button from isDayMode, which onCreate has already read.
        updateNightModeText();

        // 注册 电池信息和时间更新 的广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        // Battery and time-tick broadcasts go to BatteryTimeReceiver from here until onDestroy
        // unregisters it.
        registerReceiver(mReceiver, intentFilter);
        // In full-screen mode the status bar is made transparent; otherwise it takes the colour
        // stored in AppConfig.
        if (AppConfig.getInstance().isFullScreen()){
            StatusBarUtils.setTransparentStatusBar(this);
        } else {
            StatusBarUtils.setStatusBarColor(this, AppConfig.getInstance().getStatusBarColor());
        }

        wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE))
                .newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "keep bright");
    }
    //加载穿山甲广告
    final void loadFeedAd() {
        getResources().getDisplayMetrics();
        // Requests exactly one feed ad with deep-link support and a 1020×510 (2:1) image size. The
        // result arrives in FeedAdLoadListener.
        AdSlot adSlot=new AdSlot.Builder().setCodeId("YOUR_CSJ_CODE_ID").
                setSupportDeepLink(true)
                .setImageAcceptedSize(1020, 510)
                .setAdCount(1).build();
        adNative.loadFeedAd(adSlot, new FeedAdLoadListener(ReadActivity.this));
    }
    //加载广点通广告
    private void loadNativeAd(){
        // Only NumberFormatException is caught, and it is logged as an invalid ad size; any other
        // exception propagates to the caller.
        try {
            nativeExpressAd = new NativeExpressAD(this, new ADSize(
                    ADSize.FULL_WIDTH, // 宽度自适应
                    ADSize.AUTO_HEIGHT // 高度自适应
            ), "YOUR_GDT_APP_ID", "YOUR_GDT_POS_ID",
                    new NativeAdListener(ReadActivity.this));
            // Video creatives autoplay with policy 0 and are muted during autoplay.
            nativeExpressAd.setVideoOption(new VideoOption.Builder()
                    .setAutoPlayPolicy(0) // 自动播放策略
                    .setAutoPlayMuted(true) // 自动播放时为静音
                    .build());
            // Asks for a single ad; NativeAdListener receives the loaded view or the error.
            nativeExpressAd.loadAD(1);
        } catch (NumberFormatException e) {
            Log.w("info", "ad size invalid.");
        }
    }

    /**
     * 绑定控件事件监听
     */
    private void bindListeners() {
        // PageView状态监听
        pageLoader.setChapterPageListener(new ChapterPageListener(this));
        // PageView触摸监听
        pageView.setReadPageListener(new ReadPageListener(this));
        // 返回按钮
        backButton.setOnClickListener(new ReadPageClickListener(this));
        // 书籍详情
        detailButton.setOnClickListener(new ReadBookDetailListener(this));
        //分享
        shareButton.setOnClickListener(new ReadShareListener(this));

        // 目录列表点击监听
        categoryList.setOnItemClickListener(new ReadDrawerItemClickListener(this));
        // 目录
        catalogText.setOnClickListener(new OpenCatalogClickListener(this));
        // 设置
        typefaceText.setOnClickListener(new ShowSettingsClickListener(this));
        // 亮度
        brightnessText.setOnClickListener(new ShowReadMenuClickListener(this));
        // 切换白天和夜间模式
        nightModeText.setOnClickListener(new ToggleNightModeClickListener(this));
        // 设置弹窗关闭监听
        readSettingDialog.setOnDismissListener(new ReadMenuDismissListener(this));

        // 亮度弹窗关闭监听
        catalogDialog.setOnDismissListener(new ReadSettingsDismissListener(this));
        // 目录翻转按钮
        sortButton.setOnClickListener(new ChapterOrderClickListener(this));
        //信息流关闭
        adCloseButton1.setOnClickListener(new HideFeedAdClickListener(this));
        //半屏广告容器事件
        halfAdContainer.setTouchListener(new PageScrollListener(this));
        //banner广告关闭
        adCloseButton2.setOnClickListener(new HideBannerAdClickListener(this));
        //全屏广告容器事件
        fullAdContainer.setTouchListener(new PageTouchListener(this));
    }

    /**
     * 加载书籍
     */
    private void loadBook() {
        // Collected books read their chapter list on an io thread through ChapterListSource and
        // deliver it on the main thread to ChapterListSubscriber. All other books go through
        // loadChapterList with the current bookId.
        if (isCollected) { // 已收藏
            Observable.create(new ChapterListSource(this))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ChapterListSubscriber(this));
        } else { // 未收藏，从网络加载
            loadChapterList(bookId);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus can return while reading, for example after another window closes. The status bar
        // is hidden again then, but only if the menu is hidden and neither dialog is showing, so
        // an open menu keeps its bar.
        if (topLayout.getVisibility() == View.GONE &&
                !readSettingDialog.isShowing() &&
                !catalogDialog.isShowing()) {
            hideStatusBar();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Every result is passed to the share SDK first, so share callbacks work whatever the
        // request code is.
        super.onActivityResult(requestCode, resultCode, data);

        // 分享回调
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 111:
                    // Request 111 returns the chosen chapter index under "position". A missing
                    // extra gives 0, which jumps to the first chapter.
                    int curChapter = data.getIntExtra("position", 0);
                    // 设置当前跳转目录
                    pageLoader.jumpToChapter(curChapter);
                    break;
            }
        }
    }

    /**
     * 加载章节列表
     *
     * @param bookId
     */
    public void loadChapterList(String bookId) {
        // Posts {"row": bookId} as JSON, and BookInfoCallback handles the response. If building
        // the JSON fails, the error is only printed and nothing loads.
        try {
            JSONObject object=new JSONObject();
            object.put("row",bookId);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
            BookRequests.getBookInfo(requestBody,new ApiObserver
                    (new BookInfoCallback(this, bookId)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 下载章节
     *
     * @param chapters
     */
    public void downloadChapters(final String bookId, final List<TxtChapter> chapters) throws JSONException {
        // Disposes any earlier download held in disposable before starting a new batch. A
        // JSONException from any chapter aborts the whole call before anything is subscribed.
        int size = chapters.size();
        if (disposable != null) {
            disposable.dispose();
        }
        // 创建异步任务
        List chapterObservables = new ArrayList<>(size);
        // Chapter titles in the same order as the requests. The deque is handed to
        // ChapterDownloadObserver together with the chapter list.
        final ArrayDeque<String> chapterNames = new ArrayDeque<>(chapters.size());
        for (int i = 0; i < size; i++) {
            TxtChapter chapter = chapters.get(i);
            JSONObject object=new JSONObject();
            object.put("book",chapter.getBook());
            object.put("author",chapter.getAuthor());
            object.put("source",chapter.getSource());
            // Every occurrence of the book id is removed from the chapter id, so an id of bookId
            // + "12" is sent as "12".
            object.put("chapter",chapter.getId().replace(chapter.getBookId(),""));
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),object.toString());
            // Each request is mapped through ChapterContentParser for its own chapter. Nothing is
            // sent until the concatenated Observable below is subscribed.
            chapterObservables.add(ApiClient.getInstance().getBookApi()
                    .getBookChapters(body)
                    .map(new ChapterContentParser(this,chapter))
            );
            chapterNames.add(chapter.getTitle());
        }

        // 处理异步任务
        Observable
                .concat(chapterObservables)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ChapterDownloadObserver(this,chapterNames,bookId,chapters));
    }


    /**
     * Activity生命周期
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Registered in onStart rather than onCreate so it pairs with unregisterBrightnessObserver
        // in onStop across every visible period.
        registerBrightnessObserver();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the release in onPause, so the lock is held once per foreground period.
        wakeLock.acquire();
    }

    @Override
    protected void onPause() {
        super.onPause();
        wakeLock.release();

        if (isCollected) {
            pageLoader.onPause();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterBrightnessObserver();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the battery/time broadcasts registered in initReader.
        unregisterReceiver(mReceiver);

        // 删除所有消息
        mHandler.removeMessages(MSG_SCROLL_TO_CHAPTER);
        mHandler.removeMessages(MSG_OPEN_CHAPTER);
        pageLoader.release();
        pageLoader = null;
        // 取消沉浸状态栏
        ImmersionBar.with(this).destroy();
    }

    /**
     * 音量键翻页
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys turn pages only when the setting is on. In that case the result of the page
        // turn is returned as the handled flag and super is skipped. Any other key, or the setting
        // turned off, falls through to super.
        boolean isVolumeTurnPage = AppConfig.getInstance().isVolumeKeyTurn();
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (isVolumeTurnPage) {
                    return pageLoader.turnPrevPage();
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (isVolumeTurnPage) {
                    return pageLoader.turnNextPage();
                }
                break;
        }


        return super.onKeyDown(keyCode, event);
    }

    /**
     * UI界面的更新
     */
    final void updateNightModeText() {
        // The label and the top icon both follow isDayMode: "日间" with the morning icon when true,
        // "夜间" with the night icon when false.
        if (isDayMode) {
            nightModeText.setText("日间");
            Drawable img = ContextCompat.getDrawable(this, R.drawable.ic_read_menu_morning);
            nightModeText.setCompoundDrawablesWithIntrinsicBounds(null, img, null, null);
        } else {
            nightModeText.setText("夜间");
            Drawable img = ContextCompat.getDrawable(this, R.drawable.ic_read_menu_night);
            nightModeText.setCompoundDrawablesWithIntrinsicBounds(null, img, null, null);
        }
    }

    /**
     * 显示状态栏
     */
    private void showStatusBar() {
        // Shows the placeholder statusBarView and hands it to ImmersionBar. hideStatusBar differs
        // only in passing null, hiding the view and using the hide flag; both keep a transparent
        // bar and dark font.
        statusBarView.setVisibility(View.VISIBLE);
        ImmersionBar.with(this)
                .statusBarView(statusBarView)
                .statusBarColor(R.color.transparent)
                .hideBar(BarHide.FLAG_SHOW_BAR)
                .statusBarDarkFont(true)
                .init();
    }
    final void hideStatusBar() {
        statusBarView.setVisibility(View.GONE);
        ImmersionBar.with(this)
                .statusBarView(null)
                .statusBarColor(R.color.transparent)
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .statusBarDarkFont(true)
                .init();
    }

    /**
     * Always hides the status bar first. It then closes one layer, in the same order as
     * onBackPressed: menu, settings dialog, catalog dialog. Unlike onBackPressed, it never touches
     * the drawer or exits, and it returns whether anything was closed.
     */
    final boolean handleBackKey() {
        boolean hasHandled = false;
        hideStatusBar();
        // 当菜单打开的时候，关闭菜单
        if (topLayout.getVisibility() == View.VISIBLE) {
            toggleMenu(true);
            hasHandled = true;
        } else if (readSettingDialog.isShowing()) { // 当设置弹窗打开时，取消弹窗
            readSettingDialog.dismiss();
            hasHandled = true;
        } else if (catalogDialog.isShowing()) { // 当亮度弹窗打开时，取消弹窗
            catalogDialog.dismiss();
            hasHandled = true;
        }
        return hasHandled;
    }

    /**
     * Toggle the title bar and action bar
     */
    final void toggleMenu(boolean hideStatusBar) {
        // Loads the animations on first use. hideStatusBar only matters when hiding; showing the
        // menu always shows the status bar.
        initAnimations();
        if (topLayout.getVisibility() == View.VISIBLE) { // unVisible
            // 隐藏到外部和底部
            topLayout.startAnimation(slideTopOutAnim);
            bottomLayout.startAnimation(slideBottomOutAnim);

            // Visibility is set to GONE right after the out animations start, so the visibility
            // check above sees the menu as hidden at once.
            topLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            // 隐藏statusBar
            if (hideStatusBar) {
                hideStatusBar();
            }
        } else {
            topLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);

            // 开始动画
            topLayout.startAnimation(slideTopInAnim);
            bottomLayout.startAnimation(slideBottomInAnim);
            showStatusBar();
        }
    }

    /**
     * Loads the four slide animations only once. Only the two out animations are shortened to 200
     * ms; the in animations keep their resource durations.
     */
    private void initAnimations() {
        if (slideTopInAnim == null) {
            slideTopInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_top_in);
            slideTopOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_top_out);
            slideBottomInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_in);
            slideBottomOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_out);

            slideTopOutAnim.setDuration(200);
            slideBottomOutAnim.setDuration(200);
        }
    }

    @Override
    public void onBackPressed() {
        // Each press closes one layer, in this order: menu, settings dialog, catalog dialog,
        // drawer. Only when all are closed does the press lead to confirmAddToShelf.
        if (topLayout.getVisibility() == View.VISIBLE) {
            toggleMenu(true);
        } else if (readSettingDialog.isShowing()) {
            readSettingDialog.dismiss();
        } else if (catalogDialog.isShowing()) {
            catalogDialog.dismiss();
        } else if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            // 退出
            confirmAddToShelf();
        }
    }

    final void confirmAddToShelf(){
        // 拉起dialog
        if (collBook.getPinned()||(isCollected||collBook.getChapters()==null||collBook.getChapters().isEmpty())){
            exit();
        } else {
            new AlertDialog.Builder(ReadActivity.this)
                    .setTitle("加入书架")
                    .setMessage("喜欢本书就加入书架吧")
                    .setPositiveButton("确定", new SaveAndExitListener(this))
                    .setNegativeButton("取消", new ExitConfirmListener(this))
                    .create()
                    .show();
        }

    }

    /**
     * Returns the loader's current position and the collected flag to the caller. It calls
     * super.onBackPressed directly, because this class's own override would show the shelf prompt
     * again instead of finishing.
     */
    final void exit() {
        Intent intent = new Intent();
        intent.putExtra("position",pageLoader.getCurrentPosition());
        intent.putExtra("isCollected",isCollected);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @ColorInt
    public static int eyeProtectColor(int level) {
        level = level >= 10 ? level : 10;
        level = level <= 80 ? level : 80;
        // The level is clamped to 10–80 and then scaled by level/80, and each channel is truncated
        // by the int cast. Level 35 gives a ratio of 0.4375 and argb(78, 116, 105, 33). Level 80
        // gives argb(180, 10, 10, 0), and level 10 gives argb(22, 176, 158, 52).
        return Color.argb((int) (180 * (level / 80f)), (int) (200 - 190 * (level / 80f)), (int) (180 - 170 * (level / 80f)), (int) (60 - 60 * (level / 80f)));
    }

}
