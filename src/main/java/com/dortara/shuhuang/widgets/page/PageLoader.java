/*
 * Splits the current chapter into screen pages and tracks the reading position for PageView. The
 * constructor restores the saved position, refreshChapterList builds the chapter list and opens a
 * chapter, and each open reads the chapter file through BookManager, wraps its lines by paint
 * width into pages, redraws and informs the listener. When the chapter file is absent the status
 * stays LOADING and the listener is asked to download it; openChapter reopens it once saved.
 * PageView moves pages with turn followed by commitTurn or cancelTurn and paints with drawPage.
 * Setting changes are saved to AppConfig and trigger re-pagination.
 */
package com.dortara.shuhuang.widgets.page;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.DisplayMetrics;

import com.dortara.shuhuang.a.BookRepository;
import com.dortara.shuhuang.model.bean.ChapterBean;
import com.dortara.shuhuang.model.bean.ChapterRange;
import com.dortara.shuhuang.model.bean.CollBookBean;
import com.dortara.shuhuang.utils.AppConfig;
import com.dortara.shuhuang.utils.BookManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 阅读器的数据: 书的章节, 当前章节分好的页, 阅读位置和排版设置
 */
public class PageLoader {
    /**
     * pageList is emptied whenever loadChapter finds no file (LOADING) and holds at least one page
     * at FINISH, because layout always adds a page.
     */
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_FINISH = 2;
    public static final int STATUS_ERROR = 3;

    private static final int NIGHT_BG = 0xFF1A1A1A;
    private static final int NIGHT_FONT = 0xFF7F7F7F;

    /** 当前章节的页 */
    public List<TxtPage> pageList = new ArrayList<>();

    private final PageView pageView;
    private final CollBookBean book;
    private OnPageChangeListener listener;
    private List<TxtChapter> chapterList = new ArrayList<>();
    private int chapterPos;
    private int pagePos;
    private int status = STATUS_LOADING;
    /** 翻页前的位置, cancelTurn 时恢复 */
    private int lastChapterPos;
    private int lastPagePos;
    private int lastStatus;
    /**
     * Compared by reference in commitTurn: a different list means the turn crossed into another
     * chapter.
     */
    private List<TxtPage> lastPageList;
    /** 最近一次 requestChapters 请求的当前章节 */
    private TxtChapter requested;
    /**
     * Raised by each open; refreshChapterList compares it around onCategoryFinish.
     */
    private int openCount;
    /** 广告浮层上的手势进行中, PageView 不处理触摸 */
    boolean adGesture;

    PageMode pageMode;
    private PageStyle pageStyle;
    private boolean dayMode;
    private int battery = 100;

    private final float density;
    private int width;
    private int height;
    private float textSize;
    private float titleSize;
    private float interval;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    PageLoader(PageView pageView, CollBookBean book) {
        this.pageView = pageView;
        this.book = book;
        DisplayMetrics dm = pageView.getResources().getDisplayMetrics();
        density = dm.density;
        // The screen size serves as page size until setDisplaySize reports the view's own size.
        width = dm.widthPixels;
        height = dm.heightPixels;
        AppConfig config = AppConfig.getInstance();
        pageMode = config.getPageMode();
        pageStyle = config.getPageStyle();
        dayMode = config.isDayMode();
        applyTextStyle(config.getTextSize(), config.getTextInterval());
        applyColors();
        titlePaint.setFakeBoldText(true);
        tipPaint.setTextSize(12 * density);
        // Each book opens with BookManager's chapter cache empty.
        BookManager.getInstance().clear();
        // A saved record's chapter and page are taken as stored; refreshChapterList and
        // loadChapter clamp them later.
        ChapterRange record = BookRepository.getInstance().findBookRecordByBookId(book.getId());
        if (record != null) {
            chapterPos = record.getChapter();
            pagePos = record.getPage();
        }
    }

    public interface OnPageChangeListener {
        void onChapterChange(int pos);

        /** 当前章节不在本地时请求下载 (当前及其后尚未缓存的章节) */
        void requestChapters(List<TxtChapter> chapters);

        void onCategoryFinish(List<TxtChapter> chapters);

        void onPageCountChange(int count);

        void onPageChange(int pos);
    }

    public void setChapterPageListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    public CollBookBean getBook() {
        return book;
    }

    /** 书的章节列表换成 TxtChapter, 通知目录, 然后打开当前章节 */
    public void refreshChapterList() {
        List<TxtChapter> chapters = new ArrayList<>();
        if (book.getChapters() != null) {
            for (ChapterBean bean : book.getChapters()) {
                TxtChapter chapter = new TxtChapter();
                chapter.setBook(bean.getBook());
                chapter.setAuthor(bean.getAuthor());
                chapter.setSource(bean.getSource());
                chapter.setId(bean.getId());
                chapter.setBookId(book.getId());
                chapter.setTitle(bean.getName());
                chapters.add(chapter);
            }
        }
        chapterList = chapters;
        // A skipToChapter call made inside onCategoryFinish goes through open and raises
        // openCount, which skips the default open below.
        int opened = openCount;
        if (listener != null) {
            listener.onCategoryFinish(chapters);
        }
        // The listener may already have skipped to a chapter.
        if (opened == openCount && !chapters.isEmpty()) {
            // A saved chapter past the end of a shorter list falls back to the last one, e.g.
            // saved 120 with 100 chapters opens position 99.
            open(Math.min(chapterPos, chapters.size() - 1), pagePos, true);
        }
    }

    /** 重新打开当前章节 (章节保存到本地后) */
    public void openChapter() {
        if (!chapterList.isEmpty()) {
            // chapterChanged is false, so only the page count and position, or a new download
            // request, are reported.
            open(chapterPos, pagePos, false);
        }
    }

    public int getPageStatus() {
        return status;
    }

    /** 当前章节下载失败 */
    public void chapterError() {
        status = STATUS_ERROR;
        // Clearing requested lets the next LOADING notify ask for the same chapter again.
        requested = null;
        pageView.refresh();
    }

    public int getChapterPos() {
        return chapterPos;
    }

    public int getCurrentPosition() {
        return chapterPos;
    }

    public void jumpToChapter(int pos) {
        skipToChapter(pos);
    }

    public void skipToChapter(int pos) {
        if (pos >= 0 && pos < chapterList.size()) {
            // Out-of-range positions are ignored; a jump always starts at page 0 and reports a
            // chapter change.
            open(pos, 0, true);
        }
    }

    public boolean turnPrevPage() {
        return pageView.autoTurn(false);
    }

    public boolean turnNextPage() {
        return pageView.autoTurn(true);
    }

    /** 保存阅读记录 */
    public void onPause() {
        ChapterRange record = new ChapterRange();
        record.setBookId(book.getId());
        record.setChapter(chapterPos);
        // While loading pageList is empty, so the clamp gives max(0, -1) = 0; a pending MAX_VALUE
        // from a backward turn is stored as 0.
        record.setPage(Math.max(0, Math.min(pagePos, pageList.size() - 1)));
        BookRepository.getInstance().saveBookRecord(record);
    }

    public void release() {
        // Without a listener, later notifyChange calls return early.
        listener = null;
        chapterList = new ArrayList<>();
        pageList = new ArrayList<>();
        BookManager.getInstance().clear();
    }

    public void setDayMode(boolean dayMode) {
        this.dayMode = dayMode;
        AppConfig.getInstance().setDayMode(dayMode);
        applyColors();
        pageView.refresh();
    }

    public void setTextStyle(int size, int textInterval) {
        AppConfig.getInstance().setTextSize(size);
        AppConfig.getInstance().setTextInterval(textInterval);
        applyTextStyle(size, textInterval);
        relayout();
    }

    public void setPageMode(PageMode mode) {
        pageMode = mode;
        AppConfig.getInstance().setPageMode(mode);
        relayout();
    }

    public void setPageStyle(PageStyle style) {
        pageStyle = style;
        AppConfig.getInstance().setPageStyle(style);
        applyColors();
        relayout();
    }

    /** 半屏广告上的手势: 结束前页面不翻页 */
    public void onScrollStarted() {
        // Both ad kinds share one flag, so a single onInteractionEnded clears it whichever gesture
        // set it.
        adGesture = true;
    }

    /** 全屏广告上的手势: 结束前页面不翻页 */
    public void onTouchStarted() {
        adGesture = true;
    }

    public void onInteractionEnded() {
        adGesture = false;
    }

    /** 页脚的电量 (百分比) */
    public void updateBattery(int level) {
        battery = level;
        pageView.refresh();
    }

    /** 页脚的时间每分钟刷新 */
    public void updateTime() {
        pageView.refresh();
    }

    void setDisplaySize(int w, int h) {
        // Zero sizes, as before the view is measured, and unchanged sizes are ignored, so pages
        // are rebuilt only on a real change.
        if (w > 0 && h > 0 && (w != width || h != height)) {
            width = w;
            height = h;
            relayout();
        }
    }

    /** 翻到上/下一页 (必要时到相邻章节), 先不通知; 没有可翻的页时返回 false */
    boolean turn(boolean next) {
        if (chapterList.isEmpty()) {
            return false;
        }
        int page = pagePos + (next ? 1 : -1);
        // A loading or failed chapter has no pages to step through, so any turn then moves to the
        // adjacent chapter.
        boolean inChapter = status == STATUS_FINISH && page >= 0 && page < pageList.size();
        int chapter = inChapter ? chapterPos : chapterPos + (next ? 1 : -1);
        // At the first or last chapter nothing is saved and false is returned.
        if (chapter < 0 || chapter >= chapterList.size()) {
            return false;
        }
        // Saved before any change so cancelTurn can undo it; neither turn nor loadChapter redraws
        // or notifies, which is left to commitTurn.
        lastChapterPos = chapterPos;
        lastPagePos = pagePos;
        lastStatus = status;
        lastPageList = pageList;
        if (inChapter) {
            pagePos = page;
        } else {
            chapterPos = chapter;
            // The previous chapter opens at its last page.
            pagePos = next ? 0 : Integer.MAX_VALUE;
            // loadChapter clamps MAX_VALUE to the last page, e.g. 12 pages gives page 11; if the
            // file is absent the value stays until openChapter reopens the chapter.
            loadChapter();
        }
        return true;
    }

    void cancelTurn() {
        chapterPos = lastChapterPos;
        pagePos = lastPagePos;
        status = lastStatus;
        // Putting back the old list reference discards any pages turn loaded.
        pageList = lastPageList;
    }

    void commitTurn() {
        // A turn inside the chapter keeps the same list, so only onPageChange fires; crossing a
        // chapter also reports the chapter and the page count.
        notifyChange(chapterPos != lastChapterPos, pageList != lastPageList);
    }

    private void open(int chapter, int page, boolean chapterChanged) {
        openCount++;
        chapterPos = chapter;
        pagePos = page;
        loadChapter();
        pageView.refresh();
        notifyChange(chapterChanged, true);
    }

    private void relayout() {
        // Only a laid-out chapter is re-paginated, keeping its page number clamped to the new
        // count; otherwise the view just redraws with the new paints.
        if (status == STATUS_FINISH) {
            open(chapterPos, pagePos, false);
        } else {
            pageView.refresh();
        }
    }

    private void notifyChange(boolean chapterChanged, boolean pagesChanged) {
        if (listener == null) {
            return;
        }
        if (chapterChanged) {
            listener.onChapterChange(chapterPos);
        }
        // ERROR reports nothing beyond a chapter change; FINISH reports the page count only when
        // the list was replaced.
        if (status == STATUS_LOADING) {
            requestChapters();
        } else if (status == STATUS_FINISH) {
            if (pagesChanged) {
                listener.onPageCountChange(pageList.size());
            }
            listener.onPageChange(pagePos);
        }
    }

    /** 当前章节及其后两章中未缓存的, 各请求一次 */
    private void requestChapters() {
        TxtChapter current = chapterList.get(chapterPos);
        // Identity check: repeated notifies for the same loading chapter send one request until
        // chapterError resets requested.
        if (current == requested) {
            return;
        }
        requested = current;
        List<TxtChapter> chapters = new ArrayList<>();
        chapters.add(current);
        // The current chapter is always sent; at position 5 of 7 only position 6 is checked, at 5
        // of 10 positions 6 and 7.
        for (int i = chapterPos + 1; i < chapterList.size() && i <= chapterPos + 2; i++) {
            if (!BookManager.isBookCached(book.getId(), chapterList.get(i).getTitle())) {
                chapters.add(chapterList.get(i));
            }
        }
        listener.requestChapters(chapters);
    }

    /** 从本地文件读取当前章节并分页; 文件不存在时为加载中 */
    private void loadChapter() {
        TxtChapter chapter = chapterList.get(chapterPos);
        BookManager manager = BookManager.getInstance();
        // A false return from openBook means no local file: status LOADING with no pages.
        if (!manager.openBook(book.getId(), chapter.getTitle())) {
            status = STATUS_LOADING;
            pageList = new ArrayList<>();
            return;
        }
        List<String> paragraphs = new ArrayList<>();
        String line;
        while ((line = manager.readNextLine()) != null) {
            // Blank lines are dropped and each paragraph gets two full-width spaces of indent.
            line = line.trim();
            if (!line.isEmpty()) {
                paragraphs.add("\u3000\u3000" + line);
            }
        }
        pageList = layout(chapter.getTitle(), paragraphs);
        status = STATUS_FINISH;
        pagePos = Math.max(0, Math.min(pagePos, pageList.size() - 1));
    }

    private List<TxtPage> layout(String title, List<String> paragraphs) {
        float visibleHeight = height - 2 * marginV();
        List<TxtPage> pages = new ArrayList<>();
        TxtPage page = new TxtPage();
        float used = 0;
        for (String line : split(title, titlePaint)) {
            page.lines.add(line);
            page.titleLines++;
            // Title lines never force a page break, so the whole title stays on the first page.
            used += titleSize + interval;
        }
        for (String paragraph : paragraphs) {
            for (String line : split(paragraph, textPaint)) {
                // Height 1920 at density 3 gives 1728 visible px; with 60 px text, 75 px title and
                // 30 px interval, the first page holds the title and 18 lines (1725 used) and
                // later pages 19 lines (1710).
                if (used + textSize > visibleHeight && !page.lines.isEmpty()) {
                    pages.add(page);
                    page = new TxtPage();
                    used = 0;
                }
                page.lines.add(line);
                used += textSize + interval;
            }
        }
        pages.add(page);
        // From the third chapter on, the last page keeps its lower half for the half-screen ad.
        if (chapterPos >= 2) {
            // If more than half the height is used, the ad gets an extra empty page: at 1728
            // visible px, a last page with 10 lines uses 900, which exceeds 864.
            if (used > visibleHeight / 2) {
                page = new TxtPage();
                pages.add(page);
            }
            page.isAdPage = true;
        }
        return pages;
    }

    private List<String> split(String text, Paint paint) {
        List<String> lines = new ArrayList<>();
        float visibleWidth = width - 2 * marginH();
        int start = 0;
        while (start < text.length()) {
            // breakText gives how many characters fit the width; taking at least one keeps the
            // loop moving when a single glyph is wider than the line.
            int count = Math.max(1, paint.breakText(text, start, text.length(), true, visibleWidth, null));
            lines.add(text.substring(start, start + count));
            start += count;
        }
        return lines;
    }

    /** 画出当前页: 页眉章节名, 正文 (或加载中/失败提示), 页脚电量, 时间和页码 */
    void drawPage(Canvas canvas) {
        canvas.drawColor(backColor());
        float left = marginH();
        float top = marginV();
        String chapterTitle = chapterList.isEmpty() ? book.getBook() : chapterList.get(chapterPos).getTitle();
        // drawText takes the baseline, so the header sits half a tip height above the body area.
        canvas.drawText(chapterTitle == null ? "" : chapterTitle, left, top - tipPaint.getTextSize() / 2, tipPaint);
        // The bound check keeps a stale page position from indexing past the list.
        if (status == STATUS_FINISH && pagePos < pageList.size()) {
            TxtPage page = pageList.get(pagePos);
            float y = top;
            for (int i = 0; i < page.lines.size(); i++) {
                boolean isTitle = i < page.titleLines;
                // The baseline drops by the line's size before drawing and by the interval after,
                // the same heights layout counts.
                y += isTitle ? titleSize : textSize;
                canvas.drawText(page.lines.get(i), left, y, isTitle ? titlePaint : textPaint);
                y += interval;
            }
        } else {
            String tip = status == STATUS_ERROR ? "加载失败" : "正在拼命加载中...";
            canvas.drawText(tip, (width - textPaint.measureText(tip)) / 2, height / 2f, textPaint);
        }
        // The footer baseline lies midway through the bottom margin; the page number is
        // right-aligned to the same margin as the left text.
        float bottom = height - marginV() / 2;
        String time = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
        canvas.drawText("电量 " + battery + "%  " + time, left, bottom, tipPaint);
        if (status == STATUS_FINISH) {
            String index = (pagePos + 1) + "/" + pageList.size();
            canvas.drawText(index, width - left - tipPaint.measureText(index), bottom, tipPaint);
        }
    }

    int backColor() {
        return dayMode ? pageStyle.getBgColor() : NIGHT_BG;
    }

    private float marginH() {
        return 16 * density;
    }

    private float marginV() {
        return 32 * density;
    }

    private void applyTextStyle(int size, int textInterval) {
        // Stored size and interval are scaled by density: size 20 at density 3 gives 60 px text
        // and 75 px titles.
        textSize = size * density;
        titleSize = textSize * 1.25f;
        interval = textInterval * density;
        textPaint.setTextSize(textSize);
        titlePaint.setTextSize(titleSize);
    }

    private void applyColors() {
        // Night mode uses one grey for all three paints; day mode takes the page style's font
        // colour.
        int color = dayMode ? pageStyle.getFontColor() : NIGHT_FONT;
        textPaint.setColor(color);
        titlePaint.setColor(color);
        tipPaint.setColor(color);
    }
}
