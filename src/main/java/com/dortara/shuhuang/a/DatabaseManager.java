/*
 * Process-wide singleton that opens shuhuang.db once through DatabaseHelper and keeps the writable
 * database, the DaoMaster and one default DaoSession. BookRepository takes its session from
 * getDaoSession, so code going through it shares one identity scope. newDaoSession returns a
 * separate session over the same database.
 */
package com.dortara.shuhuang.a;

import android.database.sqlite.SQLiteDatabase;

import com.dortara.shuhuang.MyApplication;
import com.dortara.shuhuang.model.gen.DaoMaster;
import com.dortara.shuhuang.model.gen.DaoSession;

public class DatabaseManager {
    private static final String DB_NAME = "shuhuang.db";
    private static volatile DatabaseManager instance;
    private DaoMaster daoMaster;
    private DaoSession daoSession;
    private SQLiteDatabase database;
    /**
     * Runs on the first getInstance call. It needs MyApplication's context to be available, and it
     * opens or creates the database file on the calling thread.
     */
    private DatabaseManager() {
        DatabaseHelper helper = new DatabaseHelper(MyApplication.getContext(), DB_NAME, null);
        database = helper.getWritableDatabase();
        daoMaster = new DaoMaster(database);
        daoSession = daoMaster.newSession();
    }
    public static DatabaseManager getInstance() {
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    instance = new DatabaseManager();
                }
            }
        }
        return instance;
    }
    public DaoSession getDaoSession() {
        return daoSession;
    }
    public SQLiteDatabase getDatabase() {
        return database;
    }
    /**
     * Each call creates a new session with its own entity cache.
     */
    public DaoSession newDaoSession() {
        return daoMaster.newSession();
    }
}
