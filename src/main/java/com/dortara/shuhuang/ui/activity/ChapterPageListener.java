/*
 * Receives pageLoader's page and chapter events and mirrors them into the activity: catalog
 * highlighting, chapter reporting, chapter downloads, the finished catalog list and the
 * half-screen ad. chapters is the catalog list that ChapterOrderClickListener may reverse, so
 * indexes taken from pageLoader are mirrored while isReversed is true. onPageChange compares pages
 * against chapterPageCount, which onPageCountChange sets.
 */
package com.dortara.shuhuang.ui.activity;

import android.view.View;

import com.dortara.shuhuang.utils.DateUtils;
import com.dortara.shuhuang.utils.LogReporter;
import com.dortara.shuhuang.widgets.page.PageLoader;
import com.dortara.shuhuang.widgets.page.TxtChapter;

import java.util.List;

import org.json.JSONException;

/** 阅读页面点击监听器 */
class ChapterPageListener implements PageLoader.OnPageChangeListener {
    final ReadActivity activity;

    ChapterPageListener(ReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChapterChange(int pos) {
        // An out-of-range pos skips reporting; the id is sent without bookId, e.g. "ab12" gives
        // "12". The list is mirrored while the catalog is reversed.
        if (activity.chapters.size() > 0 && pos < activity.chapters.size()) {
            TxtChapter chapter = activity.chapters.get(activity.isReversed
                    ? activity.chapters.size() - 1 - pos : pos);
            LogReporter.reportBookChapter(chapter.getBook(), chapter.getAuthor(),
                    chapter.getId().replace(activity.bookId, ""), activity);
        }
        if (activity.isReversed) {
            activity.categoryAdapter.setSelectedChapter(activity.chapters.size() - 1 - pos);
        } else {
            activity.categoryAdapter.setSelectedChapter(pos);
        }

        // From the third chapter (index 2) on, every chapter change hides the half ad and loads a
        // fresh feed ad.
        if (pos >= 2) {
            activity.halfAdContainer.setVisibility(View.GONE);

            activity.loadFeedAd();
        }
    }

    @Override
    public void requestChapters(List<TxtChapter> chapters) {
        try {
            activity.downloadChapters(activity.bookId, chapters);
            // The scroll message is sent only when downloadChapters does not throw; a
            // JSONException is only printed.
            activity.mHandler.sendEmptyMessage(ReadActivity.MSG_SCROLL_TO_CHAPTER);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCategoryFinish(List<TxtChapter> chapters) {
        for (TxtChapter bean : chapters) {
            // Titles are converted in place with DateUtils.convertText before being copied into
            // chapters, so the objects pageLoader passed in carry the converted titles too.
            bean.setTitle(DateUtils.convertText(bean.getTitle(), activity.pageView.getContext()));
        }
        activity.chapters.clear();
        activity.chapters.addAll(chapters);
        activity.categoryAdapter.notifyDataSetChanged();
        // A position of 0 or less causes no skip.
        if (activity.position > 0) {
            activity.pageLoader.skipToChapter(activity.position);
        }
    }

    @Override
    public void onPageCountChange(int count) {
        activity.chapterPageCount = count;
    }

    @Override
    public void onPageChange(final int pos) {
        // From chapter index 2 on, the half ad shows only on page chapterPageCount − 1, when it is
        // an ad page and feedAd is loaded.
        if (activity.pageLoader.getChapterPos() >= 2) {
            if (pos == activity.chapterPageCount - 1) {
                // The page is null-checked before isAdPage is read. A null or non-ad last page
                // hides the ad, while an ad page without a loaded feedAd leaves the visibility as
                // it was.
                if (activity.pageLoader.pageList.get(pos) != null && activity.pageLoader.pageList.get(pos).isAdPage) {
                    if (activity.feedAd != null) {
                        activity.halfAdContainer.setVisibility(View.VISIBLE);
                    }
                } else {
                    activity.halfAdContainer.setVisibility(View.GONE);
                }
            } else {
                activity.halfAdContainer.setVisibility(View.GONE);
            }
        }
    }
}
