/*
 * Opens the app's single ORMLite-backed SQLite database and hands out cached DAOs for search
 * history, coin search history, browse history and category records. getHelper builds one
 * process-wide instance from the application context. Each DAO getter creates its DAO on the first
 * call and reuses it until close() drops every cached DAO; after that, the next getter call
 * fetches a new one. Tables are created on a fresh install, and the coin search history table is
 * also added during upgrades that pass through version 2.
 */
package com.velsavia.baby.component.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.velsavia.baby.MyApplicationLike;
import com.velsavia.baby.component.information.bean.CategoryBean;
import com.velsavia.baby.component.information.bean.InformationBean;
import com.velsavia.baby.component.search.bean.DBCoinSearchHistoryBean;
import com.velsavia.baby.component.search.bean.DBSearchHistoryBean;
import com.velsavia.baby.utils.L;

import java.sql.SQLException;

public class DataBaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "qimeng.db";

    /**
     * Cached DAOs stay null until their getter first succeeds, and become null again after
     * close(). They are package-private, not private.
     */
    Dao<DBSearchHistoryBean, Integer> searchHistoryBeanDao;
    Dao<InformationBean.DataBean, Integer> browseHistoryDao;
    Dao<CategoryBean.CategoryChildBean, Integer> categoryDao;
    Dao<DBCoinSearchHistoryBean, Integer> coinSearchHistoryDao;

    private static DataBaseHelper instance;
    /**
     * Schema version handed to the open helper; raising it makes the framework call onUpgrade with
     * the stored and new versions.
     */
    private final static int VERSION = 1;

    public DataBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION);

    }

    /**
     * Runs only when the database file is new, and createTableIfNotExists lets an existing table
     * pass without error. If one creation throws, the error is printed and the tables after it in
     * this block are not created.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            TableUtils.createTableIfNotExists(connectionSource, DBSearchHistoryBean.class);
            TableUtils.createTableIfNotExists(connectionSource, InformationBean.DataBean.class);
            TableUtils.createTableIfNotExists(connectionSource, CategoryBean.CategoryChildBean.class);
            TableUtils.createTableIfNotExists(connectionSource, DBCoinSearchHistoryBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int old, int now) {
        // Walks every version from the stored one up to the new one inclusive, so each case runs
        // once per step. For example, old 1 and now 2 visit 1, which does nothing, then 2, which
        // creates the coin search history table. A failure returns at once and skips any later
        // steps.
        for (; old <= now; old++) {
            switch (old) {
                case 2:
                    try {
                        TableUtils.createTableIfNotExists(connectionSource, DBCoinSearchHistoryBean.class);
                    } catch (SQLException e) {
                        e.printStackTrace();
                        return;
                    }
                    break;

            }
        }
    }

    /**
     * Lazily creates the shared helper from the application context, so no activity is held. Both
     * the method and the inner block are synchronized, so callers on any thread get the same
     * instance.
     */
    public synchronized static DataBaseHelper getHelper() {
        if (instance == null) {
            synchronized (DataBaseHelper.class) {
                if (instance == null) {
                    instance = new DataBaseHelper(MyApplicationLike.getInstance());
                }
            }
        }
        return instance;

    }

    /**
     * If getDao throws, this returns null and the field stays null, so a later call tries again;
     * callers must handle null. The three getters below work the same way and also log the message
     * through L.
     */
    public Dao<DBCoinSearchHistoryBean, Integer> getCoinSearchHistoryDao() {
        if (null == this.coinSearchHistoryDao) {
            try {
                this.coinSearchHistoryDao = getDao(DBCoinSearchHistoryBean.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return this.coinSearchHistoryDao;
    }

    public Dao<DBSearchHistoryBean, Integer> getSearchHistoryBeanDao() {
        if (null == this.searchHistoryBeanDao) {
            try {
                this.searchHistoryBeanDao = getDao(DBSearchHistoryBean.class);
            } catch (SQLException e) {
                L.e(e.getMessage());
                e.printStackTrace();
            }
        }
        return this.searchHistoryBeanDao;
    }

    public Dao<InformationBean.DataBean, Integer> getBrowseHistoryDao() {
        if (null == browseHistoryDao) {
            try {
                browseHistoryDao = getDao(InformationBean.DataBean.class);
            } catch (SQLException e) {
                L.e(e.getMessage());
                e.printStackTrace();
            }
        }
        return browseHistoryDao;
    }

    public Dao<CategoryBean.CategoryChildBean, Integer> getCategoryDao() {
        if (null == categoryDao) {
            try {
                categoryDao = getDao(CategoryBean.CategoryChildBean.class);
            } catch (SQLException e) {
                L.e(e.getMessage());
                e.printStackTrace();
            }
        }
        return categoryDao;
    }

    /**
     * Closes the connection first, then clears the cached DAOs so later getter calls build new
     * DAOs instead of reusing ones bound to the closed connection source.
     */
    @Override
    public void close() {
        super.close();
        searchHistoryBeanDao = null;
        categoryDao = null;
        browseHistoryDao = null;
        coinSearchHistoryDao = null;
    }
}
