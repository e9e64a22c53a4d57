/*
 * Runnable behind saveCollBookAsync. It stores the book's chapter list first when it is not null,
 * then inserts or replaces the book row itself through the owner's shared DAOs.
 */
package com.dortara.shuhuang.a;

import com.dortara.shuhuang.model.bean.CollBookBean;

class SaveCollBookTask implements Runnable {
    final BookRepository owner;
    final CollBookBean bean;
    SaveCollBookTask(BookRepository owner, CollBookBean bean) {
        this.owner = owner;
        this.bean = bean;
    }
    @Override
    public void run() {
        if(bean.getChapters() != null)
        {
            owner.daoSession.getBookChapterBeanDao()
                    .insertOrReplaceInTx(bean.getChapters());
        }
        owner.collBookDao.insertOrReplace(bean);
    }
}
