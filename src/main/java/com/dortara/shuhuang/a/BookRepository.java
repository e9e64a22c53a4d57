/*
 * Stores and reads the reader's book data: shelf books, chapter lists, reading positions and
 * download entries go through greenDAO DAOs from one shared DaoSession, while chapter text is kept
 * as files under the book cache path. The async save methods hand a Runnable task to an async
 * session that runs it in a transaction on another thread, so they return before the rows are
 * written. The synchronous saves write at once. removeCollBook deletes in a fixed order: the cache
 * folder, the download entry, the chapter rows and then the shelf row. Reading-position rows are
 * left alone by it; deleteBookRecord removes them separately.
 */
package com.dortara.shuhuang.a;

import com.dortara.shuhuang.model.bean.ChapterBean;
import com.dortara.shuhuang.model.bean.ChapterContentBean;
import com.dortara.shuhuang.model.bean.ChapterRange;
import com.dortara.shuhuang.model.bean.CollBookBean;
import com.dortara.shuhuang.model.bean.DownloadBookBean;
import com.dortara.shuhuang.model.gen.BookChapterBeanDao;
import com.dortara.shuhuang.model.gen.BookRecordBeanDao;
import com.dortara.shuhuang.model.gen.CollBookBeanDao;
import com.dortara.shuhuang.model.gen.DaoSession;
import com.dortara.shuhuang.model.gen.DownloadBookBeanDao;
import com.dortara.shuhuang.utils.BookManager;
import com.dortara.shuhuang.utils.Constant;
import com.dortara.shuhuang.utils.FileUtils;
import com.dortara.shuhuang.utils.IoUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

/**
 * Process-wide singleton built lazily by getInstance.
 */
public class BookRepository {
    /**
     * volatile makes double-checked locking in getInstance publish a fully constructed object to
     * other threads.
     */
    private static volatile BookRepository instance;
    /**
     * Resolved once at construction from the DatabaseManager singleton. It is package-private
     * because SaveChaptersTask, SaveCollBookTask and SaveCollBooksTask read it through their owner
     * reference.
     */
    DaoSession daoSession = DatabaseManager.getInstance().getDaoSession();
    /**
     * Must be declared after daoSession, because field initializers run in textual order and this
     * one reads daoSession.
     */
    CollBookBeanDao collBookDao = this.daoSession.getCollBookBeanDao();
    private BookRepository() {}

    public static BookRepository getInstance() {
        if (instance == null) {
            synchronized (BookRepository.class) {
                if (instance == null) {
                    instance = new BookRepository();
                }
            }
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return this.daoSession;
    }

    /**
     * Also writes the book's chapter list when it is not null (see SaveCollBookTask), unlike
     * saveCollBook.
     */
    public void saveCollBookAsync(CollBookBean collBookBean) {
        daoSession.startAsyncSession().runInTx(new SaveCollBookTask(this, collBookBean));
    }

    public void saveCollBooksAsync(List<CollBookBean> collBookBeans) {
        daoSession.startAsyncSession().runInTx(new SaveCollBooksTask(this, collBookBeans));
    }

    /**
     * Writes only the book row, immediately; any chapters attached to the bean are not stored
     * here.
     */
    public void saveCollBook(CollBookBean collBookBean) {
        this.collBookDao.insertOrReplace(collBookBean);
    }

    public void saveCollBooks(List<CollBookBean> collBookBeans) {
        this.collBookDao.insertOrReplaceInTx(collBookBeans);
    }

    public void saveBookChaptersAsync(List<ChapterBean> chapterBeanList) {
        daoSession.startAsyncSession().runInTx(new SaveChaptersTask(this, chapterBeanList));
    }

    /**
     * Null content, or text of 100 characters or fewer, is skipped without notice. For example, an
     * 80-character chapter writes nothing. Otherwise the file is overwritten, and I/O errors are
     * printed rather than thrown.
     */
    public void saveChapterContent(String bookId, String chapterName, String chapterContent) {
        if (chapterContent != null && chapterContent.length() > 100) {
            File file = BookManager.getBookFile(bookId, chapterName);
            BufferedWriter bw = null;
            try {
                // FileWriter uses the platform default charset, the same one FileReader uses in
                // loadChapterFromFile.
                bw = new BufferedWriter(new FileWriter(file));
                bw.write(chapterContent);
                bw.flush();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                IoUtils.closeQuietly(bw);
            }
        }
    }

    public void saveBookRecord(ChapterRange bookRecord) {
        daoSession.getBookRecordBeanDao().insertOrReplace(bookRecord);
    }

    /**
     * The chapters are queued asynchronously while the download row is written synchronously, so
     * the download row can exist before its chapters do.
     */
    public void saveDownloadBook(final DownloadBookBean downloadBookBean) {
        saveBookChaptersAsync(downloadBookBean.getChapters());
        daoSession.getDownloadBookBeanDao().insertOrReplace(downloadBookBean);
    }

    /**
     * Returns null when no row matches. greenDAO's unique() throws if more than one row matches.
     */
    public CollBookBean findCollBookById(String bookId) {
        return this.collBookDao.queryBuilder()
                .where(CollBookBeanDao.Properties.ID.eq(bookId))
                .unique();
    }

    /**
     * Newest ORDER_TIME first.
     */
    public List<CollBookBean> loadAllCollBooks() {
        return this.collBookDao.queryBuilder()
                .orderDesc(CollBookBeanDao.Properties.ORDER_TIME)
                .list();
    }

    public List<ChapterBean> findBookChaptersByBookId(String bookId) {
        return this.daoSession.getBookChapterBeanDao()
                .queryBuilder()
                .where(BookChapterBeanDao.Properties.BOOK_ID.eq(bookId))
                .list();
    }

    public ChapterRange findBookRecordByBookId(String bookId) {
        return this.daoSession.getBookRecordBeanDao()
                .queryBuilder()
                .where(BookRecordBeanDao.Properties.BOOK_ID.eq(bookId))
                .unique();
    }


    /**
     * Builds the path as cache path + bookId + separator + chapterId + ".nb", and returns null
     * when that file does not exist.
     */
    public ChapterContentBean loadChapterFromFile(String bookId, String chapterId) {
        File bookFile = new File(Constant.BOOK_CACHE_PATH + bookId +
                File.separator + chapterId + ".nb");
        ChapterContentBean chapterContentBean = null;
        if (bookFile.exists()) {
            StringBuilder content = new StringBuilder();
            FileReader fileReader = null;
            try {
                fileReader = new FileReader(bookFile);
                BufferedReader bufferedReader =
                        new BufferedReader(fileReader);
                String line;
                // readLine strips line terminators, so the text "a\nb" comes back as "ab".
                while ((line = bufferedReader.readLine()) != null)
                    content.append(line);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                IoUtils.closeQuietly(fileReader);
            }
            // Reached even after a read error, so a partly read chapter is returned with whatever
            // text was collected.
            chapterContentBean = new ChapterContentBean();
            chapterContentBean.setTitle(chapterId);
            chapterContentBean.setContent(content.toString());
        }
        return chapterContentBean;
    }

    public List<DownloadBookBean> loadAllDownloadBooks() {
        return daoSession.getDownloadBookBeanDao().loadAll();
    }

    public DownloadBookBean findDownloadBookByBookId(String bookId) {
        return daoSession.getDownloadBookBeanDao().queryBuilder()
                .where(DownloadBookBeanDao.Properties.BOOK_ID.eq(bookId)).unique();
    }

    /**
     * Keyed by the bean's id. The bean itself is passed only to the final delete.
     */
    public void removeCollBook(CollBookBean collBookBean) {
        deleteBookFiles(collBookBean.getId());
        deleteDownloadBook(collBookBean.getId());
        deleteBookChapters(collBookBean.getId());
        deleteCollBook(collBookBean);
    }

    public void deleteBookFiles(String bookId) {
        FileUtils.deleteFile(Constant.BOOK_CACHE_PATH + bookId);
    }

    public void deleteDownloadBook(String bookId) {
        // Deletes by SQL. Entities already loaded into the session's identity scope stay cached
        // and are not detached.
        daoSession.getDownloadBookBeanDao().queryBuilder()
                .where(DownloadBookBeanDao.Properties.BOOK_ID.eq(bookId)).buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    public void deleteBookChapters(String bookId) {
        daoSession.getBookChapterBeanDao().queryBuilder()
                .where(BookChapterBeanDao.Properties.BOOK_ID.eq(bookId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public void deleteCollBook(CollBookBean collBook) {
        collBookDao.delete(collBook);
    }

    /**
     * Not called by removeCollBook, so a removed book's reading position stays until this runs.
     */
    public void deleteBookRecord(String bookId) {
        daoSession.getBookRecordBeanDao().queryBuilder()
                .where(BookRecordBeanDao.Properties.BOOK_ID.eq(bookId))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

}
