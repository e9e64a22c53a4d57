/*
 * Opens the greenDAO database through DaoMaster.OpenHelper's schema creation. onUpgrade has an
 * empty body, so a schema version change leaves existing tables unchanged.
 */
package com.dortara.shuhuang.a;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dortara.shuhuang.model.gen.DaoMaster;

import org.greenrobot.greendao.database.Database;

public class DatabaseHelper extends DaoMaster.OpenHelper {
    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
    }
}
