/*
 * Maps ChapterBean to the BOOK_CHAPTER_BEAN table through greenDAO. Properties names the six
 * columns with their 0-based ordinals, createTable builds the table, bindValues copies a bean into
 * a statement for insert or update, and readEntity copies a cursor row back into a bean. The same
 * column order holds in all four places, so a new column must be added to each at the matching
 * position.
 */
package com.dortara.shuhuang.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dortara.shuhuang.model.bean.ChapterBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BOOK_CHAPTER_BEAN": the chapters of the books, keyed by chapter id.
 */
public class BookChapterBeanDao extends AbstractDao<ChapterBean, String> {

    public static final String TABLENAME = "BOOK_CHAPTER_BEAN";

    /**
     * Properties of entity ChapterBean.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag make id the primary key. Properties let queries name a
         * column, as in BOOK_ID.eq(someBookId).
         */
        public final static Property ID = new Property(0, String.class, "id", true, "ID");
        public final static Property BOOK_ID = new Property(1, String.class, "bookId", false, "BOOK_ID");
        public final static Property BOOK = new Property(2, String.class, "book", false, "BOOK");
        public final static Property AUTHOR = new Property(3, String.class, "author", false, "AUTHOR");
        public final static Property SOURCE = new Property(4, String.class, "source", false, "SOURCE");
        public final static Property NAME = new Property(5, String.class, "name", false, "NAME");
    }

    public BookChapterBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table already exists;
        // DaoMaster.OpenHelper passes false on a new database file.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_CHAPTER_BEAN\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"BOOK_ID\" TEXT," + // 1: bookId
                "\"BOOK\" TEXT," + // 2: book
                "\"AUTHOR\" TEXT," + // 3: author
                "\"SOURCE\" TEXT," + // 4: source
                "\"NAME\" TEXT);"); // 5: name
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChapterBean entity) {
        // The statement is reused between beans, and a null field binds nothing; clearing first
        // leaves that position NULL instead of the previous bean's value.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            // Statement positions are 1-based, one above the Property ordinal. A null id leaves
            // the NOT NULL key column NULL, and SQLite rejects the row with a constraint error.
            stmt.bindString(1, id);
        }
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(2, bookId);
        }
        String book = entity.getBook();
        if (book != null) {
            stmt.bindString(3, book);
        }
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(4, author);
        }
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(5, source);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChapterBean entity) {
        // Wraps the platform statement so both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, which is not 0 when rows come
        // from a join; the key is the first of those columns.
        return cursor.isNull(offset) ? null : cursor.getString(offset);
    }

    @Override
    public ChapterBean readEntity(Cursor cursor, int offset) {
        ChapterBean entity = new ChapterBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChapterBean entity, int offset) {
        // Each column is read at offset plus its Property ordinal; SQL NULL becomes Java null, not
        // an empty string.
        entity.setId(cursor.isNull(offset) ? null : cursor.getString(offset));
        entity.setBookId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBook(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAuthor(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSource(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected final String updateKeyAfterInsert(ChapterBean entity, long rowId) {
        // The key is the id string the bean already holds, so the row id SQLite returns is not
        // used.
        return entity.getId();
    }

    @Override
    public String getKey(ChapterBean entity) {
        return entity == null ? null : entity.getId();
    }

    @Override
    public boolean hasKey(ChapterBean entity) {
        // A bean without an id counts as having no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update calls on these rows.
        return true;
    }
}
