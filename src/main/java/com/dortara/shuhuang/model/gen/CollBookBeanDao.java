/*
 * Stores CollBookBean rows in COLL_BOOK_BEAN with greenDAO: fifteen columns, id as the text key,
 * the chapter id and both flags as NOT NULL integers, and every other field as nullable text.
 * bindValues writes a bean into statement positions 1 to 15 and readEntity reads cursor offsets 0
 * to 14, both in the order of Properties and createTable. The chapter list is left out in both
 * directions, so a bean read here has null chapters.
 */
package com.dortara.shuhuang.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dortara.shuhuang.model.bean.CollBookBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "COLL_BOOK_BEAN": the books on the shelf, keyed by book id. The chapter list is
 * not stored here.
 */
public class CollBookBeanDao extends AbstractDao<CollBookBean, String> {

    public static final String TABLENAME = "COLL_BOOK_BEAN";

    /**
     * Properties of entity CollBookBean. ORDER_TIME is the column of lastRead, which orders the
     * shelf.
     */
    public static class Properties {
        public final static Property ID = new Property(0, String.class, "id", true, "ID");
        public final static Property BOOK = new Property(1, String.class, "book", false, "BOOK");
        public final static Property AUTHOR = new Property(2, String.class, "author", false, "AUTHOR");
        public final static Property INTRO = new Property(3, String.class, "intro", false, "INTRO");
        public final static Property SOURCE = new Property(4, String.class, "source", false, "SOURCE");
        public final static Property IMAGE = new Property(5, String.class, "image", false, "IMAGE");
        public final static Property STATUS = new Property(6, String.class, "status", false, "STATUS");
        public final static Property CATEGORY = new Property(7, String.class, "category", false, "CATEGORY");
        /**
         * UPDATE is an SQL keyword; the double quotes around each column name in createTable are
         * what let SQLite accept it as a column.
         */
        public final static Property UPDATE = new Property(8, String.class, "update", false, "UPDATE");
        public final static Property LAST_CHAPTER_ID = new Property(9, int.class, "last_chapter_id", false, "LAST_CHAPTER_ID");
        public final static Property LAST_CHAPTER_NAME = new Property(10, String.class, "last_chapter_name", false, "LAST_CHAPTER_NAME");
        public final static Property PINNED = new Property(11, boolean.class, "pinned", false, "PINNED");
        public final static Property AUTO_UPDATE = new Property(12, boolean.class, "autoUpdate", false, "AUTO_UPDATE");
        public final static Property UPDATE_TIME = new Property(13, String.class, "updateTime", false, "UPDATE_TIME");
        /**
         * Because lastRead is a fixed-width, zero-padded yyyy-MM-dd'T'HH:mm:ss string, ordering on
         * it as text compares year, then month, down to seconds, which is the same as time order.
         */
        public final static Property ORDER_TIME = new Property(14, String.class, "lastRead", false, "LAST_READ");
    }

    public CollBookBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true nothing happens when the table already exists;
        // DaoMaster.OpenHelper passes false on a new database file.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"COLL_BOOK_BEAN\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"BOOK\" TEXT," + // 1: book
                "\"AUTHOR\" TEXT," + // 2: author
                "\"INTRO\" TEXT," + // 3: intro
                "\"SOURCE\" TEXT," + // 4: source
                "\"IMAGE\" TEXT," + // 5: image
                "\"STATUS\" TEXT," + // 6: status
                "\"CATEGORY\" TEXT," + // 7: category
                "\"UPDATE\" TEXT," + // 8: update
                "\"LAST_CHAPTER_ID\" INTEGER NOT NULL ," + // 9: last_chapter_id
                "\"LAST_CHAPTER_NAME\" TEXT," + // 10: last_chapter_name
                "\"PINNED\" INTEGER NOT NULL ," + // 11: pinned
                "\"AUTO_UPDATE\" INTEGER NOT NULL ," + // 12: autoUpdate
                "\"UPDATE_TIME\" TEXT," + // 13: updateTime
                "\"LAST_READ\" TEXT);"); // 14: lastRead
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CollBookBean entity) {
        // The statement is reused between beans, and null strings bind nothing; clearing first
        // leaves those positions NULL instead of another bean's values.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            // Positions run one above the Property ordinals; a null id leaves the NOT NULL key
            // column NULL and SQLite rejects the row.
            stmt.bindString(1, id);
        }
        String book = entity.getBook();
        if (book != null) {
            stmt.bindString(2, book);
        }
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(3, author);
        }
        String intro = entity.getIntro();
        if (intro != null) {
            stmt.bindString(4, intro);
        }
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(5, source);
        }
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(6, image);
        }
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(7, status);
        }
        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(8, category);
        }
        String update = entity.getUpdate();
        if (update != null) {
            stmt.bindString(9, update);
        }
        // Bound unconditionally, since the column is NOT NULL; an unset chapter id goes in as 0.
        stmt.bindLong(10, entity.getLast_chapter_id());
        String lastChapterName = entity.getLast_chapter_name();
        if (lastChapterName != null) {
            stmt.bindString(11, lastChapterName);
        }
        // SQLite has no boolean type, so each flag is stored as INTEGER 1 or 0.
        stmt.bindLong(12, entity.getPinned() ? 1L : 0L);
        stmt.bindLong(13, entity.getAutoUpdate() ? 1L : 0L);
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(14, updateTime);
        }
        String lastRead = entity.getLastRead();
        if (lastRead != null) {
            // Position 15 is the last column: ORDER_TIME has ordinal 14 and binds one above it.
            stmt.bindString(15, lastRead);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CollBookBean entity) {
        // Wraps the platform statement so both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, which is not 0 when rows come
        // from a join.
        return cursor.isNull(offset) ? null : cursor.getString(offset);
    }

    @Override
    public CollBookBean readEntity(Cursor cursor, int offset) {
        CollBookBean entity = new CollBookBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CollBookBean entity, int offset) {
        // Each field is read at offset plus its ordinal, with SQL NULL as Java null; chapters is
        // never set here.
        entity.setId(cursor.isNull(offset) ? null : cursor.getString(offset));
        entity.setBook(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAuthor(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIntro(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSource(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setImage(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStatus(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCategory(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUpdate(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // LAST_CHAPTER_ID is NOT NULL, so it is read with getInt and no null check.
        entity.setLast_chapter_id(cursor.getInt(offset + 9));
        entity.setLast_chapter_name(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // Any nonzero value reads as true, so the 1 that bindValues writes comes back as true.
        entity.setPinned(cursor.getShort(offset + 11) != 0);
        entity.setAutoUpdate(cursor.getShort(offset + 12) != 0);
        entity.setUpdateTime(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setLastRead(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
    }

    @Override
    protected final String updateKeyAfterInsert(CollBookBean entity, long rowId) {
        // The key is the id string the bean already holds, so the SQLite row id is not used.
        return entity.getId();
    }

    @Override
    public String getKey(CollBookBean entity) {
        return entity == null ? null : entity.getId();
    }

    @Override
    public boolean hasKey(CollBookBean entity) {
        // A bean without an id counts as having no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update calls on these rows.
        return true;
    }
}
