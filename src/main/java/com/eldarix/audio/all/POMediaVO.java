/*
 * Maps one audio file to a row of the media_info table and holds the read queries used by the
 * audio lists. Annotated fields are columns; mime_type, type, status and temp_file_size carry no
 * annotation, so they are not stored and come back from queries at their defaults. Each query
 * opens its own helper, keeps only rows whose file_size is at least MediaConfig.getMinFileSize(),
 * and closes the helper in finally. On an SQL error it logs the error and returns an empty list or
 * 0.
 */
package com.eldarix.audio.all;

import android.support.annotation.Keep;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.DatabaseTable;
import com.valsavia.anjila.wechat.LogUtils;
import com.valsavia.anjila.wechat.MediaConfig;
import com.valsavia.anjila.wechat.StringUtils2;
import com.eldarix.audio.all.PODbHelper.DbSQLiteHelperOrm;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 媒体文件信息表
 */
@DatabaseTable(tableName = "media_info")
@Keep
public class POMediaVO {
    public static final String TAG = POMediaVO.class.getSimpleName();
    /**
     * 数据库表主键
     */
    @DatabaseField(generatedId = true)
    public long _id;
    /**
     * 标题
     */
    @DatabaseField
    public String title;
    /**
     * 标题键，用于排序
     */
    @DatabaseField
    public String title_key;
    /**
     * 文件路径
     */
    @DatabaseField
    public String path;
    /**
     * 最后访问时间
     */
    @DatabaseField
    public long last_access_time;
    /**
     * 最后修改时间
     */
    @DatabaseField
    public long last_modify_time;
    /**
     * 时长
     */
    @DatabaseField
    public int duration;
    /**
     * 最后播放位置position
     */
    @DatabaseField
    public int position;
    /**
     * 缩略图路径
     */
    @DatabaseField
    public String thumb_path;
    /**
     * 文件大小
     */
    @DatabaseField
    public long file_size;
    /**
     * width
     */
    @DatabaseField
    public int width;
    /**
     * height
     */
    @DatabaseField
    public int height;
    /**
     * 文件类型
     */
    public String mime_type;
    /**
     * Not persisted, so objects read from the database hold 0 here, -1 for status and -1 for
     * temp_file_size.
     */
    public int type = 0;
    public int status = -1;
    public long temp_file_size = -1;
    /**
     * 父路径
     */
    @DatabaseField
    public String parent_path;

    public POMediaVO() {
    }

    /**
     * A null file leaves every field at its default; otherwise title, path, modification time and
     * size are read from the file, while title_key, parent_path and duration stay unset.
     */
    public POMediaVO(File f) {
        if (f != null) {
            title = f.getName();
            path = f.getAbsolutePath();
            last_modify_time = f.lastModified();
            file_size = f.length();
        }
    }

    /**
     * Wraps the string in a File, so a path that does not exist still builds an object, with
     * lastModified and length returning 0.
     */
    public POMediaVO(String path) {
        this(new File(path));
    }

    @Override
    public String toString() {
        return "POMedia [_id=" + _id + ", title="
                + title + ", title_key="
                + title_key + ", path="
                + path + ", last_access_time="
                + last_access_time + ", last_modify_time="
                + last_modify_time + ", duration="
                + duration + ", position="
                + position + ", thumb_path="
                + thumb_path + ", file_size="
                + file_size + ", width="
                + width + ", height="
                + height + ", mime_type="
                + mime_type + ", type="
                + type + ", status="
                + status + ", temp_file_size="
                + temp_file_size + "]";
    }

    /**
     * 按标题、修改时间升序获取所有文件
     */
    public static List<POMediaVO> getAllSortFiles() {
        // A failed query leaves this empty list as the result, so the caller gets an empty list
        // rather than null.
        List<POMediaVO> ret = new ArrayList<POMediaVO>();
        DbSQLiteHelperOrm dbHelper = new DbSQLiteHelperOrm();
        try {
            Dao<POMediaVO, ?> dao = dbHelper.getDao(POMediaVO.class);
            QueryBuilder<POMediaVO, ?> queryBuilder = dao.queryBuilder();
            Where<POMediaVO, ?> where = queryBuilder.where();
            where.ge("file_size", MediaConfig.getMinFileSize());
            // Sort keys apply in order: rows with equal title_key are ordered by title, and equal
            // titles by last_modify_time, all ascending; for title_key "a" with titles "b" and
            // "a", the "a" row comes first.
            queryBuilder.orderBy("title_key", true);
            queryBuilder.orderBy("title", true);
            queryBuilder.orderBy("last_modify_time", true);
            PreparedQuery<POMediaVO> preparedQuery = queryBuilder.prepare();//预编译
            ret = dao.query(preparedQuery);//结果
            LogUtils.log(TAG, ret);
        } catch (SQLException e) {
            Log.e(POMediaVO.class.getSimpleName(), e.toString());
        } finally {
            dbHelper.close();
        }
        return ret;
    }

    /**
     * @return 按父路径分组、按时间排序、最新优先
     */
    public static List<POMediaVO> getAllSortDirs() {
        List<POMediaVO> ret = new ArrayList<POMediaVO>();
        DbSQLiteHelperOrm dbHelper = new DbSQLiteHelperOrm();
        try {
            Dao<POMediaVO, ?> dao = dbHelper.getDao(POMediaVO.class);
            QueryBuilder<POMediaVO, ?> queryBuilder = dao.queryBuilder();
            Where<POMediaVO, ?> where = queryBuilder.where();
            where.ge("file_size", MediaConfig.getMinFileSize());
            // Grouping yields one row per parent_path, whose other columns come from one row of
            // that directory chosen by SQLite; the groups are then sorted by that row's
            // last_modify_time, newest first.
            queryBuilder.groupBy("parent_path");
            queryBuilder.orderBy("last_modify_time", false);
            PreparedQuery<POMediaVO> preparedQuery = queryBuilder.prepare();//预编译
            ret = dao.query(preparedQuery);//结果
            LogUtils.log(TAG, ret);
        } catch (SQLException e) {
            Log.e(POMediaVO.class.getSimpleName(), e.toString());
        } finally {
            dbHelper.close();
        }
        return ret;
    }

    /**
     * @return 获取指定目录的文件数量
     */
    public static int getDirFilesNums(final String dir) {
        int ret = 0;
        // When isValidPath rejects dir, the database is not opened and 0 is returned.
        if (StringUtils2.isValidPath(dir)) {
            DbSQLiteHelperOrm dbHelper = new DbSQLiteHelperOrm();
            try {
                Dao<POMediaVO, ?> dao = dbHelper.getDao(POMediaVO.class);
                QueryBuilder<POMediaVO, ?> queryBuilder = dao.queryBuilder();
                // Both conditions must hold. SelectArg binds dir as a query argument, so quotes in
                // a path need no escaping, and only files directly in dir match: dir "/music" does
                // not match a row whose parent_path is "/music/live".
                Where<POMediaVO, ?> where = queryBuilder.where();
                where.ge("file_size", MediaConfig.getMinFileSize());
                where.and().eq("parent_path", new SelectArg(dir));
                queryBuilder.orderBy("last_modify_time", false);
                PreparedQuery<POMediaVO> preparedQuery = queryBuilder.prepare();//预编译
                List<POMediaVO> data = dao.query(preparedQuery);//结果
                // The count is the size of the full result list, so every matching row is loaded
                // to get it.
                ret = data.size();
                LogUtils.log(TAG, ret);
            } catch (SQLException e) {
                Log.e(POMediaVO.class.getSimpleName(), e.toString());
            } finally {
                dbHelper.close();
            }
        }
        return ret;
    }

    /**
     * @return 获取指定目录的文件列表
     */
    public static List<POMediaVO> getDirFiles(final String dir) {
        List<POMediaVO> ret = new ArrayList<POMediaVO>();
        // Same filter and order as getDirFilesNums, but returns the rows instead of their count,
        // newest modification first.
        if (StringUtils2.isValidPath(dir)) {
            DbSQLiteHelperOrm dbHelper = new DbSQLiteHelperOrm();
            try {
                Dao<POMediaVO, ?> dao = dbHelper.getDao(POMediaVO.class);
                QueryBuilder<POMediaVO, ?> queryBuilder = dao.queryBuilder();
                Where<POMediaVO, ?> where = queryBuilder.where();
                where.ge("file_size", MediaConfig.getMinFileSize());
                where.and().eq("parent_path", new SelectArg(dir));
                queryBuilder.orderBy("last_modify_time", false);
                PreparedQuery<POMediaVO> preparedQuery = queryBuilder.prepare();//预编译
                ret = dao.query(preparedQuery);//结果
                LogUtils.log(TAG, ret);
            } catch (SQLException e) {
                Log.e(POMediaVO.class.getSimpleName(), e.toString());
            } finally {
                dbHelper.close();
            }
        }
        return ret;
    }

    public static List<POMediaVO> getSearchFiles(final String q) {
        List<POMediaVO> ret = new ArrayList<>();
        // The search term must pass the same isValidPath check as directories; otherwise an empty
        // list is returned without a query.
        if (StringUtils2.isValidPath(q)) {
            DbSQLiteHelperOrm dbHelper = new DbSQLiteHelperOrm();
            try {
                Dao<POMediaVO, ?> dao = dbHelper.getDao(POMediaVO.class);
                QueryBuilder<POMediaVO, ?> queryBuilder = dao.queryBuilder();
                // The term is wrapped as %q% and bound through SelectArg, matching any path that
                // contains it: q "song" becomes "%song%", and any % or _ inside q still acts as a
                // LIKE wildcard.
                Where<POMediaVO, ?> where = queryBuilder.where();
                where.ge("file_size", MediaConfig.getMinFileSize());
                where.and().like("path", new SelectArg("%" + q + "%"));
                // Matches are listed newest modification first.
                queryBuilder.orderBy("last_modify_time", false);
                PreparedQuery<POMediaVO> preparedQuery = queryBuilder.prepare();//预编译
                ret = dao.query(preparedQuery);//结果
                LogUtils.log(TAG, ret);
            } catch (SQLException e) {
                Log.e(POMediaVO.class.getSimpleName(), e.toString());
            } finally {
                dbHelper.close();
            }
        }
        return ret;
    }
}
