/*
 * Maps ChapterRange, the saved reading position of a book, to the BOOK_RECORD_BEAN table with
 * greenDAO: the book id is the text key and chapter and page are NOT NULL integers. Properties,
 * createTable, bindValues and readEntity keep one column order, so a new column must be added to
 * all four at the same position.
 */
package com.dortara.shuhuang.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dortara.shuhuang.model.bean.ChapterRange;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BOOK_RECORD_BEAN": the reading records (ChapterRange), one per book, keyed by
 * book id.
 */
public class BookRecordBeanDao extends AbstractDao<ChapterRange, String> {

    public static final String TABLENAME = "BOOK_RECORD_BEAN";

    /**
     * Properties of entity ChapterRange.
     */
    public static class Properties {
        public final static Property BOOK_ID = new Property(0, String.class, "bookId", true, "BOOK_ID");
        public final static Property CHAPTER = new Property(1, int.class, "chapter", false, "CHAPTER");
        public final static Property PAGE = new Property(2, int.class, "page", false, "PAGE");
    }

    public BookRecordBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // CHAPTER and PAGE are NOT NULL because they come from int fields, which always hold a
        // value; a fresh ChapterRange saves chapter 0, page 0.
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_RECORD_BEAN\" (" +
                "\"BOOK_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: bookId
                "\"CHAPTER\" INTEGER NOT NULL ," + // 1: chapter
                "\"PAGE\" INTEGER NOT NULL );"); // 2: page
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChapterRange entity) {
        // The statement is reused; clearing keeps a null book id from inheriting the previous
        // record's key.
        stmt.clearBindings();

        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(1, bookId);
        }
        // The ints are bound with bindLong and never skipped, so every row has both numbers.
        stmt.bindLong(2, entity.getChapter());
        stmt.bindLong(3, entity.getPage());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChapterRange entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getString(offset);
    }

    @Override
    public ChapterRange readEntity(Cursor cursor, int offset) {
        ChapterRange entity = new ChapterRange();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChapterRange entity, int offset) {
        // Only the key can be NULL; chapter and page are read with getInt directly, since the
        // schema never holds NULL there.
        entity.setBookId(cursor.isNull(offset) ? null : cursor.getString(offset));
        entity.setChapter(cursor.getInt(offset + 1));
        entity.setPage(cursor.getInt(offset + 2));
    }

    @Override
    protected final String updateKeyAfterInsert(ChapterRange entity, long rowId) {
        // The book id is the key, so the primary key allows at most one record per book and the
        // SQLite row id is not used.
        return entity.getBookId();
    }

    @Override
    public String getKey(ChapterRange entity) {
        return entity == null ? null : entity.getBookId();
    }

    @Override
    public boolean hasKey(ChapterRange entity) {
        // A record without a book id counts as having no key.
        return entity.getBookId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
