/*
 * Stores and edits rows through ORMLite, using a nested SQLite helper for the Audio.db file. Each
 * of insert, exists, delete and update opens a new helper, gets the DAO for the argument's runtime
 * class, runs one call and closes the helper in finally, so no connection is kept between calls.
 * SQL errors are logged and reported as -1, or as false for exists, rather than thrown.
 */
package com.eldarix.audio.all;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.valsavia.anjila.wechat.AppContextHolder;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public class PODbHelper<T> {

    public int insert(T ins) {
        DbSQLiteHelperOrm dbHelper = new DbSQLiteHelperOrm();
        int ret = -1;
        try {
            // The DAO is picked by ins.getClass(), so ins must be non-null and of a class the
            // helper has a table for; ret is the row count returned by create.
            Dao<T, ?> dao = (Dao<T, ?>) dbHelper.getDao(ins.getClass());
            ret = dao.create(ins);
        } catch (SQLException e) {
            Log.i(getClass().getSimpleName(), e.toString());
        } finally {
            dbHelper.close();
        }
        return ret;
    }

    public boolean exists(T stub, Map<String, Object> fieldValues) {
        DbSQLiteHelperOrm dbHelper = new DbSQLiteHelperOrm();
        try {
            Dao<T, ?> dao = (Dao<T, ?>) dbHelper.getDao(stub.getClass());
            // queryForFieldValues matches rows whose columns equal every entry of the map; the
            // stub only selects the table.
            List<T> res = dao.queryForFieldValues(fieldValues);
            return res.size() > 0;
        } catch (SQLException e) {
            Log.i(getClass().getSimpleName(), e.toString());
        } finally {
            dbHelper.close();
        }
        return false;
    }

    public int delete(T ins) {
        DbSQLiteHelperOrm dbHelper = new DbSQLiteHelperOrm();
        int ret = -1;
        try {
            Dao<T, ?> dao = (Dao<T, ?>) dbHelper.getDao(ins.getClass());
            ret = dao.delete(ins);
        } catch (SQLException e) {
            Log.i(getClass().getSimpleName(), e.toString());
        } finally {
            dbHelper.close();
        }
        return ret;
    }

    public int update(T ins) {
        DbSQLiteHelperOrm dbHelper = new DbSQLiteHelperOrm();
        int ret = -1;
        try {
            Dao<T, ?> dao = (Dao<T, ?>) dbHelper.getDao(ins.getClass());
            ret = dao.update(ins);//throws SQLException;
        } catch (SQLException e) {
            Log.i(getClass().getSimpleName(), e.toString());
        } finally {
            dbHelper.close();
        }
        return ret;
    }

    public static class DbSQLiteHelperOrm extends OrmLiteSqliteOpenHelper {
        /**
         * database base info
         */
        private static final String DB_NAME = "Audio.db";
        /**
         * Raising this number makes onUpgrade run on the next open of an existing database.
         */
        private static final int DB_VERSION = 612;

        public DbSQLiteHelperOrm(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        /**
         * Uses the context from AppContextHolder, so every no-argument construction opens the same
         * database file.
         */
        public DbSQLiteHelperOrm() {
            this(AppContextHolder.getContext());
        }

        @Override
        public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
            try {
                TableUtils.createTable(connectionSource, POMediaVO.class);
            } catch (SQLException e) {
                Log.e(getClass().getSimpleName(), e.toString());
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
            try {
                // The upgrade drops media_info with all its rows and recreates it empty, whatever
                // the old and new versions are.
                TableUtils.dropTable(connectionSource, POMediaVO.class, true);
                onCreate(db, connectionSource);
            } catch (SQLException e) {
                Log.e(getClass().getSimpleName(), e.toString());
            }
        }
    }
}
