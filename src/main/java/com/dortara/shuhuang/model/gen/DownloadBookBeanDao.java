/*
 * Maps DownloadBookBean, a book's cache task, to the DOWNLOAD_BOOK_BEAN table with greenDAO: the
 * book id is the text key, and status and downloaded count are NOT NULL integers. Properties,
 * createTable, bindValues and readEntity keep one column order, and the chapter list is neither
 * read nor written here, so a bean read from this table has null chapters.
 */
package com.dortara.shuhuang.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dortara.shuhuang.model.bean.DownloadBookBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DOWNLOAD_BOOK_BEAN": the whole-book cache tasks, one per book, keyed by book id.
 * The chapter list is not stored here.
 */
public class DownloadBookBeanDao extends AbstractDao<DownloadBookBean, String> {

    public static final String TABLENAME = "DOWNLOAD_BOOK_BEAN";

    /**
     * Properties of entity DownloadBookBean.
     */
    public static class Properties {
        public final static Property BOOK_ID = new Property(0, String.class, "bookId", true, "BOOK_ID");
        /**
         * Stored as a plain int; nothing here checks it against the status codes, so any int is
         * saved as given.
         */
        public final static Property STATUS = new Property(1, int.class, "status", false, "STATUS");
        public final static Property DOWNLOADED_COUNT = new Property(2, int.class, "downloadedCount", false, "DOWNLOADED_COUNT");
    }

    public DownloadBookBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With ifNotExists true nothing happens when the table already exists;
        // DaoMaster.OpenHelper passes false on a new database file.
        db.execSQL("CREATE TABLE " + constraint + "\"DOWNLOAD_BOOK_BEAN\" (" +
                "\"BOOK_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: bookId
                "\"STATUS\" INTEGER NOT NULL ," + // 1: status
                "\"DOWNLOADED_COUNT\" INTEGER NOT NULL );"); // 2: downloadedCount
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DownloadBookBean entity) {
        // The statement is reused; clearing keeps a null book id from inheriting the previous
        // task's key.
        stmt.clearBindings();

        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(1, bookId);
        }
        // Both ints are always bound, so a fresh bean saves status 0 and count 0, a status that
        // lies outside the 1 to 5 codes.
        stmt.bindLong(2, entity.getStatus());
        stmt.bindLong(3, entity.getDownloadedCount());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DownloadBookBean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, which is not 0 when rows come
        // from a join.
        return cursor.isNull(offset) ? null : cursor.getString(offset);
    }

    @Override
    public DownloadBookBean readEntity(Cursor cursor, int offset) {
        DownloadBookBean entity = new DownloadBookBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DownloadBookBean entity, int offset) {
        // Reads the key and the two ints at offset, offset + 1 and offset + 2; the ints are read
        // with no null check because their columns are NOT NULL.
        entity.setBookId(cursor.isNull(offset) ? null : cursor.getString(offset));
        entity.setStatus(cursor.getInt(offset + 1));
        entity.setDownloadedCount(cursor.getInt(offset + 2));
    }

    @Override
    protected final String updateKeyAfterInsert(DownloadBookBean entity, long rowId) {
        // The book id is the key, so the primary key allows at most one task per book and the
        // SQLite row id is not used.
        return entity.getBookId();
    }

    @Override
    public String getKey(DownloadBookBean entity) {
        return entity == null ? null : entity.getBookId();
    }

    @Override
    public boolean hasKey(DownloadBookBean entity) {
        // A task without a book id counts as having no key.
        return entity.getBookId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update calls on these rows.
        return true;
    }
}
