/*
 * Shows the PageLoader's current page from an off-screen bitmap and turns pages by tap, drag or
 * autoTurn. A turn runs in this order: pageLoader.turn moves the loader; startTurn sets turning,
 * so refresh draws the new page into nextBitmap while curBitmap keeps the old one; commitTurn or
 * cancelTurn settles it; and animateTo runs the Scroller toward 0 or FULL. computeScroll maps the
 * Scroller's x to progress, and onDraw composes the two bitmaps by progress according to PageMode.
 * finishTurn clears turning and redraws the loader's page into curBitmap.
 */
package com.dortara.shuhuang.widgets.page;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.dortara.shuhuang.model.bean.CollBookBean;

/**
 * 阅读页: 画出 PageLoader 的当前页, 点击、拖动翻页, 按 PageMode 播放翻页动画.
 * 翻页时 PageLoader 的位置在开始 (点击) 或松手 (拖动) 时就已改变, 动画只是画面; 动画没有帧也会在下一次
 * 按下、翻页或刷新时结束.
 */
public class PageView extends View {
    /**
     * Scroller range for one whole turn, since progress is the Scroller's x divided by FULL. An x
     * of 500 means half turned.
     */
    private static final int FULL = 1000;

    private PageLoader pageLoader;
    private TouchListener touchListener;
    private final Scroller scroller;
    private final int touchSlop;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** 当前显示的页; 翻页时 nextBitmap 是翻到的页 */
    private Bitmap curBitmap;
    private Bitmap nextBitmap;

    /**
     * True from startTurn until finishTurn. While it is set, refresh draws into nextBitmap and
     * onDraw composes both bitmaps.
     */
    private boolean turning;
    private boolean next;
    /** 翻过的比例 0..1 */
    private float progress;
    /** 仿真翻页折角抬起的最高处 */
    private float curlY;
    private float startX;
    private float startY;
    /**
     * Set once this gesture passes touchSlop. A moved gesture never counts as a tap, even if the
     * loader refused its turn.
     */
    private boolean moved;
    /**
     * Set when the listener refuses the gesture or an ad gesture is running. Only the next
     * ACTION_DOWN clears it.
     */
    private boolean ignoreTouch;

    public PageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public interface TouchListener {
        /** 返回 false 时这次触摸不翻页 */
        boolean onTouch();

        void center();

        void prevPage();

        void nextPage();

        void cancel();
    }

    public void setReadPageListener(TouchListener listener) {
        this.touchListener = listener;
    }

    /**
     * Before layout the size read here can be zero; onSizeChanged passes the real size again.
     */
    public PageLoader createPageLoader(CollBookBean book) {
        pageLoader = new PageLoader(this, book);
        pageLoader.setDisplaySize(getWidth(), getHeight());
        return pageLoader;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w <= 0 || h <= 0) {
            return;
        }
        // Ends any turn first, so turning and progress do not carry over onto the new, blank
        // bitmaps.
        finishTurn();
        curBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        nextBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        if (pageLoader != null) {
            pageLoader.setDisplaySize(w, h);
        }
        refresh();
    }

    /** 重画 PageLoader 的当前页: 先结束正在播放的翻页动画; 拖动中画到目标页上 */
    void refresh() {
        // Finishing the turn already redraws the loader's page into curBitmap with turning
        // cleared.
        if (turning && !scroller.isFinished()) {
            finishTurn();
            return;
        }
        if (pageLoader != null && curBitmap != null) {
            // During a drag the Scroller is idle, so the target page goes into nextBitmap and the
            // old page stays in curBitmap.
            pageLoader.drawPage(new Canvas(turning ? nextBitmap : curBitmap));
        }
        invalidate();
    }

    /** 点击或音量键翻页; 没有可翻的页时返回 false */
    boolean autoTurn(boolean toNext) {
        finishTurn();
        if (pageLoader == null || !pageLoader.turn(toNext)) {
            return false;
        }
        pageLoader.commitTurn();
        // A tap turn curls from 85 percent of the height.
        startTurn(toNext, getHeight() * 0.85f);
        animateTo(0, FULL);
        return true;
    }

    private void startTurn(boolean toNext, float y) {
        next = toNext;
        // Clamped so the corner lifts no higher than 60 percent of the height: in a 1920-pixel
        // view, a press at y 400 curls from 1152.
        curlY = Math.max(y, getHeight() * 0.6f);
        progress = 0;
        turning = true;
        refresh();
    }

    private void animateTo(int from, int to) {
        // With no animation mode, or no bitmaps yet, the turn ends at once and the settled page is
        // redrawn.
        if (pageLoader.pageMode == PageMode.NONE || curBitmap == null) {
            finishTurn();
        } else {
            // Runs for 400 ms over the integer range; each frame, computeScroll turns the step
            // into progress.
            scroller.startScroll(from, 0, to - from, 0, 400);
            invalidate();
        }
    }

    private void finishTurn() {
        if (turning) {
            scroller.abortAnimation();
            turning = false;
            // The loader already holds the page the turn ended on.
            refresh();
        }
    }

    @Override
    public void computeScroll() {
        // Only a running turn reads the Scroller; computeScrollOffset returns false once the
        // animation has been consumed.
        if (turning && scroller.computeScrollOffset()) {
            progress = scroller.getCurrX() / (float) FULL;
            if (scroller.isFinished()) {
                finishTurn();
            } else {
                invalidate();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (pageLoader == null) {
            return true;
        }
        int action = event.getAction();
        if (pageLoader.adGesture) {
            // A gesture that began on an ad overlay and fell through to the page turns nothing.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                pageLoader.adGesture = false;
            }
            // If adGesture is cleared before this gesture ends, the gesture's remaining MOVE and
            // UP events still turn nothing.
            ignoreTouch = true;
            return true;
        }
        float x = event.getX();
        float y = event.getY();
        boolean vertical = pageLoader.pageMode == PageMode.SCROLL;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                finishTurn();
                startX = x;
                startY = y;
                moved = false;
                // The listener's veto covers the whole gesture, until the next ACTION_DOWN.
                ignoreTouch = touchListener != null && !touchListener.onTouch();
                break;
            case MotionEvent.ACTION_MOVE:
                if (ignoreTouch) {
                    break;
                }
                float delta = vertical ? y - startY : x - startX;
                if (!moved && Math.abs(delta) > touchSlop) {
                    moved = true;
                    // A negative delta (dragging left or up) asks for the next page. If the loader
                    // has no page that way, turning stays false and the drag does nothing.
                    if (pageLoader.turn(delta < 0)) {
                        startTurn(delta < 0, startY);
                    }
                }
                if (turning && moved) {
                    // Distance in the turn's direction divided by span, clamped to 0..1. Dragging
                    // 540 pixels left on a 1080-wide COVER page gives 540/1080 = 0.5.
                    progress = Math.max(0, Math.min(1, (next ? -delta : delta) / span()));
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (ignoreTouch) {
                    break;
                }
                if (!moved) {
                    if (action == MotionEvent.ACTION_UP) {
                        onTap(x, y);
                    }
                } else if (turning) {
                    // Dragged back to where it started: the page stays.
                    boolean cancelled = progress * span() < touchSlop;
                    // Compares pixels dragged: with a span of 1080 and a slop of, say, 24, a
                    // progress below about 0.022 keeps the page.
                    if (cancelled) {
                        pageLoader.cancelTurn();
                    } else {
                        pageLoader.commitTurn();
                    }
                    if (touchListener != null) {
                        if (cancelled) {
                            touchListener.cancel();
                        } else if (next) {
                            touchListener.nextPage();
                        } else {
                            touchListener.prevPage();
                        }
                    }
                    // Continues from the release point: releasing at progress 0.5 runs the
                    // Scroller from 500 to 1000, or back to 0 when cancelled.
                    animateTo((int) (progress * FULL), cancelled ? 0 : FULL);
                }
                break;
        }
        return true;
    }

    /** 拖动多远算翻完一页; 仿真翻页的折角要走两倍宽 */
    private float span() {
        switch (pageLoader.pageMode) {
            case SCROLL:
                return getHeight();
            case SIMULATION:
                // The curl target travels from x = w to x = -w, since drawCurl's tx = w - 2wf
                // equals -w at f = 1.
                return 2 * getWidth();
            default:
                return getWidth();
        }
    }

    /** 中间打开菜单, 左半边上一页, 右半边下一页 */
    private void onTap(float x, float y) {
        int w = getWidth();
        int h = getHeight();
        // The center box is the middle third on both axes; on a page 1080 wide, x must lie
        // strictly between 360 and 720.
        if (x > w / 3f && x < w * 2 / 3f && y > h / 3f && y < h * 2 / 3f) {
            if (touchListener != null) {
                touchListener.center();
            }
            return;
        }
        // Outside that box only the side counts: a tap at x 500 near the top of a 1080-wide page
        // is left of 540 and goes back a page.
        boolean toNext = x > w / 2f;
        if (autoTurn(toNext) && touchListener != null) {
            if (toNext) {
                touchListener.nextPage();
            } else {
                touchListener.prevPage();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (curBitmap == null) {
            return;
        }
        if (!turning) {
            canvas.drawBitmap(curBitmap, 0, 0, null);
            return;
        }
        int w = getWidth();
        int h = getHeight();
        // The value +1 (next) brings the incoming page in from the right or bottom, and -1 brings
        // it in from the left or top.
        int sign = next ? 1 : -1;
        switch (pageLoader.pageMode) {
            case SIMULATION:
                if (next) {
                    drawCurl(canvas, curBitmap, nextBitmap, progress);
                } else {
                    // Going back, the earlier page is the front and uncurls as f runs from 1 to 0,
                    // so progress 0 shows only curBitmap.
                    drawCurl(canvas, nextBitmap, curBitmap, 1 - progress);
                }
                break;
            case COVER:
                // The new page slides in over the old one.
                canvas.drawBitmap(curBitmap, 0, 0, null);
                // At progress 0 the new page sits a full width off-screen; at 1 it covers the
                // view.
                canvas.drawBitmap(nextBitmap, sign * (1 - progress) * w, 0, null);
                break;
            case SLIDE:
                canvas.drawBitmap(curBitmap, -sign * progress * w, 0, null);
                canvas.drawBitmap(nextBitmap, sign * (1 - progress) * w, 0, null);
                break;
            case SCROLL:
                canvas.drawBitmap(curBitmap, 0, -sign * progress * h, null);
                canvas.drawBitmap(nextBitmap, 0, sign * (1 - progress) * h, null);
                break;
            default:
                // In NONE mode a drag shows only the old page; release calls animateTo, which
                // finishes the turn at once.
                canvas.drawBitmap(curBitmap, 0, 0, null);
        }
    }

    /**
     * 仿真翻页: front 的右下角折向 (1-2f)*宽度 处, 折线是角与折到的点连线的中垂线; 角的一侧露出 under,
     * 折起的部分 (角一侧关于折线的镜像) 画成纸的背面.
     */
    private void drawCurl(Canvas canvas, Bitmap front, Bitmap under, float f) {
        int w = getWidth();
        int h = getHeight();
        // At either end one page is drawn whole, and at f = 0 the vector d would be zero.
        if (f <= 0 || f >= 1) {
            canvas.drawBitmap(f <= 0 ? front : under, 0, 0, null);
            return;
        }
        // The corner's target point: tx runs from w to -w, and ty rises toward curlY and back
        // along a sine. With h 1920 and curlY 1632, f 0.5 gives tx 0 and ty 1632.
        float tx = w - 2 * w * f;
        float ty = h - (h - curlY) * (float) Math.sin(Math.PI * f);
        // The fold line passes through m, the midpoint of corner and target, at right angles to d,
        // which points from target to corner.
        float mx = (tx + w) / 2;
        float my = (ty + h) / 2;
        float dx = w - tx;
        float dy = h - ty;
        // The under page fills the view, then front is clipped to the side away from the corner,
        // so under shows in the lifted region.
        canvas.drawBitmap(under, 0, 0, null);
        canvas.save();
        canvas.clipPath(foldPath(mx, my, dx, dy, false, false));
        canvas.drawBitmap(front, 0, 0, null);
        canvas.restore();
        Path flap = foldPath(mx, my, dx, dy, true, true);
        // The mirrored corner region is the flap; it is filled with the loader's back color, then
        // a second, translucent fill shades it.
        paint.setColor(pageLoader.backColor());
        canvas.drawPath(flap, paint);
        paint.setColor(0x33000000);
        canvas.drawPath(flap, paint);
    }

    /**
     * 页面矩形中 (p-m)·d 在角一侧 (corner) 或另一侧的部分; mirror 时各点关于折线取镜像.
     */
    private Path foldPath(float mx, float my, float dx, float dy, boolean corner, boolean mirror) {
        float[] xs = {0, getWidth(), getWidth(), 0};
        float[] ys = {0, 0, getHeight(), getHeight()};
        float len2 = dx * dx + dy * dy;
        Path path = new Path();
        boolean empty = true;
        for (int i = 0; i < 4; i++) {
            int j = (i + 1) % 4;
            // This is a side test: s > 0 on the corner's side, because the corner minus m equals
            // d/2.
            float si = (xs[i] - mx) * dx + (ys[i] - my) * dy;
            float sj = (xs[j] - mx) * dx + (ys[j] - my) * dy;
            for (int k = 0; k < 2; k++) {
                float px;
                float py;
                float s;
                if (k == 0) {
                    // With k = 0 the vertex is kept when it lies on the requested side; points
                    // with s exactly 0 count as the far side.
                    if ((si > 0) != corner) {
                        continue;
                    }
                    px = xs[i];
                    py = ys[i];
                    s = si;
                } else {
                    // With k = 1 the point where the edge crosses the fold is added, found by
                    // linear interpolation; its s is 0, so mirroring leaves it in place.
                    if ((si > 0) == (sj > 0)) {
                        continue;
                    }
                    float t = si / (si - sj);
                    px = xs[i] + t * (xs[j] - xs[i]);
                    py = ys[i] + t * (ys[j] - ys[i]);
                    s = 0;
                }
                if (mirror) {
                    // Reflects the point across the fold. With w 1080, h 1920, f 0.5 and curlY
                    // 1632, the corner has 2s/len2 = 1 and lands on (0, 1632), the target.
                    px -= 2 * s / len2 * dx;
                    py -= 2 * s / len2 * dy;
                }
                // The kept points, in order around the rectangle, outline its part on one side of
                // the fold.
                if (empty) {
                    path.moveTo(px, py);
                    empty = false;
                } else {
                    path.lineTo(px, py);
                }
            }
        }
        path.close();
        return path;
    }
}
