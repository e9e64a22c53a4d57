/*
 * Builds one greenDAO session over the database, with its own DAO and identity scope for each of
 * the four entity types. The constructor clones each DaoConfig from the map DaoMaster fills, sets
 * up the identity scope in the copy, creates the DAO from it and registers it under its entity
 * class, so the session's generic entity methods can find the right DAO.
 */
package com.dortara.shuhuang.model.gen;

import com.dortara.shuhuang.model.bean.ChapterBean;
import com.dortara.shuhuang.model.bean.ChapterRange;
import com.dortara.shuhuang.model.bean.CollBookBean;
import com.dortara.shuhuang.model.bean.DownloadBookBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * One session over the database: a DAO for each entity, each with its own identity scope.
 */
public class DaoSession extends AbstractDaoSession {

    private final CollBookBeanDao collBookBeanDao;
    private final BookChapterBeanDao bookChapterBeanDao;
    private final BookRecordBeanDao bookRecordBeanDao;
    private final DownloadBookBeanDao downloadBookBeanDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps each session's identity scope apart, so two sessions never share cached
        // entities and the master's map stays unchanged. A DAO class missing from the map would
        // make get return null and the clone call throw.
        DaoConfig collBookBeanDaoConfig = daoConfigMap.get(CollBookBeanDao.class).clone();
        // With IdentityScopeType.Session, which DaoMaster.newSession() passes, loading the same
        // key twice in this session returns the same object.
        collBookBeanDaoConfig.initIdentityScope(type);
        DaoConfig bookChapterBeanDaoConfig = daoConfigMap.get(BookChapterBeanDao.class).clone();
        bookChapterBeanDaoConfig.initIdentityScope(type);
        DaoConfig bookRecordBeanDaoConfig = daoConfigMap.get(BookRecordBeanDao.class).clone();
        bookRecordBeanDaoConfig.initIdentityScope(type);
        DaoConfig downloadBookBeanDaoConfig = daoConfigMap.get(DownloadBookBeanDao.class).clone();
        downloadBookBeanDaoConfig.initIdentityScope(type);

        collBookBeanDao = new CollBookBeanDao(collBookBeanDaoConfig, this);
        bookChapterBeanDao = new BookChapterBeanDao(bookChapterBeanDaoConfig, this);
        bookRecordBeanDao = new BookRecordBeanDao(bookRecordBeanDaoConfig, this);
        downloadBookBeanDao = new DownloadBookBeanDao(downloadBookBeanDaoConfig, this);

        // Maps each entity class to its DAO. ChapterBean goes to BookChapterBeanDao and
        // ChapterRange to BookRecordBeanDao, whose names differ from their beans.
        registerDao(CollBookBean.class, collBookBeanDao);
        registerDao(ChapterBean.class, bookChapterBeanDao);
        registerDao(ChapterRange.class, bookRecordBeanDao);
        registerDao(DownloadBookBean.class, downloadBookBeanDao);
    }

    public CollBookBeanDao getCollBookBeanDao() {
        return collBookBeanDao;
    }

    public BookChapterBeanDao getBookChapterBeanDao() {
        return bookChapterBeanDao;
    }

    public BookRecordBeanDao getBookRecordBeanDao() {
        return bookRecordBeanDao;
    }

    public DownloadBookBeanDao getDownloadBookBeanDao() {
        return downloadBookBeanDao;
    }
}
