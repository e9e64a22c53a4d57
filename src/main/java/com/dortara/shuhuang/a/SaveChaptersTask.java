/*
 * Runnable that BookRepository.saveBookChaptersAsync passes to an async session. run inserts or
 * replaces the whole chapter list through the owner's chapter DAO in one transaction, then logs a
 * debug line.
 */
package com.dortara.shuhuang.a;

import android.util.Log;

import java.util.List;

class SaveChaptersTask implements Runnable {
    final List chapters;
    final BookRepository owner;
    SaveChaptersTask(BookRepository owner, List chapterBeanList) {
        this.owner = owner;
        chapters = chapterBeanList;
    }
    @Override
    public void run() {
        owner.daoSession.getBookChapterBeanDao()
                .insertOrReplaceInTx(chapters);
        Log.d("info", "saveBookChaptersWithAsync: 进行存储");
    }
}
