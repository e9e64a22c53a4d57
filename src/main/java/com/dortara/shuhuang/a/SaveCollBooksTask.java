/*
 * Runnable behind saveCollBooksAsync. For each book it writes the chapters, when present, and then
 * the book row, all inside the async session's outer transaction.
 */
package com.dortara.shuhuang.a;

import com.dortara.shuhuang.model.bean.CollBookBean;

import java.util.List;

class SaveCollBooksTask implements Runnable {
    final List books;
    final BookRepository owner;
    SaveCollBooksTask(BookRepository owner, List beans) {
        this.owner = owner;
        books = beans;
    }
    @Override
    public void run() {
        // The raw list is cast unchecked, so an element that is not a CollBookBean throws
        // ClassCastException during the loop.
        for (CollBookBean bean : (List<CollBookBean>) books) {
            if(bean.getChapters() != null)
            {
                owner.daoSession.getBookChapterBeanDao()
                        .insertOrReplaceInTx(bean.getChapters());
            }
            owner.collBookDao.insertOrReplace(bean);
        }
    }
}
